/*
 * Declares the bond-service operations as RxJava Observables. Each emits a ResponseModel that
 * wraps a list of result entities, except checkVersion and getCashBalance, which wrap a single
 * object. Most operations take one request entity; a few take plain strings or nothing. Nothing
 * here says how a call is carried out, so callers depend only on these signatures. NbondServiceApi
 * declares the same return types for its like-named calls, but each of its calls takes a single
 * RequestModel body.
 */
package com.peldatro.ifa.services.api

import com.peldatro.ifa.services.entity.AccountListModelRequest
import com.peldatro.ifa.services.entity.BankRegisterRequest
import com.peldatro.ifa.services.entity.LoginRequestModel
import com.peldatro.ifa.services.entity.NBondChangePasswordRequest
import com.peldatro.ifa.services.entity.NBondCustomerAccount
import com.peldatro.ifa.services.entity.NBondLogin
import com.peldatro.ifa.services.entity.NBondProduct
import com.peldatro.ifa.services.entity.NBondSugestedAccount
import com.peldatro.ifa.services.entity.NBondSugestedAccountRequest
import com.peldatro.ifa.services.entity.NbondBank
import com.peldatro.ifa.services.entity.NbondCTV
import com.peldatro.ifa.services.entity.NbondCashBalance
import com.peldatro.ifa.services.entity.NbondContract
import com.peldatro.ifa.services.entity.NbondContractAddRequest
import com.peldatro.ifa.services.entity.NbondContractBeforeAdd
import com.peldatro.ifa.services.entity.NbondContractBeforeAddRequest
import com.peldatro.ifa.services.entity.NbondContractDetail
import com.peldatro.ifa.services.entity.NbondContractInfo
import com.peldatro.ifa.services.entity.NbondContractRequest
import com.peldatro.ifa.services.entity.NbondDobFilter
import com.peldatro.ifa.services.entity.NbondExprHolding
import com.peldatro.ifa.services.entity.NbondExprHoldingRequest
import com.peldatro.ifa.services.entity.NbondHistRequestStatus
import com.peldatro.ifa.services.entity.NbondInterestPayment
import com.peldatro.ifa.services.entity.NbondPending
import com.peldatro.ifa.services.entity.NbondPendingRequest
import com.peldatro.ifa.services.entity.NbondPolicy
import com.peldatro.ifa.services.entity.NbondPolicyDetail
import com.peldatro.ifa.services.entity.NbondPolicyDetailRequest
import com.peldatro.ifa.services.entity.NbondPolicyRequest
import com.peldatro.ifa.services.entity.NbondRequestHist
import com.peldatro.ifa.services.entity.NbondRequestHistRequest
import com.peldatro.ifa.services.entity.NbondStatisticContract
import com.peldatro.ifa.services.entity.ResponseModel
import com.peldatro.ifa.services.entity.VersionApp

import io.reactivex.Observable

interface NbondApi {
    fun login(model: LoginRequestModel): Observable<ResponseModel<List<NBondLogin>>>
    /**
     * changedPassword, registerBankAccount and addBondContract return List<Any>, so their payload
     * has no typed fields and callers get structure only from the ResponseModel wrapper.
     */
    fun changedPassword(model: NBondChangePasswordRequest): Observable<ResponseModel<List<Any>>>
    fun getListAccount(model: AccountListModelRequest): Observable<ResponseModel<List<NBondCustomerAccount>>>
    fun registerBankAccount(model: BankRegisterRequest): Observable<ResponseModel<List<Any>>>
    /**
     * Written with the fully qualified io.reactivex.Observable, which is the same type as the
     * import; unlike most calls it wraps one VersionApp rather than a list.
     */
    fun checkVersion(): io.reactivex.Observable<ResponseModel<VersionApp>>
    fun getSuggestedAccount(model: NBondSugestedAccountRequest): Observable<ResponseModel<List<NBondSugestedAccount>>>
    /**
     * The customer code, amount and due date arrive as raw strings rather than as a request
     * entity, so this signature enforces no number or date format.
     */
    fun getProductList(
        cust_code: String,
        amt: String,
        due_date: String,
    ): Observable<ResponseModel<List<NBondProduct>>>

    fun getPendingList(model: NbondPendingRequest): Observable<ResponseModel<List<NbondPending>>>

    fun addBondContract(model: NbondContractAddRequest): Observable<ResponseModel<List<Any>>>

    fun getAllStatusHist(): Observable<ResponseModel<List<NbondHistRequestStatus>>>

    fun getRequestHistList(model: NbondRequestHistRequest): Observable<ResponseModel<List<NbondRequestHist>>>

    fun getBankList(account: String): Observable<ResponseModel<List<NbondBank>>>

    fun getListContract(model: NbondContractRequest): Observable<ResponseModel<List<NbondContract>>>

    /**
     * Same request and result types as getListContract; only the operation named differs, so the
     * two cannot be told apart by type.
     */
    fun getListMaturityContract(model: NbondContractRequest): Observable<ResponseModel<List<NbondContract>>>

    fun getDobFilter(): Observable<ResponseModel<List<NbondDobFilter>>>

    /**
     * Wraps one NbondCashBalance for the given account rather than a list.
     */
    fun getCashBalance(account: String): Observable<ResponseModel<NbondCashBalance>>

    fun getContractDetail(appendixId: String): Observable<ResponseModel<List<NbondContractDetail>>>

    fun getInterestPayment(): Observable<ResponseModel<List<NbondInterestPayment>>>

    fun getContractTemp(model: NbondContractBeforeAddRequest): Observable<ResponseModel<List<NbondContractBeforeAdd>>>

    /**
     * Keyed by an appendix id like getContractDetail, while getReqInfo below returns the same
     * NbondContractInfo type keyed by a request id.
     */
    fun getContractInfo(appendixId: String): Observable<ResponseModel<List<NbondContractInfo>>>

    fun getReqInfo(req_id: String): Observable<ResponseModel<List<NbondContractInfo>>>

    fun getExprHolding(model: NbondExprHoldingRequest): Observable<ResponseModel<List<NbondExprHolding>>>

    fun getPolicyList(model: NbondPolicyRequest ): Observable<ResponseModel<List<NbondPolicy>>>

    fun getPolicyDetail(model: NbondPolicyDetailRequest): Observable<ResponseModel<List<NbondPolicyDetail>>>

    fun getListCTV(): Observable<ResponseModel<List<NbondCTV>>>

    /**
     * Kotlin lets an interface declare a default argument. Implementations inherit it and may not
     * redeclare it, so calling getStatistic() with no argument passes String() in every
     * implementation.
     */
    fun getStatistic(data_type: String = String()): Observable<ResponseModel<List<NbondStatisticContract>>>


}
