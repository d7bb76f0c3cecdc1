package com.peldatro.ifa.services.controller

import com.peldatro.ifa.services.RetrofitClient
import com.peldatro.ifa.services.entity.BankRegisterRequest
import com.peldatro.ifa.services.entity.NBondLogin
import com.peldatro.ifa.services.entity.NBondSugestedAccount
import com.peldatro.ifa.services.entity.NBondSugestedAccountRequest
import com.peldatro.ifa.services.entity.NbondContractAddRequest
import com.peldatro.ifa.services.entity.NbondContractBeforeAdd
import com.peldatro.ifa.services.entity.NbondContractBeforeAddRequest
import com.peldatro.ifa.services.entity.NbondExprHolding
import com.peldatro.ifa.services.entity.NbondExprHoldingRequest
import com.peldatro.ifa.services.entity.NbondInterestPayment
import com.peldatro.ifa.services.entity.NbondPolicy
import com.peldatro.ifa.services.entity.NbondPolicyRequest
import com.peldatro.ifa.services.entity.RequestModel
import com.peldatro.ifa.services.entity.ResponseModel

// Builds and sends bond-related requests (bank registration, suggested accounts,
// holdings, interest payments, policies and contracts) and converts the responses.
class BondRepository {

    companion object {
        /**
         * One service held in the companion object, so every BondRepository instance sends through
         * the same client.
         */
        private val service = RetrofitClient.bondService
    }

    suspend fun registerBankAccount(model: BankRegisterRequest): ResponseModel<List<Any>> {
        val reqModel = RequestModel()
        // Read once per call, so user, session and p1.user below all come from the same login
        // snapshot.
        val accountInfo: NBondLogin = this.accountInfo
        // Every call in this class uses the NBOND_IFA group; only data.cmd selects the operation.
        reqModel.group = "NBOND_IFA"
        reqModel.data.cmd = "API.IFA_BANK_REGIST"
        // The market id goes out twice, as the top-level user and again as p1.user inside data.
        reqModel.user = accountInfo.mkt_id
        reqModel.session = accountInfo.sid
        reqModel.data.p1.user = accountInfo.mkt_id
        reqModel.data.p2 = model.p2Request
        return try {
            // Any Throwable, including network and parsing failures, becomes an error
            // ResponseModel, so callers read failure from the model rather than catching
            // exceptions.
            service.registerBankAccount(reqModel).flat()
        } catch (e: Throwable) {
            ResponseModel<List<Any>>().getModelError(e)
        }
    }

    suspend fun getSuggestedAccount(model: NBondSugestedAccountRequest): ResponseModel<List<NBondSugestedAccount>> {
        val reqModel = RequestModel()
        val accountInfo: NBondLogin = this.accountInfo
        reqModel.group = "NBOND_IFA"
        reqModel.data.cmd = "API.IFA_SUGGESTED_ACCOUNT"
        reqModel.user = accountInfo.mkt_id
        reqModel.session = accountInfo.sid
        reqModel.data.p1.user = accountInfo.mkt_id
        reqModel.data.p2 = model.p2
        return try {
            service.getSuggestedAccount(reqModel).flat()
        } catch (e: Throwable) {
            ResponseModel<List<NBondSugestedAccount>>().getModelError(e)
        }
    }

    suspend fun getExprHolding(model: NbondExprHoldingRequest): ResponseModel<List<NbondExprHolding>> {
        val reqModel = RequestModel()
        val accountInfo: NBondLogin = this.accountInfo
        reqModel.group = "NBOND_IFA"
        reqModel.data.cmd = "API.IFA_LIST_EXPR_HOLDING"
        reqModel.user = accountInfo.mkt_id
        reqModel.session = accountInfo.sid
        reqModel.data.p1.user = accountInfo.mkt_id
        reqModel.data.p2 = model.p2
        return try {
            service.getExprHolding(reqModel).flat()
        } catch (e: Throwable) {
            ResponseModel<List<NbondExprHolding>>().getModelError(e)
        }
    }

    /**
     * This command takes no caller input: only the logged-in user's p1 is filled, and p2 keeps
     * whatever RequestModel defaults to.
     */
    suspend fun getInterestPayment(): ResponseModel<List<NbondInterestPayment>> {
        val model = RequestModel()
        val accountInfo: NBondLogin = this.accountInfo
        model.group = "NBOND_IFA"
        model.data.cmd = "API.IFA_LIST_INTEREST_PAYMENT"
        model.user = accountInfo.mkt_id
        model.session = accountInfo.sid
        model.data.p1.user = accountInfo.mkt_id
        return try {
            service.getInterestPayment(model).flat()
        } catch (e: Throwable) {
            ResponseModel<List<NbondInterestPayment>>().getModelError(e)
        }
    }

    suspend fun getPolicyList(model: NbondPolicyRequest): ResponseModel<List<NbondPolicy>> {
        val reqModel = RequestModel()
        val accountInfo: NBondLogin = this.accountInfo
        reqModel.group = "NBOND_IFA"
        reqModel.data.cmd = "API.IFA_LIST_POLICY"
        reqModel.user = accountInfo.mkt_id
        reqModel.session = accountInfo.sid
        reqModel.data.p1.user = accountInfo.mkt_id
        reqModel.data.p2 = model.p2
        return try {
            service.getPolicyList(reqModel).flat()
        } catch (e: Throwable) {
            ResponseModel<List<NbondPolicy>>().getModelError(e)
        }
    }

    //-----------------------------------------------------------------------------
    //Contract template
    suspend fun getContractTemp(model: NbondContractBeforeAddRequest): ResponseModel<List<NbondContractBeforeAdd>> {
        val reqModel = RequestModel()
        val accountInfo: NBondLogin = this.accountInfo
        reqModel.group = "NBOND_IFA"
        reqModel.data.cmd = "API.IFA_CONTRACT_INFO_BEFORE_ACTION"
        reqModel.user = accountInfo.mkt_id
        reqModel.session = accountInfo.sid
        reqModel.data.p1.user = accountInfo.mkt_id
        reqModel.data.p2 = model.p2
        // Action is cleared only after p2 is assigned; clearing it first would be overwritten by
        // the caller's p2. So the request always goes out with a null action, whatever the caller
        // set.
        reqModel.data.p2.action = null
        return try {
            service.getContractTemp(reqModel).flat()
        } catch (e: Throwable) {
            ResponseModel<List<NbondContractBeforeAdd>>().getModelError(e)
        }
    }

    suspend fun addBondContract(model: NbondContractAddRequest): ResponseModel<List<Any>> {
        val reqModel = RequestModel()
        val accountInfo: NBondLogin = this.accountInfo
        reqModel.group = "NBOND_IFA"
        reqModel.data.cmd = "API.IFA_CONTRACT_ACTION"
        reqModel.user = accountInfo.mkt_id
        reqModel.session = accountInfo.sid
        reqModel.data.p1.user = accountInfo.mkt_id
        reqModel.data.p2 = model.p2
        // As in getContractTemp, action is nulled after p2 is assigned, so the caller's action
        // value never reaches the request.
        reqModel.data.p2.action = null
        return try {
            service.addBondContract(reqModel).flat()
        } catch (e: Throwable) {
            ResponseModel<List<Any>>().getModelError(e)
        }
    }

}
