package com.peldatro.ifa.services.controller

import com.peldatro.ifa.services.RetrofitClient
import com.peldatro.ifa.services.api.BondService
import com.peldatro.ifa.services.entity.RequestModel
import com.peldatro.ifa.services.entity.TYPE_CURSOR
import com.peldatro.ifa.services.entity.ResponseCaluatorInfor
import com.peldatro.ifa.services.entity.ResponseDetailLiqui
import com.peldatro.ifa.services.entity.ResponseGetApendix
import com.peldatro.ifa.services.entity.ResponseLiquidInfor
import com.peldatro.ifa.services.entity.ResponseModel

/**
 * Each method builds a fresh RequestModel, fills it from the current account info and returns a
 * ResponseModel; failures come back as an error model rather than as exceptions.
 */
class BondRepository {

    companion object {
        /**
         * One service instance is shared by every BondRepository.
         */
        private val service: BondService = RetrofitClient.bondService
    }

    suspend fun getIFA_VIEW_LIQUID_INFO(reg_id: String): ResponseModel<MutableList<ResponseDetailLiqui>> {
        val model = RequestModel()
        // mkt_id and sid are read from the account info once per call; they fill both the envelope
        // user and session and p1.user.
        with(getAccountInfo()) {
            model.group = "NBOND_IFA"
            model.data.cmd = "API.IFA_LIQUID_VIEW_INFO"
            model.user = mkt_id
            model.session = sid
            model.data.p1.user = mkt_id
            model.data.p2.reg_id = reg_id
        }

        // Any Throwable from the call or from flat() becomes an error model, so callers never need
        // a try block.
        return try {
            service.getIFA_VIEW_LIQUID_INFO(model).flat()
        } catch (e: Throwable) {
            return ResponseModel<MutableList<ResponseDetailLiqui>>().getModelError(e)
        }
    }

    /**
     * Goes through the same service call as getIFA_VIEW_LIQUID_INFO; only data.cmd and p2.req_id
     * differ from it.
     */
    suspend fun getContractConfirmExtend(req_id: String): ResponseModel<MutableList<ResponseDetailLiqui>> {
        val model = RequestModel()
        // Like getIFA_VIEW_LIQUID_INFO, this leaves data.type unset, while the other requests send
        // TYPE_CURSOR.
        with(getAccountInfo()) {
            model.group = "NBOND_IFA"
            model.data.cmd = "API.IFA_GET_REQ_EXTEND_INFO"
            model.user = mkt_id
            model.session = sid
            model.data.p1.user = mkt_id
            model.data.p2.req_id = req_id
        }

        return try {
            service.getIFA_VIEW_LIQUID_INFO(model).flat()
        } catch (e: Throwable) {
            return ResponseModel<MutableList<ResponseDetailLiqui>>().getModelError(e)
        }
    }

    suspend fun getAPPENDIX(account: String): ResponseModel<MutableList<ResponseGetApendix>> {
        val model = RequestModel()
        with(getAccountInfo()) {
            model.group = "NBOND_IFA"
            model.user = mkt_id
            model.session = sid
            model.data.type = TYPE_CURSOR
            model.data.cmd = "API.IFA_UT_GET_APPENDIX"
            model.data.p1.user = mkt_id
            // The account is sent in both p1 and p2 here, whereas the calculator and action
            // requests send an empty p1.account.
            model.data.p1.account = account
            model.data.p2.account = account
        }

        return try {
            service.getAPPENDIX(model).flat()
        } catch (e: Throwable) {
            return ResponseModel<MutableList<ResponseGetApendix>>().getModelError(e)
        }
    }

    suspend fun getCALULATOR_INFOR(
        appendixId: String,
        capital: String,
        date: String,
        mkt: String,
        account: String
    ): ResponseModel<MutableList<ResponseCaluatorInfor>> {
        val model = RequestModel()
        with(getAccountInfo()) {
            model.group = "NBOND_IFA"
            model.user = mkt_id
            model.session = sid
            model.data.type = TYPE_CURSOR
            model.data.cmd = "API.IFA_UT_CALULATOR_INFOR"
            model.data.p1.user = mkt_id
            model.data.p1.account = ""
            model.data.p2.appendix_id = appendixId
            model.data.p2.capital = capital
            model.data.p2.account = account
            model.data.p2.expire_date = date
            model.data.p2.mkt_id = mkt
        }
        return try {
            service.getCALULATOR_INFOR(model).flat()
        } catch (e: Throwable) {
            return ResponseModel<MutableList<ResponseCaluatorInfor>>().getModelError(e)
        }
    }

    /**
     * Submits the request with action UT_NEW.
     */
    suspend fun ut_REQ_ACTION(
        appendixId: String,
        account: String,
        capital: String,
        requestDate: String,
        expireDate: String,
        interestRate: String,
        interestCapital: String
    ): ResponseModel<Any> {
        val model = RequestModel()
        with(getAccountInfo()) {
            model.group = "NBOND_IFA"
            model.user = mkt_id
            model.session = sid
            model.data.type = TYPE_CURSOR
            model.data.cmd = "API.IFA_API_UT_REQ_ACTION"
            model.data.p1.user = mkt_id
            model.data.p1.account = ""
            model.data.p2.action = "UT_NEW"
            model.data.p2.appendix_id = appendixId
            model.data.p2.account = account
            model.data.p2.capital = capital
            model.data.p2.request_date = requestDate
            model.data.p2.expire_date = expireDate
            model.data.p2.interest_rate = interestRate
            // Uses the logged-in mkt_id, not a caller-supplied one as in the calculator requests.
            model.data.p2.mkt_id = mkt_id
            model.data.p2.interest_capital = interestCapital
        }
        return try {
            service.ut_REQ_ACTION(model).flat()
        } catch (e: Throwable) {
            return ResponseModel<Any>().getModelError(e)
        }
    }

    suspend fun getCALULATOR_LIQUID_INFOR(
        contractId: String,
        capital: String,
        account: String,
        date: String,
        mkt: String
    ): ResponseModel<MutableList<ResponseLiquidInfor>> {
        val model = RequestModel()
        with(getAccountInfo()) {
            model.group = "NBOND_IFA"
            model.user = mkt_id
            model.session = sid
            model.data.type = TYPE_CURSOR
            model.data.cmd = "API.IFA_UT_CALULATOR_LIQUID_INFOR"
            model.data.p1.user = mkt_id
            model.data.p1.account = ""
            model.data.p2.contract_id = contractId
            model.data.p2.capital = capital
            model.data.p2.account = account
            model.data.p2.liquid_date = date
            model.data.p2.mkt_id = mkt
        }

        return try {
            service.getCALULATOR_LIQUID_INFOR(model).flat()
        } catch (e: Throwable) {
            return ResponseModel<MutableList<ResponseLiquidInfor>>().getModelError(e)
        }
    }


}
