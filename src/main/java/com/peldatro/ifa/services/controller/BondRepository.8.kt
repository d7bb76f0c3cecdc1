package com.peldatro.ifa.services.controller

import com.peldatro.ifa.services.RetrofitClient
import com.peldatro.ifa.services.api.BondService
import com.peldatro.ifa.services.entity.RequestModel
import com.peldatro.ifa.services.entity.ResponseModel
import com.peldatro.ifa.services.entity.ResponseReceivedDetail

class BondRepository {
    companion object {
        /**
         * Kept in the companion object, so a single service is created once and shared by every
         * BondRepository instance.
         */
        private val service: BondService = RetrofitClient.getBondService()
    }

    /**
     * The four detail methods differ only in data.cmd. All of them send the same p2 fields to
     * responseReceivedDetail and return the same list type.
     */
    suspend fun getIFA_LIQUID_GET_AMT_RECEIVED_MAINTAIN_DETAIL(
        appendixId:String,
        cRegOnlineId:String,
        liquidDate:String,
        atmRemain:String,
        liquidValue:String
    ): ResponseModel<List<ResponseReceivedDetail>> {
        val requestModel = RequestModel()
        // Account info is read on every call, so user and session come from the account as it is
        // when the request is built.
        val accInfo = getAccountInfo()
        requestModel.group = "NBOND_IFA"
        requestModel.data.cmd = "API.IFA_LIQUID_MAINTAIN_INFO"
        // mkt_id is sent both as the top-level user and as data.p1.user.
        requestModel.user = accInfo.mkt_id
        requestModel.session = accInfo.sid
        requestModel.data.p1.user = accInfo.mkt_id
        requestModel.data.p2.apply {
            reg_id = cRegOnlineId
            appendix_id = appendixId
            liquid_date = liquidDate
            amt_remain = atmRemain
            liquid_value = liquidValue
        }
        // Any Throwable from the call or from flat() is turned into an error ResponseModel by
        // getModelError, so callers get a model back instead of an exception.
        return try {
            service.responseReceivedDetail(requestModel).flat()
        } catch (t: Throwable) {
            ResponseModel<List<ResponseReceivedDetail>>().getModelError(t)
        }
    }

    suspend fun getIFA_LIQUID_GET_AMT_ARREAR_DETAIL(
        appendixId:String,
        cRegOnlineId:String,
        liquidDate:String,
        atmRemain:String,
        liquidValue:String
    ): ResponseModel<List<ResponseReceivedDetail>> {
        val requestModel = RequestModel()
        val accInfo = getAccountInfo()
        requestModel.group = "NBOND_IFA"
        requestModel.data.cmd = "API.IFA_LIQUID_ARREAR_INFO"
        requestModel.user = accInfo.mkt_id
        requestModel.session = accInfo.sid
        requestModel.data.p1.user = accInfo.mkt_id
        requestModel.data.p2.apply {
            reg_id = cRegOnlineId
            appendix_id = appendixId
            liquid_date = liquidDate
            amt_remain = atmRemain
            liquid_value = liquidValue
        }
        return try {
            service.responseReceivedDetail(requestModel).flat()
        } catch (t: Throwable) {
            ResponseModel<List<ResponseReceivedDetail>>().getModelError(t)
        }
    }

    suspend fun getIFA_LIQUID_GET_AMT_REMAIN_DETAIL(
        appendixId:String,
        cRegOnlineId:String,
        liquidDate:String,
        atmRemain:String,
        liquidValue:String
    ): ResponseModel<List<ResponseReceivedDetail>> {
        val requestModel = RequestModel()
        val accInfo = getAccountInfo()
        requestModel.group = "NBOND_IFA"
        requestModel.data.cmd = "API.IFA_LIQUID_REMAIN_INFO"
        requestModel.user = accInfo.mkt_id
        requestModel.session = accInfo.sid
        requestModel.data.p1.user = accInfo.mkt_id
        requestModel.data.p2.apply {
            reg_id = cRegOnlineId
            appendix_id = appendixId
            liquid_date = liquidDate
            amt_remain = atmRemain
            liquid_value = liquidValue
        }
        return try {
            service.responseReceivedDetail(requestModel).flat()
        } catch (t: Throwable) {
            ResponseModel<List<ResponseReceivedDetail>>().getModelError(t)
        }
    }

    suspend fun getIFA_LIQUID_GET_AMT_INS_DETAIL(
        appendixId:String,
        cRegOnlineId:String,
        liquidDate:String,
        atmRemain:String,
        liquidValue:String
    ): ResponseModel<List<ResponseReceivedDetail>> {
        val requestModel = RequestModel()
        val accInfo = getAccountInfo()
        requestModel.group = "NBOND_IFA"
        requestModel.data.cmd = "API.IFA_LIQUID_INS_INFO"
        requestModel.user = accInfo.mkt_id
        requestModel.session = accInfo.sid
        requestModel.data.p1.user = accInfo.mkt_id
        requestModel.data.p2.apply {
            reg_id = cRegOnlineId
            appendix_id = appendixId
            liquid_date = liquidDate
            amt_remain = atmRemain
            liquid_value = liquidValue
        }
        return try {
            service.responseReceivedDetail(requestModel).flat()
        } catch (t: Throwable) {
            ResponseModel<List<ResponseReceivedDetail>>().getModelError(t)
        }
    }

    suspend fun getIFA_LIQUID_CONFIRM(
        appendixId:String,
        cRegOnlineId:String,
        liquidDate:String,
        liquidValue:String,
        account_no:String,
        bank_no:String,
        bank_code:String,
        bank_holder:String,
        bank_name:String,
        bank_branch:String,
        bank_province:String

    ): ResponseModel<Any> {
        val requestModel = RequestModel()
        val accInfo = getAccountInfo()
        requestModel.group = "NBOND_IFA"
        requestModel.data.cmd = "API.IFA_LIQUID_CONFIRM"
        requestModel.user = accInfo.mkt_id
        requestModel.session = accInfo.sid
        requestModel.data.p1.user = accInfo.mkt_id
        requestModel.data.p2.apply {
            // Confirm sends the id as reg_online_id, where the detail calls use reg_id, and it
            // sends no amt_remain.
            reg_online_id = cRegOnlineId
            appendix_id = appendixId
            liquid_date = liquidDate
            liquid_value = liquidValue
            // The this. prefix is required because the parameters share names with the p2
            // properties; without it these lines would try to assign the read-only parameters and
            // would not compile.
            this.account_no = account_no
            this.bank_no = bank_no
            this.bank_code = bank_code
            this.bank_holder = bank_holder
            this.bank_name = bank_name
            this.bank_branch = bank_branch
            this.bank_province = bank_province
        }
        return try {
            service.responseLiqudConfirm(requestModel).flat()
        } catch (t: Throwable) {
            ResponseModel<Any>().getModelError(t)
        }
    }
}
