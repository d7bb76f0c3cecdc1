package com.peldatro.ifa.services.controller

import com.peldatro.ifa.services.RetrofitClient
import com.peldatro.ifa.services.api.BondService
import com.peldatro.ifa.services.entity.RequestModel
import com.peldatro.ifa.services.entity.ResponseContractDetail
import com.peldatro.ifa.services.entity.ResponseGetApendix
import com.peldatro.ifa.services.entity.ResponseLiquidDetail
import com.peldatro.ifa.services.entity.ResponseModel
import com.peldatro.ifa.services.entity.ResponsePledgeContract
import com.peldatro.ifa.services.entity.TYPE_CURSOR
import com.peldatro.ifa.ui.product.bonds.sponsor.advance.residual.DataRequestPLEDGE_CONTRACT

/**
 * Every method builds a new RequestModel, so no request state is shared between calls on this
 * singleton.
 */
object BondRepository {
    /**
     * The service is read once, when this object is first initialised.
     */
    private val service: BondService = RetrofitClient.bondService
    suspend fun getGET_PLEDGE_CONTRACT(dataRequestPLEDGE_CONTRACT: DataRequestPLEDGE_CONTRACT): ResponseModel<List<ResponsePledgeContract>> {
        val model = RequestModel()
        // Account info is read on every call, so the mkt_id and sid sent are those current at call
        // time and nothing is cached in this object.
        val accountInfo = getAccountInfo()
        model.group = "NBOND_IFA"
        model.user = accountInfo.mkt_id
        model.session = accountInfo.sid
        model.data.type = TYPE_CURSOR
        model.data.cmd = "API.IFA_UT_GET_PLEDGE_CONTRACT"

        model.data.p1.user = accountInfo.mkt_id
        // p1 carries only the user with an empty account. The account filter for the query goes in
        // p2.account.
        model.data.p1.account = ""

        // Date ranges, status and paging values are forwarded unchanged, with no check here that a
        // from date precedes its to date.
        model.data.p2.open_from_date = dataRequestPLEDGE_CONTRACT.openFromDate
        model.data.p2.open_to_date = dataRequestPLEDGE_CONTRACT.openToDate

        model.data.p2.expire_from_date = dataRequestPLEDGE_CONTRACT.expireFromDate
        model.data.p2.expire_to_date = dataRequestPLEDGE_CONTRACT.expireToDate

        model.data.p2.liquid_from_date = dataRequestPLEDGE_CONTRACT.liquidFromDate
        model.data.p2.liquid_to_date = dataRequestPLEDGE_CONTRACT.liquidToDate

        model.data.p2.status = dataRequestPLEDGE_CONTRACT.status
        model.data.p2.account = dataRequestPLEDGE_CONTRACT.account

        model.data.p2.contract_no = dataRequestPLEDGE_CONTRACT.contractNo
        model.data.p2.order_by = dataRequestPLEDGE_CONTRACT.orderby
        model.data.p2.is_balance = dataRequestPLEDGE_CONTRACT.isBalance
        model.data.p2.record = dataRequestPLEDGE_CONTRACT.record
        model.data.p2.page = dataRequestPLEDGE_CONTRACT.page

        // Any Throwable from the call or from flat() becomes an error ResponseModel, so callers
        // get a result object and never an exception.
        return try {
            service.getGET_PLEDGE_CONTRACT(model)
                .flat()
        } catch (e: Throwable) {
            ResponseModel<List<ResponsePledgeContract>>().getModelError(e)
        }
    }
    suspend fun req_ACTION_LIQUID(pkContractId: String, showDate: String, cCapital: String): ResponseModel<Any> {
        val model = RequestModel()
        val accountInfo = getAccountInfo()
        model.group = "NBOND_IFA"
        model.user = accountInfo.mkt_id
        model.session = accountInfo.sid
        model.data.type = TYPE_CURSOR
        model.data.cmd = "API.IFA_API_UT_REQ_ACTION_LIQUID"

        model.data.p1.user = accountInfo.mkt_id
        model.data.p1.account = ""

        // This is the only fixed action value sent from this object. The other p2 fields come
        // straight from the arguments.
        model.data.p2.action = "UT_LIQUID"
        model.data.p2.contract_id = pkContractId
        model.data.p2.request_date = showDate
        // The capital amount stays a string and is not parsed or checked before sending.
        model.data.p2.capital_liquid = cCapital

        return try {
            service.req_ACTION_LIQUID(model)
                .flat()
        } catch (e: Throwable) {
            ResponseModel<Any>().getModelError(e)
        }
    }
    suspend fun getPLEDGE_CONTRACT_INFOR(id : String): ResponseModel<List<CONTRACT_INFOR>> {
        val model = RequestModel()
        val accountInfo = getAccountInfo()
        model.group = "NBOND_IFA"
        model.user = accountInfo.mkt_id
        model.session = accountInfo.sid
        model.data.type = TYPE_CURSOR
        model.data.cmd = "API.IFA_UT_GET_PLEDGE_CONTRACT_INFOR"
        model.data.p1.user = accountInfo.mkt_id
        model.data.p1.account = ""
        // The same id argument is reused for every lookup by id. Only the cmd value picks which
        // record type the server returns.
        model.data.p2.id = id

        return try {
            service.getPLEDGE_CONTRACT_INFOR(model)
                .flat()
        } catch (e: Throwable) {
            ResponseModel<List<CONTRACT_INFOR>>().getModelError(e)
        }
    }
    suspend fun getUT_CONTRACT_DETAIL(id : String): ResponseModel<List<ResponseContractDetail>> {
        val model = RequestModel()
        val accountInfo = getAccountInfo()
        model.group = "NBOND_IFA"
        model.user = accountInfo.mkt_id
        model.session = accountInfo.sid
        model.data.type = TYPE_CURSOR
        model.data.cmd = "API.IFA_API_UT_CONTRACT_DETAIL"
        model.data.p1.user = accountInfo.mkt_id
        model.data.p1.account = ""
        model.data.p2.id = id

        return try {
            service.getUT_CONTRACT_DETAIL(model)
                .flat()
        } catch (e: Throwable) {
            ResponseModel<List<ResponseContractDetail>>().getModelError(e)
        }
    }
    suspend fun getUT_LIQUID_DETAIL(id : String): ResponseModel<List<ResponseLiquidDetail>> {
        val model = RequestModel()
        val accountInfo = getAccountInfo()
        model.group = "NBOND_IFA"
        model.user = accountInfo.mkt_id
        model.session = accountInfo.sid
        model.data.type = TYPE_CURSOR
        model.data.cmd = "API.IFA_API_UT_LIQUID_DETAIL"
        model.data.p1.user = accountInfo.mkt_id
        model.data.p1.account = ""
        model.data.p2.id = id

        return try {
            service.getUT_LIQUID_DETAIL(model)
                .flat()
        } catch (e: Throwable) {
            ResponseModel<List<ResponseLiquidDetail>>().getModelError(e)
        }
    }
    suspend fun getAppendixDetail(appendix_id: String): ResponseModel<List<ResponseGetApendix>> {
        val model = RequestModel()
        val accountInfo = getAccountInfo()
        model.group = "NBOND_IFA"
        model.user = accountInfo.mkt_id
        model.session = accountInfo.sid
        model.data.type = TYPE_CURSOR
        model.data.cmd = "API.IFA_UT_APPENDIX_DETAIL"
        model.data.p1.user = accountInfo.mkt_id
        model.data.p1.account = ""
        model.data.p2.appendix_id = appendix_id
        return try {
            service.getAppendixDetail(model)
                .flat()
        } catch (e: Throwable) {
            ResponseModel<List<ResponseGetApendix>>().getModelError(e)
        }
    }
}
