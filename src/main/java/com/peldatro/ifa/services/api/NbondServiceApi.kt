/*
 * Declares the Retrofit endpoints for the bond service. Every one is an HTTP POST to the same path
 * built from RouteMM.route, sends a RequestModel as the body and returns an RxJava Observable of
 * ResponseModel. Because path and method never vary, only the RequestModel contents can tell the
 * operations apart. The leading slash makes Retrofit resolve the path against the host of the base
 * URL and drop any path the base URL carries. Result types match the like-named methods of
 * NbondApi, but getDetailContract and getLisCTV are spelled differently from getContractDetail and
 * getListCTV there.
 */
package com.peldatro.ifa.services.api

import com.peldatro.ifa.services.api.RouteMM.route
import com.peldatro.ifa.services.entity.NBondCustomerAccount
import com.peldatro.ifa.services.entity.NBondLogin
import com.peldatro.ifa.services.entity.NBondProduct
import com.peldatro.ifa.services.entity.NBondSugestedAccount
import com.peldatro.ifa.services.entity.NbondBank
import com.peldatro.ifa.services.entity.NbondCTV
import com.peldatro.ifa.services.entity.NbondCashBalance
import com.peldatro.ifa.services.entity.NbondContract
import com.peldatro.ifa.services.entity.NbondContractBeforeAdd
import com.peldatro.ifa.services.entity.NbondContractDetail
import com.peldatro.ifa.services.entity.NbondContractInfo
import com.peldatro.ifa.services.entity.NbondDobFilter
import com.peldatro.ifa.services.entity.NbondExprHolding
import com.peldatro.ifa.services.entity.NbondHistRequestStatus
import com.peldatro.ifa.services.entity.NbondInterestPayment
import com.peldatro.ifa.services.entity.NbondPending
import com.peldatro.ifa.services.entity.NbondPolicy
import com.peldatro.ifa.services.entity.NbondPolicyDetail
import com.peldatro.ifa.services.entity.NbondRequestHist
import com.peldatro.ifa.services.entity.NbondStatisticContract
import com.peldatro.ifa.services.entity.RequestModel
import com.peldatro.ifa.services.entity.ResponseModel
import com.peldatro.ifa.services.entity.VersionApp

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface NbondServiceApi {
    /**
     * Only login sends Connection: close, which asks that the connection not be kept for reuse
     * after this response.
     */
    @Headers("Connection:close")
    @POST("/$route")
    fun login(
        @Body request: RequestModel
    ): Observable<ResponseModel<List<NBondLogin>>>

    @POST("/$route")
    fun changedPassword(
        @Body request: RequestModel
    ): Observable<ResponseModel<List<Any>>>


    @POST("/$route")
    fun getListAccount(
        @Body request: RequestModel
    ): Observable<ResponseModel<List<NBondCustomerAccount>>>

    @POST("/$route")
    fun registerBankAccount(
        @Body request: RequestModel
    ): Observable<ResponseModel<List<Any>>>

    /**
     * Takes a RequestModel body even though NbondApi.checkVersion takes no argument, and wraps a
     * single VersionApp instead of a list.
     */
    @POST("/$route")
    fun checkVersion(
        @Body request: RequestModel
    ): Observable<ResponseModel<VersionApp>>

    @POST("/$route")
    fun getSuggestedAccount(
        @Body request: RequestModel
    ): Observable<ResponseModel<List<NBondSugestedAccount>>>


    @POST("/$route")
    fun getProductList(
        @Body request: RequestModel
    ): Observable<ResponseModel<List<NBondProduct>>>

    @POST("/$route")
    fun getPendingList(
        @Body request: RequestModel
    ): Observable<ResponseModel<List<NbondPending>>>

    /**
     * The List<Any> result leaves the payload untyped, as in changedPassword and
     * registerBankAccount above.
     */
    @POST("/$route")
    fun addBondContract(
        @Body request: RequestModel
    ): Observable<ResponseModel<List<Any>>>

    @POST("/$route")
    fun getAllStatusHist(
        @Body request: RequestModel
    ): Observable<ResponseModel<List<NbondHistRequestStatus>>>

    @POST("/$route")
    fun getRequestHistList(
        @Body request: RequestModel
    ): Observable<ResponseModel<List<NbondRequestHist>>>

    @POST("/$route")
    fun getBankList(
        @Body request: RequestModel
    ): Observable<ResponseModel<List<NbondBank>>>

    @POST("/$route")
    fun getListContract(
        @Body request: RequestModel
    ): Observable<ResponseModel<List<NbondContract>>>

    @POST("/$route")
    fun getDobFilter(
        @Body request: RequestModel
    ): Observable<ResponseModel<List<NbondDobFilter>>>

    /**
     * Emits a single NbondCashBalance inside ResponseModel, not a list as most calls here do.
     */
    @POST("/$route")
    fun getCashBalance(
        @Body request: RequestModel
    ): Observable<ResponseModel<NbondCashBalance>>

    /**
     * Spelled getDetailContract here but getContractDetail in NbondApi, so searching by one name
     * will not find the other.
     */
    @POST("/$route")
    fun getDetailContract(
        @Body request: RequestModel
    ): Observable<ResponseModel<List<NbondContractDetail>>>

    @POST("/$route")
    fun getInterestPayment(
        @Body request: RequestModel
    ): Observable<ResponseModel<List<NbondInterestPayment>>>

    @POST("/$route")
    fun getContractTemp(
        @Body request: RequestModel
    ): Observable<ResponseModel<List<NbondContractBeforeAdd>>>

    @POST("/$route")
    fun getContractInfo(
        @Body request: RequestModel
    ): Observable<ResponseModel<List<NbondContractInfo>>>

    @POST("/$route")
    fun getExprHolding(
        @Body request: RequestModel
    ): Observable<ResponseModel<List<NbondExprHolding>>>

    @POST("/$route")
    fun getPolicyList(
        @Body request: RequestModel
    ): Observable<ResponseModel<List<NbondPolicy>>>

    @POST("/$route")
    fun getPolicyDetail(
        @Body request: RequestModel
    ): Observable<ResponseModel<List<NbondPolicyDetail>>>

    @POST("/$route")
    fun getLisCTV(
        @Body request: RequestModel
    ): Observable<ResponseModel<List<NbondCTV>>>

    /**
     * There is no data_type parameter here, unlike NbondApi.getStatistic, so any such value has to
     * travel inside the RequestModel.
     */
    @POST("/$route")
    fun getStatistic(
        @Body request: RequestModel
    ): Observable<ResponseModel<List<NbondStatisticContract>>>
}
