/*
 * Builds fund contract requests for the stored account, sends them, and turns each reply or any
 * thrown error into a ResponseModel. Every public suspend function follows one path. It makes a
 * fresh RequestModel and loads the account with getAccountInfo. It then sets the "FUND_IFA" group,
 * a command name, the account's mkt_id and sid, and the caller's parameters, before calling the
 * matching FundService endpoint. The only shared state is the service reference and the
 * "USER_INFO" preference, which is read again on every call. Failures reach callers as
 * ResponseModel values built by getModelError rather than as exceptions.
 */
package com.peldatro.ifa.services.controller

import com.peldatro.ifa.common.PreferenceHelper
import com.peldatro.ifa.services.RetrofitClient
import com.peldatro.ifa.services.api.FundService
import com.peldatro.ifa.services.entity.FundContractAppendix
import com.peldatro.ifa.services.entity.FundContractAppendixRequest
import com.peldatro.ifa.services.entity.FundContractConfig
import com.peldatro.ifa.services.entity.FundContractConfigRequest
import com.peldatro.ifa.services.entity.FundContractDetail
import com.peldatro.ifa.services.entity.FundContractDetailRequest
import com.peldatro.ifa.services.entity.FundCreateContract
import com.peldatro.ifa.services.entity.FundCreateContractRequest
import com.peldatro.ifa.services.entity.FundListContractModel
import com.peldatro.ifa.services.entity.FundListContractRequest
import com.peldatro.ifa.services.entity.FundProductConfig
import com.peldatro.ifa.services.entity.FundProductConfigRequest
import com.peldatro.ifa.services.entity.FundStatus
import com.peldatro.ifa.services.entity.FundWaStatictis
import com.peldatro.ifa.services.entity.NBondLogin
import com.peldatro.ifa.services.entity.RequestModel
import com.peldatro.ifa.services.entity.ResponseModel

object FundRepository {
    /**
     * Resolved once, when the object is first accessed, so every request here goes through the
     * same FundService instance taken from RetrofitClient.
     */
    private val service: FundService = RetrofitClient.fundService
    /**
     * Lists contracts using whatever filters the caller placed in model.p2. Every call here shares
     * the same group, so the cmd string is the only field that tells the calls apart.
     */
    suspend fun getContractList(model: FundListContractRequest): ResponseModel<FundListContractModel> {
        val requestModel = RequestModel()
        // Read once before filling the model, so user, session and p1.user all come from the same
        // snapshot of the stored login.
        val accountInfo = getAccountInfo()
        requestModel.group = "FUND_IFA"
        requestModel.data.cmd = "API.IFA_LIST_CONTRACT"
        requestModel.user = accountInfo.mkt_id
        requestModel.session = accountInfo.sid
        // The account id is sent twice, at the top level and inside data.p1, so both must be set.
        // With no stored login, both hold the empty string.
        requestModel.data.p1.user = accountInfo.mkt_id
        requestModel.data.p2 = model.p2
        // Catching Throwable covers failures from the service call and from flat(). Either way the
        // caller gets an error ResponseModel of the same type, so it checks the model instead of
        // handling exceptions.
        return try {
            service.getContractList(requestModel).flat()
        } catch (e: Throwable) {
            ResponseModel<FundListContractModel>().getModelError(e)
        }
    }

    /**
     * Takes no input and leaves data.p2 as RequestModel creates it, so the request carries only
     * the account fields and the command.
     */
    suspend fun getContractStatus(): ResponseModel<List<FundStatus>> {
        val requestModel = RequestModel()
        val accountInfo = getAccountInfo()
        requestModel.group = "FUND_IFA"
        requestModel.data.cmd = "API.IFA_LIST_CONTRACT_STATUS"
        requestModel.user = accountInfo.mkt_id
        requestModel.session = accountInfo.sid
        requestModel.data.p1.user = accountInfo.mkt_id
        return try {
            service.getContractStatus(requestModel).flat()
        } catch (e: Throwable) {
            ResponseModel<List<FundStatus>>().getModelError(e)
        }
    }

    suspend fun getContractDetail(model: FundContractDetailRequest): ResponseModel<FundContractDetail> {
        val requestModel = RequestModel()
        val accountInfo = getAccountInfo()
        requestModel.group = "FUND_IFA"
        requestModel.data.cmd = "API.IFA_GET_APPENDIX"
        requestModel.user = accountInfo.mkt_id
        requestModel.session = accountInfo.sid
        requestModel.data.p1.user = accountInfo.mkt_id
        requestModel.data.p2 = model.p2
        return try {
            service.getContractDetail(requestModel).flat()
        } catch (e: Throwable) {
            ResponseModel<FundContractDetail>().getModelError(e)
        }
    }

    suspend fun getContractAppendix(model: FundContractAppendixRequest): ResponseModel<FundContractAppendix> {
        val requestModel = RequestModel()
        val accountInfo = getAccountInfo()
        requestModel.group = "FUND_IFA"
        requestModel.data.cmd = "API.IFA_GET_APPENDIX"
        requestModel.user = accountInfo.mkt_id
        requestModel.session = accountInfo.sid
        requestModel.data.p1.user = accountInfo.mkt_id
        requestModel.data.p2 = model.p2
        return try {
            service.getContractAppendix(requestModel).flat()
        } catch (e: Throwable) {
            ResponseModel<FundContractAppendix>().getModelError(e)
        }
    }

    suspend fun createContract(model: FundCreateContractRequest): ResponseModel<FundCreateContract> {
        val requestModel = RequestModel()
        val accountInfo = getAccountInfo()
        requestModel.group = "FUND_IFA"
        requestModel.data.cmd = "API.IFA_CREATE_CONTRACT"
        requestModel.user = accountInfo.mkt_id
        requestModel.session = accountInfo.sid
        requestModel.data.p1.user = accountInfo.mkt_id
        requestModel.data.p2 = model.p2
        return try {
            service.createContract(requestModel).flat()
        } catch (e: Throwable) {
            ResponseModel<FundCreateContract>().getModelError(e)
        }
    }

    /**
     * The only call here that also forwards p3, so both data.p2 and data.p3 come from the caller's
     * model.
     */
    suspend fun getProductConfig(model: FundProductConfigRequest): ResponseModel<FundProductConfig> {
        val requestModel = RequestModel()
        val accountInfo = getAccountInfo()
        requestModel.group = "FUND_IFA"
        requestModel.data.cmd = "API.IFA_PRODUCT_CONFIGURATION"
        requestModel.user = accountInfo.mkt_id
        requestModel.session = accountInfo.sid
        requestModel.data.p1.user = accountInfo.mkt_id
        requestModel.data.p2 = model.p2
        requestModel.data.p3 = model.p3
        return try {
            service.getProductConfig(requestModel).flat()
        } catch (e: Throwable) {
            ResponseModel<FundProductConfig>().getModelError(e)
        }
    }

    suspend fun getContractConfig(model: FundContractConfigRequest): ResponseModel<FundContractConfig> {
        val requestModel = RequestModel()
        val accountInfo = getAccountInfo()
        requestModel.group = "FUND_IFA"
        requestModel.data.cmd = "API.IFA_CONTRACT_CONFIGURATION"
        requestModel.user = accountInfo.mkt_id
        requestModel.session = accountInfo.sid
        requestModel.data.p1.user = accountInfo.mkt_id
        requestModel.data.p2 = model.p2
        return try {
            service.getContractConfig(requestModel).flat()
        } catch (e: Throwable) {
            ResponseModel<FundContractConfig>().getModelError(e)
        }
    }

   /**
    * Unlike the calls that replace p2 with the caller's object, this sets a single field, date, on
    * the p2 that RequestModel already holds. The string is passed through unchanged, with no
    * format check here. The reply is unwrapped as a Boolean ResponseModel.
    */
   suspend fun checkHoliday(date: String): ResponseModel<Boolean> {
        val requestModel = RequestModel()
        val accountInfo = getAccountInfo()
        requestModel.group = "FUND_IFA"
        requestModel.data.cmd = "API.IFA_CHECK_HOLIDAY"
        requestModel.user = accountInfo.mkt_id
        requestModel.session = accountInfo.sid
        requestModel.data.p1.user = accountInfo.mkt_id
        requestModel.data.p2.date = date
        return try {
            service.checkHoliday(requestModel).flat()
        } catch (e: Throwable) {
            ResponseModel<Boolean>().getModelError(e)
        }
    }

    /**
     * Follows the same pattern as checkHoliday: the type argument is written as aggregate_type on
     * the default p2, and no other request parameters are set.
     */
    suspend fun getStatictisContract(type: String): ResponseModel<FundWaStatictis> {
        val requestModel = RequestModel()
        val accountInfo = getAccountInfo()
        requestModel.group = "FUND_IFA"
        requestModel.data.cmd = "API.IFA_WA_STATISTICS"
        requestModel.user = accountInfo.mkt_id
        requestModel.session = accountInfo.sid
        requestModel.data.p1.user = accountInfo.mkt_id
        requestModel.data.p2.aggregate_type = type
        return try {
            service.getStatictisContract(requestModel).flat()
        } catch (e: Throwable) {
            ResponseModel<FundWaStatictis>().getModelError(e)
        }
    }




    // Falls back to an empty session when no user info is stored
    private fun getAccountInfo(): NBondLogin {
        // Looked up by the "USER_INFO" key on every request, so a login saved or removed later
        // takes effect on the next call.
        var accountInfo: NBondLogin? = PreferenceHelper.getObjectValue("USER_INFO", NBondLogin::class.java)
        // Because of this fallback, requests are still sent when nothing is stored, just with
        // empty user and session values. Nothing here rejects them locally; the server's answer
        // comes back through the usual ResponseModel path.
        if (accountInfo == null) {
            accountInfo = NBondLogin()
            accountInfo.sid = ""
            accountInfo.mkt_id = ""
        }
        return accountInfo
    }
}
