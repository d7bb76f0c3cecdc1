package com.peldatro.ifa.services.controller

import com.peldatro.ifa.services.RetrofitClient
import com.peldatro.ifa.services.entity.BondBank
import com.peldatro.ifa.services.entity.LiquidPreviewInfor
import com.peldatro.ifa.services.entity.NbondContractInfo
import com.peldatro.ifa.services.entity.RequestModel
import com.peldatro.ifa.services.entity.ResponseModel
import com.peldatro.ifa.services.entity.ResponseReceivedDetail
import com.peldatro.ifa.services.entity.SearchCustomer
import com.peldatro.ifa.services.entity.TokenResource

// Suspend requests that build a bond API request for the logged-in account,
// send it through the service and return the flattened response or the error.
class BondRepository {

    companion object {
        /**
         * One service instance is created on first use of the class and shared by every
         * BondRepository.
         */
        private val service = RetrofitClient.getBondService()
    }

    suspend fun getContractInfo(appendixId: String): ResponseModel<List<NbondContractInfo>> {
        val requestModel = RequestModel()
        // The account is read at call time, so each request carries the current mkt_id and sid.
        // mkt_id goes in both the outer user and data.p1.user.
        val loginInfo = getAccountInfo()
        requestModel.group = "NBOND_IFA"
        requestModel.data.cmd = "API.IFA_CONTRACT_INFO"

        requestModel.user = loginInfo.mkt_id
        requestModel.session = loginInfo.sid
        requestModel.data.p1.user = loginInfo.mkt_id
        requestModel.data.p2.appendix_id = appendixId

        // Any Throwable, coroutine cancellation included, comes back as an error model built by
        // getModelError instead of propagating, so callers read success or failure from the
        // returned model alone.
        return try {
            service.getContractInfo(requestModel).flat()
        }catch (ex:Throwable){
            ResponseModel<List<NbondContractInfo>>().getModelError(ex)
        }
    }

    suspend fun getReqInfo(req_id: String): ResponseModel<List<NbondContractInfo>> {
        val requestModel = RequestModel()
        val loginInfo = getAccountInfo()
        requestModel.group = "NBOND_IFA"
        requestModel.data.cmd = "API.IFA_GET_REQ_INFO"
        requestModel.user = loginInfo.mkt_id
        requestModel.session = loginInfo.sid
        requestModel.data.p1.user = loginInfo.mkt_id
        requestModel.data.p2.req_id = req_id
        return try {
            // This reuses the contract-info call. Only data.cmd and p2.req_id differ, so the reply
            // is parsed as a list of NbondContractInfo.
            service.getContractInfo(requestModel).flat()
        }catch (ex:Throwable){
            ResponseModel<List<NbondContractInfo>>().getModelError(ex)
        }
    }

    suspend fun getBanks(): ResponseModel<List<BondBank>>{
        val requestModel = RequestModel()
        val loginInfo = getAccountInfo()
        requestModel.group = "NBOND_IFA"
        requestModel.data.cmd = "API.IFA_LIST_BANK"
        requestModel.user = loginInfo.mkt_id
        requestModel.session = loginInfo.sid
        requestModel.data.p1.user = loginInfo.mkt_id

        try {
            return service.getBanks(requestModel).flat()
        }catch (ex:Throwable){
            return ResponseModel<List<BondBank>>().getModelError(ex)
        }
    }

    suspend fun searchCustomer(id: String, phone: String): ResponseModel<List<SearchCustomer>>{
        val requestModel = RequestModel()
        val loginInfo = getAccountInfo()
        requestModel.group = "NBOND_IFA"
        requestModel.data.cmd = "API.IFA_SEARCH_CUSTOMER"
        requestModel.user = loginInfo.mkt_id
        requestModel.session = loginInfo.sid
        requestModel.data.p1.user = loginInfo.mkt_id

        // Both fields are sent as given, even when empty. No check here requires either one.
        requestModel.data.p2.card_id = id
        requestModel.data.p2.phone_no = phone

        try {
            return service.searchCustomer(requestModel).flat()
        }catch (ex:Throwable){
            return ResponseModel<List<SearchCustomer>>().getModelError(ex)
        }
    }

    suspend fun getToken(): ResponseModel<TokenResource> {
        val requestModel = RequestModel()
        val loginInfo = getAccountInfo()
        requestModel.group = "NBOND_IFA"
        requestModel.data.cmd = "API.IFA_GET_TOKEN"
        requestModel.user = loginInfo.mkt_id
        requestModel.session = loginInfo.sid
        requestModel.data.p1.user = loginInfo.mkt_id

        return try {
            service.getToken(requestModel).flat()
        }catch (ex:Throwable){
            return ResponseModel<TokenResource>().getModelError(ex)
        }
    }

    suspend fun getLiquidPreviewInfo(
        appendixId: String,
        liquidDate: String,
        atmRemain: String,
        liquidValue: String
    ): ResponseModel<List<LiquidPreviewInfor>> {
        val requestModel = RequestModel()
        val loginInfo = getAccountInfo()
        requestModel.group = "NBOND_IFA"
        requestModel.data.cmd = "API.IFA_LIQUID_PREVIEW"
        requestModel.user = loginInfo.mkt_id
        requestModel.session = loginInfo.sid
        requestModel.data.p1.user = loginInfo.mkt_id

        // All four values are passed through as strings with no parsing or formatting. atmRemain
        // is sent as amt_remain.
        requestModel.data.p2.appendix_id = appendixId
        requestModel.data.p2.liquid_date = liquidDate
        requestModel.data.p2.amt_remain = atmRemain
        requestModel.data.p2.liquid_value = liquidValue

        return try {
            service.getLiquidPreviewInfo(requestModel).flat()
        }catch (ex: Throwable){
            ResponseModel<List<LiquidPreviewInfor>>().getModelError(ex)
        }
    }

    suspend fun getIFA_LIQUID_GET_AMT_RECEIVED_DETAIL(
        appendixId: String,
        cRegOnlineId: String,
        liquidDate: String,
        atmRemain: String,
        liquidValue: String
    ): ResponseModel<List<ResponseReceivedDetail>> {
        val requestModel = RequestModel()
        val loginInfo = getAccountInfo()

        requestModel.group = "NBOND_IFA"
        requestModel.data.cmd = "API.IFA_LIQUID_RECEIVED_INFO"


        requestModel.user = loginInfo.mkt_id
        requestModel.session = loginInfo.sid
        requestModel.data.p1.user = loginInfo.mkt_id

        // cRegOnlineId is sent as reg_id. The other p2 fields match getLiquidPreviewInfo, but the
        // command here is IFA_LIQUID_RECEIVED_INFO.
        requestModel.data.p2.reg_id = cRegOnlineId
        requestModel.data.p2.appendix_id = appendixId
        requestModel.data.p2.liquid_date = liquidDate
        requestModel.data.p2.amt_remain = atmRemain
        requestModel.data.p2.liquid_value = liquidValue

        return try {
            service.responseReceivedDetail(requestModel).flat()
        }catch (ex: Throwable){
            ResponseModel<List<ResponseReceivedDetail>>().getModelError(ex)
        }
    }

}
