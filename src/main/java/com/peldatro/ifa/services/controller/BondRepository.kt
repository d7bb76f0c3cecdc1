package com.peldatro.ifa.services.controller

import com.peldatro.ifa.common.PreferenceHelper
import com.peldatro.ifa.services.RetrofitClient
import com.peldatro.ifa.services.entity.HtmlBond
import com.peldatro.ifa.services.entity.ItemDetailHistory
import com.peldatro.ifa.services.entity.ReqSellMutual
import com.peldatro.ifa.services.entity.ResponseModel

// Repository calls for bond orders: each call builds the NBOND_IFA request model
// and sends it through the bond service.
object BondRepository {

    private val service = RetrofitClient.bondService

    private val sid get() = PreferenceHelper.getStringValue("_SID")

    suspend fun detailSellHistory(order_date: String, order_id: Long, account: String): ResponseModel<List<ItemDetailHistory>> {
        val model = com.peldatro.ifa.services.entity.RequestModel().apply {
            // Account info is read on every call, so the request uses the session that is current
            // at send time.
            val accountInfo = getAccountInfo()
            group = "NBOND_IFA"
            user = accountInfo.mkt_id
            session = accountInfo.sid

            data.type = com.peldatro.ifa.services.entity.TYPE_CURSOR
            data.cmd = "API.IFA_ORDER_DETAIL"
            data.p1.user = accountInfo.mkt_id
            data.p1.account = account
            data.p2.order_id = order_id
            data.p2.order_date = order_date

        }

        // Any failure, including a network or parse error, comes back as an error ResponseModel
        // instead of being thrown, so callers check the model rather than catching.
        return try {
            service.getDetatilHistory(model).flat()
        } catch (t: Throwable) {
            ResponseModel<List<ItemDetailHistory>>().getModelError(t)
        }
    }

    suspend fun getHTMLBond(account: String, lot_id: String): ResponseModel<List<HtmlBond>> {
        val model = com.peldatro.ifa.services.entity.RequestModel().apply {
            val accountInfo = getAccountInfo()
            group = "NBOND_IFA"
            user = accountInfo.mkt_id
            session = accountInfo.sid

            data.type = com.peldatro.ifa.services.entity.TYPE_CURSOR
            data.cmd = "API.IFA_GET_BOND_HTML"
            data.p1.user = accountInfo.mkt_id
            data.p1.account = account

            data.p2.lot_id = lot_id
        }

        return try {
            service.getBondHTML(model).flat()
        } catch (t: Throwable) {
            ResponseModel<List<HtmlBond>>().getModelError(t)
        }
    }


    /**
     * The Int order id is widened to Long for p2.order_id, as the other calls do.
     */
    suspend fun cancelOrder(pKORDERID: Int, account: String): ResponseModel<List<Any>> {
        val model = com.peldatro.ifa.services.entity.RequestModel().apply {
            val accountInfo = getAccountInfo()
            group = "NBOND_IFA"
            user = accountInfo.mkt_id
            session = accountInfo.sid

            data.type = com.peldatro.ifa.services.entity.TYPE_CURSOR
            data.cmd = "API.IFA_CANCEL_ORDER"
            data.p1.user = accountInfo.mkt_id
            data.p1.account = account
            data.p2.order_id = pKORDERID.toLong()

        }

        return try {
            service.confirmMDU(model).flat()
        } catch (t: Throwable) {
            ResponseModel<List<Any>>().getModelError(t)
        }
    }


    /**
     * The confirm request sends the marketing user in p1 with a blank account; the customer's
     * account travels only in p2.account_mutual.
     */
    suspend fun confirmMDU(
        account: String,
        pKORDERID: Long,
    ): ResponseModel<List<Any>> {

        val model = com.peldatro.ifa.services.entity.RequestModel().apply {
            val accountInfo = getAccountInfo()
            group = "NBOND_IFA"
            user = accountInfo.mkt_id
            session = accountInfo.sid

            data.type = com.peldatro.ifa.services.entity.TYPE_CURSOR
            data.cmd = "API.IFA_CONFIRM_BUY_MUTUAL_OUTRIGHT"
            data.p1.user = accountInfo.mkt_id
            // Left blank on purpose: the account for this command is carried in p2.account_mutual
            // below.
            data.p1.account = ""

            data.p2.order_id = pKORDERID.toLong()
            data.p2.account_mutual = account
        }
        return try {
            service.confirmMDU(model).flat()
        } catch (t: Throwable) {
            ResponseModel<List<Any>>().getModelError(t)
        }
    }

    /**
     * Like confirmMDU, the customer account goes in p2.account_mutual and p1.account stays blank;
     * appendix_id picks the appendix the sell applies to.
     */
    suspend fun confirmBanDoiUng(
        account: String,
        pKORDERID: Int,
        appendix_id: String
    ): ResponseModel<List<ReqSellMutual>> {
        val model = com.peldatro.ifa.services.entity.RequestModel().apply {
            val accountInfo = getAccountInfo()
            group = "NBOND_IFA"
            user = accountInfo.mkt_id
            session = accountInfo.sid

            data.type = com.peldatro.ifa.services.entity.TYPE_CURSOR
            data.cmd = "API.IFA_CONFIRM_SELL_MUTUAL_OUTRIGHT"
            data.p1.user = accountInfo.mkt_id
            data.p1.account = ""

            data.p2.order_id = pKORDERID.toLong()
            data.p2.account_mutual = account
            data.p2.appendix_id = appendix_id
        }
        return try {
            service.getDetailREQSellMUTUAL(model).flat()
        } catch (t: Throwable) {
            ResponseModel<List<ReqSellMutual>>().getModelError(t)
        }
    }

    /**
     * Unlike the confirm calls, the customer account here goes in p1.account.
     */
    suspend fun detailREQSellMUTUAL(
        account: String,
        pKORDERID: Int?,
        cAPPENDIXID: String
    ): ResponseModel<List<ReqSellMutual>> {
        val model = com.peldatro.ifa.services.entity.RequestModel().apply {
            val accountInfo = getAccountInfo()
            group = "NBOND_IFA"
            user = accountInfo.mkt_id
            session = accountInfo.sid

            data.type = com.peldatro.ifa.services.entity.TYPE_CURSOR
            data.cmd = "API.IFA_REQ_SELL_MUTUAL_OUTRIGHT"
            data.p1.user = accountInfo.mkt_id
            data.p1.account = account
            // A null pKORDERID leaves order_id null in the request instead of failing.
            data.p2.order_id = pKORDERID?.toLong()
            data.p2.appendix_id = cAPPENDIXID
        }
        return try {
            service.getDetailREQSellMUTUAL(model).flat()
        } catch (t: Throwable) {
            ResponseModel<List<ReqSellMutual>>().getModelError(t)
        }
    }

}
