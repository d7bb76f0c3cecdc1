package com.peldatro.ifa.services.controller

import android.os.Build
import com.peldatro.ifa.common.PreferenceHelper
import com.peldatro.ifa.services.RetrofitClient
import com.peldatro.ifa.services.api.BondService
import com.peldatro.ifa.services.entity.AccountListModelRequest
import com.peldatro.ifa.services.entity.BookOrder
import com.peldatro.ifa.services.entity.DetailMuaDoiUng
import com.peldatro.ifa.services.entity.HistoryRequest
import com.peldatro.ifa.services.entity.ItemHistory
import com.peldatro.ifa.services.entity.LoginRequestModel
import com.peldatro.ifa.services.entity.NBondCustomerAccount
import com.peldatro.ifa.services.entity.NBondLogin
import com.peldatro.ifa.services.entity.RequestModel
import com.peldatro.ifa.services.entity.ResponseModel
import com.peldatro.ifa.services.entity.SellList
import com.peldatro.ifa.services.entity.TYPE_CURSOR
import com.peldatro.ifa.utils.ALL
import com.peldatro.ifa.utils.BUY
import com.peldatro.ifa.utils.SELL

class BondRepository {

    companion object {
        /**
         * A single service is shared by every BondRepository instance.
         */
        private val service: BondService = RetrofitClient.getBondService()
    }

    suspend fun callMuaDoiUngDetail(
        pKORDERID: Int,
        account: String
    ): ResponseModel<List<DetailMuaDoiUng>> {
        val request = RequestModel()
        val accountInfo = getAccountInfo()
        request.group = "NBOND_IFA"
        request.user = accountInfo.mkt_id
        request.session = accountInfo.sid
        request.data.type = TYPE_CURSOR
        request.data.cmd = "API.IFA_REQ_BUY_MUTUAL_OUTRIGHT"
        request.data.p1.user = accountInfo.mkt_id
        request.data.p1.account = account
        // The Int order ID is widened to Long to fit p2.order_id.
        request.data.p2.order_id = pKORDERID.toLong()
        // Any Throwable from the call is turned into an error ResponseModel, so callers get a
        // result object instead of an exception.
        return try {
            val response = service.callMuaDoiUngDetail(request)
            response.flat()
        } catch (e: Throwable) {
            ResponseModel<List<DetailMuaDoiUng>>().getModelError(e)
        }
    }

    suspend fun callTransactionHistory(
        historyRequest: HistoryRequest,
        page: Int,
        status: String
    ): ResponseModel<ArrayList<ItemHistory>> {
        val request = RequestModel()
        val accountInfo = getAccountInfo()
        request.group = "NBOND_IFA"
        request.user = accountInfo.mkt_id
        request.session = accountInfo.sid
        request.data.type = TYPE_CURSOR
        request.data.cmd = "API.IFA_ORDER_HIST_LIST"
        request.data.p1.user = accountInfo.mkt_id
        // The account filter is sent in p2, while p1.account is left empty.
        request.data.p1.account = ""
        request.data.p2.order_date_from = historyRequest.dateFrom
        request.data.p2.order_date_to = historyRequest.dateTo
        request.data.p2.account = historyRequest.account
        request.data.p2.status = status
        // Buy orders are sent as "M", sell orders as "B"; all orders leave the type empty
        when (historyRequest.statusFilter) {
            ALL -> request.data.p2.order_type = ""
            BUY -> request.data.p2.order_type = "M"
            SELL -> request.data.p2.order_type = "B"
        }
        request.data.p2.page_num = page
        // Pages are fixed at 10 rows. page_num comes straight from the caller.
        request.data.p2.page_size = 10
        return try {
            val response = service.getlistHistory(request)
            response.flat()
        } catch (e: Throwable) {
            ResponseModel<ArrayList<ItemHistory>>().getModelError(e)
        }
    }

    suspend fun callListContract(
        account: String,
        order_id: Long? = null
    ): ResponseModel<List<SellList>> {
        val request = RequestModel()
        val accountInfo = getAccountInfo()
        request.group = "NBOND_IFA"
        request.user = accountInfo.mkt_id
        request.session = accountInfo.sid
        request.data.type = TYPE_CURSOR
        request.data.cmd = "API.IFA_CONTRACT_AVAIL_4_SELL_LIST"
        request.data.p1.user = accountInfo.mkt_id
        request.data.p1.account = ""
        request.data.p2.account = account
        // With the default argument, order_id is sent as null.
        request.data.p2.order_id = order_id
        return try {
            val response = service.getSellList(request)
            response.flat()
        } catch (e: Throwable) {
            ResponseModel<List<SellList>>().getModelError(e)
        }
    }

    /**
     * The default orderType "B" is the same value callTransactionHistory sends for SELL.
     */
    suspend fun getBookOrder(
        status: String = "CHO_KHOP",
        orderType: String = "B",
        pageNumber: Int? = 1
    ): ResponseModel<List<BookOrder>> {
        val request = RequestModel()
        val accountInfo = getAccountInfo()
        request.group = "NBOND_IFA"
        request.user = accountInfo.mkt_id
        request.session = accountInfo.sid
        request.data.type = TYPE_CURSOR
        request.data.cmd = "API.IFA_BOOK_ORDER"
        request.data.p1.user = accountInfo.mkt_id
        request.data.p2.status = status
        request.data.p2.order_type = orderType
        request.data.p2.page_num = pageNumber
        request.data.p2.page_size = 10
        return try {
            val response = service.getBookOrder(request)
            response.flat()
        } catch (e: Throwable) {
            ResponseModel<List<BookOrder>>().getModelError(e)
        }
    }

    /**
     * Never returns null. Without a stored USER_INFO it returns a new NBondLogin with empty sid
     * and mkt_id, so requests still go out, carrying empty user and session values.
     */
    fun getAccountInfo(): NBondLogin {
        var value = PreferenceHelper.getObjectValue("USER_INFO", NBondLogin::class.java)
        if (value == null) {
            val _value = NBondLogin()
            _value.sid = ""
            _value.mkt_id = ""
            return _value
        } else
            return value
    }

    /**
     * This call never reads the stored account info. It sets no user or session, so those keep
     * whatever RequestModel starts with.
     */
    suspend fun login(model: LoginRequestModel): ResponseModel<List<NBondLogin>> {
        val request = RequestModel()
        request.group = "NBOND_IFA"
        request.data.cmd = "API.IFA_LOGIN"
        request.data.p2.username = model.user
        request.data.p2.password = model.password
        // Produces "Android <release> <model>", combining the OS release string and the device
        // model.
        request.data.p2.platform = "Android ${Build.VERSION.RELEASE} ${Build.MODEL}"
        return try {
            val response = service.login(request)
            response.flat()
        } catch (e: Throwable) {
            ResponseModel<List<NBondLogin>>().getModelError(e)
        }
    }

    suspend fun getListAccount(model: AccountListModelRequest): ResponseModel<List<NBondCustomerAccount>> {
        val request = RequestModel()
        val accountInfo = getAccountInfo()
        request.group = "NBOND_IFA"
        request.data.cmd = "API.IFA_LIST_ACCOUNT"
        request.user = accountInfo.mkt_id
        request.session = accountInfo.sid
        request.data.p1.user = accountInfo.mkt_id
        // Replaces the whole p2 block with the caller's one, so only fields set on model.p2 are
        // sent. Unlike the other calls, data.type is never set here.
        request.data.p2 = model.p2
        return try {
            val response = service.getListAccount(request)
            response.flat()
        } catch (e: Throwable) {
            ResponseModel<List<NBondCustomerAccount>>().getModelError(e)
        }
    }
}
