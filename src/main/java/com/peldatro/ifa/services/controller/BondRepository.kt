/*
 * Builds every bond-service request the app sends and posts it through the Retrofit bond service,
 * all from one shared shape. Each suspend method reads the saved login with getAccountInfo and
 * puts group NBOND_IFA, the login's mkt_id as user and its sid as session onto a new RequestModel.
 * It then names a server command in data.cmd, fills p1 with the user (sometimes also an account)
 * and fills p2 with call-specific fields, and awaits the matching BondService method. A reply is
 * unwrapped with flat(). A Throwable thrown inside the try comes back as an error ResponseModel
 * from getModelError, so callers inspect the model instead of catching. login is the only method
 * that does not read the stored login.
 */
package com.peldatro.ifa.services.controller

import android.os.Build
import com.peldatro.ifa.common.PreferenceHelper
import com.peldatro.ifa.services.RetrofitClient
import com.peldatro.ifa.services.api.BondService
import com.peldatro.ifa.services.entity.AccountListModelRequest
import com.peldatro.ifa.services.entity.BankRegisterRequest
import com.peldatro.ifa.services.entity.BondBank
import com.peldatro.ifa.services.entity.BookOrder
import com.peldatro.ifa.services.entity.DetailMuaDoiUng
import com.peldatro.ifa.services.entity.HistoryRequest
import com.peldatro.ifa.services.entity.HtmlBond
import com.peldatro.ifa.services.entity.ItemBuy
import com.peldatro.ifa.services.entity.ItemDetailHistory
import com.peldatro.ifa.services.entity.ItemHistory
import com.peldatro.ifa.services.entity.LiquidPreviewInfor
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
import com.peldatro.ifa.services.entity.ReqSell
import com.peldatro.ifa.services.entity.ReqSellMutual
import com.peldatro.ifa.services.entity.RequestModel
import com.peldatro.ifa.services.entity.ResponseCaluatorInfor
import com.peldatro.ifa.services.entity.ResponseContractDetail
import com.peldatro.ifa.services.entity.ResponseDetailLiqui
import com.peldatro.ifa.services.entity.ResponseGetApendix
import com.peldatro.ifa.services.entity.ResponseLiquidDetail
import com.peldatro.ifa.services.entity.ResponseLiquidInfor
import com.peldatro.ifa.services.entity.ResponseModel
import com.peldatro.ifa.services.entity.ResponsePledgeContract
import com.peldatro.ifa.services.entity.ResponseReceivedDetail
import com.peldatro.ifa.services.entity.SearchCustomer
import com.peldatro.ifa.services.entity.SellList
import com.peldatro.ifa.services.entity.TYPE_CURSOR
import com.peldatro.ifa.services.entity.TokenResource
import com.peldatro.ifa.services.entity.VersionApp
import com.peldatro.ifa.services.entity.dataBuyOutright
import com.peldatro.ifa.services.entity.itemSellDetail
import com.peldatro.ifa.ui.product.bonds.sponsor.advance.residual.DataRequestPLEDGE_CONTRACT
import com.peldatro.ifa.utils.ALL
import com.peldatro.ifa.utils.BUY
import com.peldatro.ifa.utils.SELL

/**
 * A Kotlin object, so one instance holds the service reference for the whole process. Besides the
 * service reference it keeps no state; each method reads the login from preferences anew, so calls
 * need no fixed order, but a call made before a login is stored sends blank user and session
 * values.
 */
object BondRepository {

    // Repository calls for bond orders: each call builds the NBOND_IFA request model
    // and sends it through the bond service.

    private val service = RetrofitClient.bondService

    /**
     * Custom getter with no backing field: each read goes back to PreferenceHelper under the SID
     * key, so it reflects the value stored at that moment rather than one captured at startup.
     */
    private val sid get() = PreferenceHelper.getStringValue(PreferenceHelper.SID)

    /**
     * Asks IFA_ORDER_DETAIL for the lines of one order, identified by order_id together with
     * order_date in p2; the account goes in p1 beside the user. Built inside apply, so the bare
     * group, user and session names bind to the new RequestModel.
     */
    suspend fun detailSellHistory(order_date: String, order_id: Long, account: String): ResponseModel<List<ItemDetailHistory>> {
        val model = RequestModel().apply {
            val accountInfo = getAccountInfo()
            group = "NBOND_IFA"
            // user and p1.user both carry mkt_id and session carries sid; with no stored login
            // these are the empty strings getAccountInfo fills in.
            user = accountInfo.mkt_id
            session = accountInfo.sid

            data.type = TYPE_CURSOR
            data.cmd = "API.IFA_ORDER_DETAIL"
            data.p1.user = accountInfo.mkt_id
            data.p1.account = account
            data.p2.order_id = order_id
            data.p2.order_date = order_date

        }

        // try is used as an expression: the value of flat() or of getModelError becomes the return
        // value, so a failure thrown by the suspend call reaches the caller as a ResponseModel,
        // not as an exception.
        return try {
            service.getDetatilHistory(model).flat()
        } catch (t: Throwable) {
            ResponseModel<List<ItemDetailHistory>>().getModelError(t)
        }
    }

    /**
     * Fetches IFA_GET_BOND_HTML content for one lot: lot_id goes in p2 as a String, while the
     * account rides in p1 with the user.
     */
    suspend fun getHTMLBond(account: String, lot_id: String): ResponseModel<List<HtmlBond>> {
        val model = RequestModel().apply {
            val accountInfo = getAccountInfo()
            group = "NBOND_IFA"
            user = accountInfo.mkt_id
            session = accountInfo.sid

            data.type = TYPE_CURSOR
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
     * Sends IFA_CANCEL_ORDER for one order; the Int id is widened to Long for p2.order_id, so
     * 12345 becomes 12345L with no loss. It posts through service.confirmMDU, the same service
     * method confirmMDU uses, so only data.cmd tells the two requests apart and the reply is typed
     * List<Any>.
     */
    suspend fun cancelOrder(pKORDERID: Int, account: String): ResponseModel<List<Any>> {
        val model = RequestModel().apply {
            val accountInfo = getAccountInfo()
            group = "NBOND_IFA"
            user = accountInfo.mkt_id
            session = accountInfo.sid

            data.type = TYPE_CURSOR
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
     * Confirms a mutual buy with IFA_CONFIRM_BUY_MUTUAL_OUTRIGHT. callMuaDoiUngDetail, which sends
     * the REQ_BUY_MUTUAL_OUTRIGHT command, puts the account in p1. Here p1.account is blank, and
     * the account travels as p2.account_mutual next to the order id.
     */
    suspend fun confirmMDU(
        account: String,
        pKORDERID: Long,
    ): ResponseModel<List<Any>> {

        val model = RequestModel().apply {
            val accountInfo = getAccountInfo()
            group = "NBOND_IFA"
            user = accountInfo.mkt_id
            session = accountInfo.sid

            data.type = TYPE_CURSOR
            data.cmd = "API.IFA_CONFIRM_BUY_MUTUAL_OUTRIGHT"
            data.p1.user = accountInfo.mkt_id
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
     * Confirms a mutual sell with IFA_CONFIRM_SELL_MUTUAL_OUTRIGHT, carrying an order id and an
     * appendix id as detailREQSellMUTUAL does. It calls service.getDetailREQSellMUTUAL, as that
     * method does, so the reply parses into ReqSellMutual rows and only the cmd string decides
     * which server action runs.
     */
    suspend fun confirmBanDoiUng(
        account: String,
        pKORDERID: Int,
        appendix_id: String
    ): ResponseModel<List<ReqSellMutual>> {
        val model = RequestModel().apply {
            val accountInfo = getAccountInfo()
            group = "NBOND_IFA"
            user = accountInfo.mkt_id
            session = accountInfo.sid

            data.type = TYPE_CURSOR
            data.cmd = "API.IFA_CONFIRM_SELL_MUTUAL_OUTRIGHT"
            data.p1.user = accountInfo.mkt_id
            data.p1.account = ""

            // The Int order id is widened to Long, and p1.account stays blank because the account
            // is sent as account_mutual.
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
     * Sends the IFA_REQ_SELL_MUTUAL_OUTRIGHT command for a mutual sell. Here the account sits in
     * p1.account, while confirmBanDoiUng moves it to p2.account_mutual and blanks p1.account.
     */
    suspend fun detailREQSellMUTUAL(
        account: String,
        pKORDERID: Int?,
        cAPPENDIXID: String
    ): ResponseModel<List<ReqSellMutual>> {
        val model = RequestModel().apply {
            val accountInfo = getAccountInfo()
            group = "NBOND_IFA"
            user = accountInfo.mkt_id
            session = accountInfo.sid

            data.type = TYPE_CURSOR
            data.cmd = "API.IFA_REQ_SELL_MUTUAL_OUTRIGHT"
            data.p1.user = accountInfo.mkt_id
            data.p1.account = account
            // The id is nullable: through the safe call a null pKORDERID yields a null order_id,
            // and 7 becomes 7L.
            data.p2.order_id = pKORDERID?.toLong()
            data.p2.appendix_id = cAPPENDIXID
        }
        return try {
            service.getDetailREQSellMUTUAL(model).flat()
        } catch (t: Throwable) {
            ResponseModel<List<ReqSellMutual>>().getModelError(t)
        }
    }

    // Suspending calls that build a request for the bond service, send it, and
    // return the flattened result or a model error.


    suspend fun confirmSell(
        appendix_id: String, account: String, unit: String, rate_expect: Double
    ): ResponseModel<List<String>> {
        // Confirms an outright sell with IFA_CONFIRM_SELL_OUTRIGHT, sending the same appendix,
        // unit, rate and account fields as detailREQSell; unit already arrives as a String here,
        // whereas detailREQSell takes a Long.
        val model = RequestModel()
        val account_info = getAccountInfo()
        model.group = "NBOND_IFA"
        model.user = account_info.mkt_id
        model.session = account_info.sid
        model.data.type = TYPE_CURSOR
        model.data.cmd = "API.IFA_CONFIRM_SELL_OUTRIGHT"

        model.data.p1.user = account_info.mkt_id
        // p1.account is blank; the account is carried in p2.account, as in detailREQSell.
        model.data.p1.account = ""
        model.data.p2.appendix_id = appendix_id
        model.data.p2.unit = unit.toString()
        model.data.p2.rate_expect = rate_expect
        model.data.p2.account = account

        return try {
            service.getConfirmSell(model).flat()
        } catch (throwable: Throwable) {
            ResponseModel<List<String>>().getModelError(throwable)
        }
    }

    /**
     * Sends IFA_REQ_SELL_OUTRIGHT for an outright sell. unit arrives as a Long and goes into
     * p2.unit as its decimal text, so 1500L becomes "1500"; rate_expect stays a Double.
     */
    suspend fun detailREQSell(
        appendix_id: String, account: String, unit: Long, rate_expect: Double
    ): ResponseModel<List<ReqSell>> {
        val model = RequestModel()
        val account_info = getAccountInfo()
        model.group = "NBOND_IFA"
        model.user = account_info.mkt_id
        model.session = account_info.sid
        model.data.type = TYPE_CURSOR
        model.data.cmd = "API.IFA_REQ_SELL_OUTRIGHT"

        model.data.p1.user = account_info.mkt_id
        model.data.p1.account = ""
        model.data.p2.appendix_id = appendix_id
        model.data.p2.unit = unit.toString()
        model.data.p2.rate_expect = rate_expect
        model.data.p2.account = account

        return try {
            service.getReqSell(model).flat()
        } catch (throwable: Throwable) {
            ResponseModel<List<ReqSell>>().getModelError(throwable)
        }
    }

    /**
     * Loads IFA_CONTRACT_AVAIL_4_SELL_DETAIL for one appendix. The account goes in p1 here, not in
     * p2 as in the two outright sell calls above.
     */
    suspend fun detailSell(
        appendix_id: String, account: String
    ): ResponseModel<List<itemSellDetail>> {
        val model = RequestModel()
        val account_info = getAccountInfo()
        model.group = "NBOND_IFA"
        model.user = account_info.mkt_id
        model.session = account_info.sid
        model.data.type = TYPE_CURSOR
        model.data.cmd = "API.IFA_CONTRACT_AVAIL_4_SELL_DETAIL"

        model.data.p1.user = account_info.mkt_id
        model.data.p1.account = account
        model.data.p2.appendix_id = appendix_id
        return try {
            service.getSellDetail(model).flat()
        } catch (throwable: Throwable) {
            ResponseModel<List<itemSellDetail>>().getModelError(throwable)
        }
    }


    /**
     * Confirms an outright buy of a lot with IFA_CONFIRM_BUY_OUTRIGHT. It takes the same four
     * inputs as getDataBuyOutright, but the account moves from p1 to p2.account and p1.account is
     * blank.
     */
    suspend fun confirmBuy(
        rateExpect: String, unit: String, itemspinerLotid: String, account: String
    ): ResponseModel<List<String>> {
        val model = RequestModel()
        val account_info = getAccountInfo()
        model.group = "NBOND_IFA"
        model.user = account_info.mkt_id
        model.session = account_info.sid
        model.data.type = TYPE_CURSOR
        model.data.cmd = "API.IFA_CONFIRM_BUY_OUTRIGHT"

        model.data.p1.user = account_info.mkt_id
        model.data.p1.account = ""
        model.data.p2.lot_id = itemspinerLotid
        model.data.p2.unit = unit.toString()
        model.data.p2.rate_expect = rateExpect.toDouble()
        model.data.p2.account = account

        return try {
            service.confirmBuy(model).flat()
        } catch (throwable: Throwable) {
            ResponseModel<List<String>>().getModelError(throwable)
        }
    }


    /**
     * Sends IFA_REQ_BUY_OUTRIGHT for an outright buy, taking the same rate, unit, lot and account
     * inputs as confirmBuy, with the account placed in p1.
     */
    suspend fun getDataBuyOutright(
        rateExpect: String, unit: String, itemspinerLotid: String, account: String
    ): ResponseModel<List<dataBuyOutright>> {
        val model = RequestModel()
        val account_info = getAccountInfo()
        model.group = "NBOND_IFA"
        model.user = account_info.mkt_id
        model.session = account_info.sid
        model.data.type = TYPE_CURSOR
        model.data.cmd = "API.IFA_REQ_BUY_OUTRIGHT"

        model.data.p1.user = account_info.mkt_id
        model.data.p1.account = account
        model.data.p2.lot_id = itemspinerLotid
        model.data.p2.unit = unit.toString()
        // As in confirmBuy, the parsing happens outside the try, so a bad rate string surfaces as
        // an exception rather than as a model error.
        model.data.p2.rate_expect = rateExpect.toDouble()
        return try {
            service.dataBuyOutright(model).flat()
        } catch (throwable: Throwable) {
            ResponseModel<List<dataBuyOutright>>().getModelError(throwable)
        }
    }

    /**
     * Lists lots available to buy with IFA_LOT_AVAIL_4_BUY_LIST. Only p1.user is filled, so the
     * request carries no filter beyond the logged-in user.
     */
    suspend fun callLotAvall4BuyList(): ResponseModel<List<ItemBuy>> {
        val model = RequestModel()
        val account_info = getAccountInfo()
        model.group = "NBOND_IFA"
        model.user = account_info.mkt_id
        model.session = account_info.sid
        model.data.type = TYPE_CURSOR
        model.data.cmd = "API.IFA_LOT_AVAIL_4_BUY_LIST"

        model.data.p1.user = account_info.mkt_id
        return try {
            service.lotAvall4BuyList(model).flat()
        } catch (throwable: Throwable) {
            ResponseModel<List<ItemBuy>>().getModelError(throwable)
        }
    }





    /**
     * Sends IFA_REQ_BUY_MUTUAL_OUTRIGHT for one order, with the account in p1. confirmMDU sends
     * the CONFIRM_BUY_MUTUAL_OUTRIGHT command for an order id and puts the account in
     * p2.account_mutual.
     */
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
        request.data.p2.order_id = pKORDERID.toLong()
        return try {
            val response = service.callMuaDoiUngDetail(request)
            response.flat()
        } catch (e: Throwable) {
            ResponseModel<List<DetailMuaDoiUng>>().getModelError(e)
        }
    }

    /**
     * Pages through IFA_ORDER_HIST_LIST. The dates and account come from historyRequest and the
     * status from the separate argument. The buy/sell filter in historyRequest.statusFilter is
     * turned into an order-type code by the when below.
     */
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
        // The when above has no else branch, so a statusFilter matching none of ALL, BUY or SELL
        // leaves order_type as RequestModel set it. The caller picks only the page number;
        // page_size is pinned to 10 here.
        request.data.p2.page_num = page
        request.data.p2.page_size = 10
        return try {
            val response = service.getlistHistory(request)
            response.flat()
        } catch (e: Throwable) {
            ResponseModel<ArrayList<ItemHistory>>().getModelError(e)
        }
    }

    /**
     * Lists contracts available to sell for an account with IFA_CONTRACT_AVAIL_4_SELL_LIST.
     * order_id defaults to null, so callers may omit it, and a null is sent as is.
     */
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
        request.data.p2.order_id = order_id
        return try {
            val response = service.getSellList(request)
            response.flat()
        } catch (e: Throwable) {
            ResponseModel<List<SellList>>().getModelError(e)
        }
    }

    /**
     * Reads the order book with IFA_BOOK_ORDER. With no arguments it sends status CHO_KHOP, order
     * type B and page 1, with page_size fixed at 10. In callTransactionHistory, B is the code sent
     * for SELL. pageNumber is nullable, and a null passes through unchanged.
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
     * Returns the login stored under USER_INFO, read as NBondLogin by PreferenceHelper. When
     * nothing is stored it builds a fresh NBondLogin with sid and mkt_id set to empty strings, so
     * callers never get null. Nothing is cached: each call reads preferences again, so a newly
     * stored login is used by the next request.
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
     * Sends IFA_LOGIN with the typed username and password in p2 and leaves user and session
     * unset. The reply is a list of NBondLogin; this method does not store it under USER_INFO.
     */
    suspend fun login(model: LoginRequestModel): ResponseModel<List<NBondLogin>> {
        val request = RequestModel()
        request.group = "NBOND_IFA"
        request.data.cmd = "API.IFA_LOGIN"
        request.data.p2.username = model.user
        request.data.p2.password = model.password
        // Describes the device from the Build fields; for example, release 13 on a model named X1
        // gives "Android 13 X1".
        request.data.p2.platform = "Android ${Build.VERSION.RELEASE} ${Build.MODEL}"
        return try {
            val response = service.login(request)
            response.flat()
        } catch (e: Throwable) {
            ResponseModel<List<NBondLogin>>().getModelError(e)
        }
    }

    /**
     * Lists customer accounts with IFA_LIST_ACCOUNT. The caller's model.p2 is assigned whole as
     * data.p2, replacing the one RequestModel built, so every p2 field comes from the caller. This
     * method and the others down to the liquidation calls leave data.type unset.
     */
    suspend fun getListAccount(model: AccountListModelRequest): ResponseModel<List<NBondCustomerAccount>> {
        val request = RequestModel()
        val accountInfo = getAccountInfo()
        request.group = "NBOND_IFA"
        request.data.cmd = "API.IFA_LIST_ACCOUNT"
        request.user = accountInfo.mkt_id
        request.session = accountInfo.sid
        request.data.p1.user = accountInfo.mkt_id
        request.data.p2 = model.p2
        return try {
            val response = service.getListAccount(request)
            response.flat()
        } catch (e: Throwable) {
            ResponseModel<List<NBondCustomerAccount>>().getModelError(e)
        }
    }


    /**
     * Lists contracts with IFA_LIST_CONTRACT. Like getListAccount, it hands the caller's p2
     * straight through as data.p2.
     */
    suspend fun getListContract(model: NbondContractRequest): ResponseModel<List<NbondContract>> {
        val requestModel = RequestModel()
        val accountResponse = getAccountInfo()
        requestModel.group = "NBOND_IFA"
        requestModel.data.cmd = "API.IFA_LIST_CONTRACT"
        requestModel.user = accountResponse.mkt_id
        requestModel.session = accountResponse.sid
        requestModel.data.p1.user = accountResponse.mkt_id
        requestModel.data.p2 = model.p2

        return try {
            val response = service.getListContract(requestModel)
            response.flat()
        } catch (ex: Throwable) {
            ResponseModel<List<NbondContract>>().getModelError(ex)
        }
    }

    /**
     * Takes the same NbondContractRequest as getListContract, so one filter object can feed either
     * list, and its reply parses into the same NbondContract rows.
     */
    suspend fun getListMaturityContract(model: NbondContractRequest): ResponseModel<List<NbondContract>> {
        val requestModel = RequestModel()
        val accountResponse = getAccountInfo()
        requestModel.group = "NBOND_IFA"
        requestModel.data.cmd = "API.IFA_LIST_MATURITY_CONTRACT"
        requestModel.user = accountResponse.mkt_id
        requestModel.session = accountResponse.sid
        requestModel.data.p1.user = accountResponse.mkt_id
        requestModel.data.p2 = model.p2

        return try {
            // Same endpoint as getListContract, with a different cmd
            val response = service.getListContract(requestModel)
            response.flat()
        } catch (ex: Throwable) {
            ResponseModel<List<NbondContract>>().getModelError(ex)
        }
    }

    /**
     * Takes no input: paging is pinned to page "1" and record "50", both sent as strings, so every
     * call asks for the same page.
     */
    suspend fun getListCTV(): ResponseModel<List<NbondCTV>> {
        val requestModel = RequestModel()
        val accountResponse = getAccountInfo()
        requestModel.group = "NBOND_IFA"
        requestModel.data.cmd = "API.IFA_LIST_CTV"
        requestModel.user = accountResponse.mkt_id
        requestModel.session = accountResponse.sid
        requestModel.data.p1.user = accountResponse.mkt_id
        requestModel.data.p2.page = "1"
        requestModel.data.p2.record = "50"

        return try {
            val response = service.getLisCTV(requestModel)
            response.flat()
        } catch (ex: Throwable) {
            ResponseModel<List<NbondCTV>>().getModelError(ex)
        }
    }

    /**
     * Forwards data_type to IFA_STATISTIC unchanged; no check on its value is made here.
     */
    suspend fun getStatistic(data_type: String): ResponseModel<List<NbondStatisticContract>> {
        val requestModel = RequestModel()
        val accountResponse = getAccountInfo()
        requestModel.group = "NBOND_IFA"
        requestModel.data.cmd = "API.IFA_STATISTIC"
        requestModel.user = accountResponse.mkt_id
        requestModel.session = accountResponse.sid
        requestModel.data.p1.user = accountResponse.mkt_id
        requestModel.data.p2.data_type = data_type

        return try {
            val response = service.getStatistic(requestModel)
            response.flat()
        } catch (ex: Throwable) {
            ResponseModel<List<NbondStatisticContract>>().getModelError(ex)
        }
    }

    /**
     * Asks IFA_LIST_PRODUCT for products matching a customer code, an amount and a due date. The
     * amount arrives as text and is sent as given, with no parsing or validation here.
     */
    suspend fun getProductList(cust_code: String, amt: String, due_date: String): ResponseModel<List<NBondProduct>> {
        val requestModel = RequestModel()
        val accountResponse = getAccountInfo()
        requestModel.group = "NBOND_IFA"
        requestModel.data.cmd = "API.IFA_LIST_PRODUCT"
        requestModel.user = accountResponse.mkt_id
        requestModel.session = accountResponse.sid
        requestModel.data.p1.user = accountResponse.mkt_id
        requestModel.data.p2.cust_code = cust_code
        requestModel.data.p2.due_date = due_date
        requestModel.data.p2.amt = amt

        return try {
            val response = service.getProductList(requestModel)
            response.flat()
        } catch (ex: Throwable) {
            ResponseModel<List<NBondProduct>>().getModelError(ex)
        }
    }

    /**
     * Lists registered banks for one account with IFA_LIST_REGISTED_BANK. Paging is fixed at page
     * "1" with record "5".
     */
    suspend fun getBankList(account: String): ResponseModel<List<NbondBank>> {
        val requestModel = RequestModel()
        val accountResponse = getAccountInfo()
        requestModel.group = "NBOND_IFA"
        requestModel.data.cmd = "API.IFA_LIST_REGISTED_BANK"
        requestModel.user = accountResponse.mkt_id
        requestModel.session = accountResponse.sid
        requestModel.data.p1.user = accountResponse.mkt_id
        requestModel.data.p2.account = account
        requestModel.data.p2.record = "5"
        requestModel.data.p2.page = "1"

        return try {
            val response = service.getBankList(requestModel)
            response.flat()
        } catch (ex: Throwable) {
            ResponseModel<List<NbondBank>>().getModelError(ex)
        }
    }

    /**
     * Copies six fields one by one from the caller's request: data type, date range, status, page
     * and record. The neighbouring list calls assign a whole p2 object instead.
     */
    suspend fun getRequestHistList(model: NbondRequestHistRequest): ResponseModel<List<NbondRequestHist>> {
        val requestModel = RequestModel()
        val accountResponse = getAccountInfo()
        requestModel.group = "NBOND_IFA"
        requestModel.data.cmd = "API.IFA_LIST_REQUEST_HIST"
        requestModel.user = accountResponse.mkt_id
        requestModel.session = accountResponse.sid
        requestModel.data.p1.user = accountResponse.mkt_id
        requestModel.data.p2.data_type = model.data_type
        requestModel.data.p2.date_from = model.date_from
        requestModel.data.p2.date_to = model.date_to
        requestModel.data.p2.status = model.status
        requestModel.data.p2.page = model.page
        requestModel.data.p2.record = model.record

        return try {
            val response = service.getRequestHistList(requestModel)
            response.flat()
        } catch (ex: Throwable) {
            ResponseModel<List<NbondRequestHist>>().getModelError(ex)
        }
    }

    // Builds and sends bond-related requests (bank registration, suggested accounts,
    // holdings, interest payments, policies and contracts) and converts the responses.


    suspend fun registerBankAccount(model: BankRegisterRequest): ResponseModel<List<Any>> {
        // Registers a bank account with IFA_BANK_REGIST. data.p2 becomes the caller's p2Request
        // object as is, and the reply is only typed List<Any>.
        val reqModel = RequestModel()
        val accountInfo: NBondLogin = getAccountInfo()
        reqModel.group = "NBOND_IFA"
        reqModel.data.cmd = "API.IFA_BANK_REGIST"
        reqModel.user = accountInfo.mkt_id
        reqModel.session = accountInfo.sid
        reqModel.data.p1.user = accountInfo.mkt_id
        reqModel.data.p2 = model.p2Request
        return try {
            service.registerBankAccount(reqModel).flat()
        } catch (e: Throwable) {
            ResponseModel<List<Any>>().getModelError(e)
        }
    }

    /**
     * Fetches suggested accounts with IFA_SUGGESTED_ACCOUNT, passing the caller's p2 through as
     * data.p2.
     */
    suspend fun getSuggestedAccount(model: NBondSugestedAccountRequest): ResponseModel<List<NBondSugestedAccount>> {
        val reqModel = RequestModel()
        val accountInfo: NBondLogin = getAccountInfo()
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

    /**
     * Lists expiring holdings with IFA_LIST_EXPR_HOLDING, using the caller's p2 as the filter.
     */
    suspend fun getExprHolding(model: NbondExprHoldingRequest): ResponseModel<List<NbondExprHolding>> {
        val reqModel = RequestModel()
        val accountInfo: NBondLogin = getAccountInfo()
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
     * Takes no input besides the login; only p1.user tells IFA_LIST_INTEREST_PAYMENT whose
     * payments to list.
     */
    suspend fun getInterestPayment(): ResponseModel<List<NbondInterestPayment>> {
        val model = RequestModel()
        val accountInfo: NBondLogin = getAccountInfo()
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

    /**
     * Lists policies with IFA_LIST_POLICY, forwarding the caller's p2 as the filter.
     */
    suspend fun getPolicyList(model: NbondPolicyRequest): ResponseModel<List<NbondPolicy>> {
        val reqModel = RequestModel()
        val accountInfo: NBondLogin = getAccountInfo()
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
        // Fetches the contract data returned by IFA_CONTRACT_INFO_BEFORE_ACTION. addBondContract
        // sends the IFA_CONTRACT_ACTION command separately; this method does not call it.
        val reqModel = RequestModel()
        val accountInfo: NBondLogin = getAccountInfo()
        reqModel.group = "NBOND_IFA"
        reqModel.data.cmd = "API.IFA_CONTRACT_INFO_BEFORE_ACTION"
        reqModel.user = accountInfo.mkt_id
        reqModel.session = accountInfo.sid
        reqModel.data.p1.user = accountInfo.mkt_id
        reqModel.data.p2 = model.p2
        return try {
            service.getContractTemp(reqModel).flat()
        } catch (e: Throwable) {
            ResponseModel<List<NbondContractBeforeAdd>>().getModelError(e)
        }
    }

    /**
     * Submits IFA_CONTRACT_ACTION with the caller's p2; the reply is only typed List<Any>.
     */
    suspend fun addBondContract(model: NbondContractAddRequest): ResponseModel<List<Any>> {
        val reqModel = RequestModel()
        val accountInfo: NBondLogin = getAccountInfo()
        reqModel.group = "NBOND_IFA"
        reqModel.data.cmd = "API.IFA_CONTRACT_ACTION"
        reqModel.user = accountInfo.mkt_id
        reqModel.session = accountInfo.sid
        reqModel.data.p1.user = accountInfo.mkt_id
        reqModel.data.p2 = model.p2
        return try {
            service.addBondContract(reqModel).flat()
        } catch (e: Throwable) {
            ResponseModel<List<Any>>().getModelError(e)
        }
    }

    // Suspend functions that build a bond request from the logged-in account, call the
    // service and return either the flattened response or a model error.

    suspend fun getDobFilter(): ResponseModel<List<NbondDobFilter>> {
        // Takes no input and sends IFA_LIST_DOB_FILTER_RANGE with just the login fields; the reply
        // parses as NbondDobFilter entries.
        val model = RequestModel().apply {
            val acc = getAccountInfo()

            group = "NBOND_IFA"
            data!!.cmd = "API.IFA_LIST_DOB_FILTER_RANGE"

            user = acc!!.mkt_id
            session = acc.sid
            data!!.p1!!.user = acc.mkt_id
        }

        return try {
            service.getDobFilter(model).flat()
        } catch (e: Throwable) {
            ResponseModel<List<NbondDobFilter>>().getModelError(e)
        }
    }

    /**
     * Fetches one policy's detail with IFA_POLICY_DETAIL; the caller's p2 identifies the policy.
     */
    suspend fun getPolicyDetail(model: NbondPolicyDetailRequest): ResponseModel<List<NbondPolicyDetail>> {
        val m = RequestModel().apply {
            val acc = getAccountInfo()

            group = "NBOND_IFA"
            data!!.cmd = "API.IFA_POLICY_DETAIL"

            user = acc!!.mkt_id
            session = acc.sid
            data!!.p1!!.user = acc.mkt_id

            data!!.p2 = model.p2
        }

        return try {
            service.getPolicyDetail(m).flat()
        } catch (e: Throwable) {
            ResponseModel<List<NbondPolicyDetail>>().getModelError(e)
        }
    }

    /**
     * Sends IFA_USER_CHANGE_PASS. The caller's p2 is installed first and username is filled in
     * afterwards from the stored login, so any username the caller put in p2 is replaced by
     * acc.username.
     */
    suspend fun changedPassword(model: NBondChangePasswordRequest): ResponseModel<List<Any>> {
        val m = RequestModel().apply {
            val acc = getAccountInfo()

            group = "NBOND_IFA"
            data!!.cmd = "API.IFA_USER_CHANGE_PASS"

            user = acc!!.mkt_id
            session = acc.sid
            data!!.p1!!.user = acc.mkt_id

            data!!.p2 = model.p2
            // This must follow the p2 assignment above; done earlier, it would set the username on
            // the p2 object that the assignment discards.
            data!!.p2!!.username = acc.username
        }

        return try {
            service.changedPassword(m).flat()
        } catch (e: Throwable) {
            ResponseModel<List<Any>>().getModelError(e)
        }
    }

    /**
     * Asks IFA_CASH_BALANCE for one account; the reply is typed as a single NbondCashBalance, not
     * a list.
     */
    suspend fun getCashBalance(account: String): ResponseModel<NbondCashBalance> {
        val model = RequestModel().apply {
            val acc = getAccountInfo()

            group = "NBOND_IFA"
            data!!.cmd = "API.IFA_CASH_BALANCE"

            user = acc!!.mkt_id
            session = acc.sid
            data!!.p1!!.user = acc.mkt_id

            data!!.p2!!.account = account
        }

        return try {
            service.getCashBalance(model).flat()
        } catch (e: Throwable) {
            ResponseModel<NbondCashBalance>().getModelError(e)
        }
    }

    /**
     * Sets user and session but, unlike its neighbours, fills neither p1 nor p2; the reply is one
     * VersionApp.
     */
    suspend fun checkVersion(): ResponseModel<VersionApp> {
        val model = RequestModel().apply {
            val acc = getAccountInfo()

            group = "NBOND_IFA"
            data!!.cmd = "API.IFA_CHECK_VERSION"

            user = acc!!.mkt_id
            session = acc.sid
        }

        return try {
            service.checkVersion(model).flat()
        } catch (e: Throwable) {
            ResponseModel<VersionApp>().getModelError(e)
        }
    }

    /**
     * Lists request statuses with IFA_LIST_REQUEST_STATUS, with no filter beyond the login.
     */
    suspend fun getAllStatusHist(): ResponseModel<List<NbondHistRequestStatus>> {
        val model = RequestModel().apply {
            val acc = getAccountInfo()

            group = "NBOND_IFA"
            data!!.cmd = "API.IFA_LIST_REQUEST_STATUS"

            user = acc!!.mkt_id
            session = acc.sid
            data!!.p1!!.user = acc.mkt_id
        }

        return try {
            service.getAllStatusHist(model).flat()
        } catch (e: Throwable) {
            ResponseModel<List<NbondHistRequestStatus>>().getModelError(e)
        }
    }

    /**
     * Lists items pending confirmation with IFA_LIST_PENDING_CONFIRM, using the caller's p2 as the
     * filter.
     */
    suspend fun getPendingList(model: NbondPendingRequest): ResponseModel<List<NbondPending>> {
        val m = RequestModel().apply {
            val acc = getAccountInfo()

            group = "NBOND_IFA"
            data!!.cmd = "API.IFA_LIST_PENDING_CONFIRM"

            user = acc!!.mkt_id
            session = acc.sid
            data!!.p1!!.user = acc.mkt_id

            data!!.p2 = model.p2
        }

        return try {
            service.getPendingList(m).flat()
        } catch (e: Throwable) {
            ResponseModel<List<NbondPending>>().getModelError(e)
        }
    }

    /**
     * Fetches detail for one appendix with IFA_CONTRACT_DETAIL through service.getDetailContract.
     */
    suspend fun getContractDetail(appendixId: String): ResponseModel<List<NbondContractDetail>> {
        val model = RequestModel().apply {
            val acc = getAccountInfo()

            group = "NBOND_IFA"
            data!!.cmd = "API.IFA_CONTRACT_DETAIL"

            user = acc!!.mkt_id
            session = acc.sid
            data!!.p1!!.user = acc.mkt_id

            data!!.p2!!.appendix_id = appendixId
        }

        return try {
            service.getDetailContract(model).flat()
        } catch (e: Throwable) {
            ResponseModel<List<NbondContractDetail>>().getModelError(e)
        }
    }

    // Suspend requests that build a bond API request for the logged-in account,
    // send it through the service and return the flattened response or the error.


    suspend fun getContractInfo(appendixId: String): ResponseModel<List<NbondContractInfo>> {
        // Looks up contract info by appendix_id with IFA_CONTRACT_INFO. getReqInfo uses the same
        // service method and reply type but looks up by a request id instead.
        val requestModel = RequestModel()
        val loginInfo = getAccountInfo()
        requestModel.group = "NBOND_IFA"
        requestModel.data.cmd = "API.IFA_CONTRACT_INFO"

        requestModel.user = loginInfo.mkt_id
        requestModel.session = loginInfo.sid
        requestModel.data.p1.user = loginInfo.mkt_id
        requestModel.data.p2.appendix_id = appendixId

        return try {
            service.getContractInfo(requestModel).flat()
        }catch (ex:Throwable){
            ResponseModel<List<NbondContractInfo>>().getModelError(ex)
        }
    }

    /**
     * Uses the same service.getContractInfo call as getContractInfo, but with cmd IFA_GET_REQ_INFO
     * and req_id in p2, so the reply is also read as NbondContractInfo rows.
     */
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
            service.getContractInfo(requestModel).flat()
        }catch (ex:Throwable){
            ResponseModel<List<NbondContractInfo>>().getModelError(ex)
        }
    }

    /**
     * Lists banks with IFA_LIST_BANK. Writing return in both branches gives the same outcome as
     * the try expressions elsewhere: the flattened reply or a model error.
     */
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

    /**
     * Searches customers: id goes to p2.card_id and phone to p2.phone_no, and both are sent even
     * if empty, since no check is made here.
     */
    suspend fun searchCustomer(id: String, phone: String): ResponseModel<List<SearchCustomer>>{
        val requestModel = RequestModel()
        val loginInfo = getAccountInfo()
        requestModel.group = "NBOND_IFA"
        requestModel.data.cmd = "API.IFA_SEARCH_CUSTOMER"
        requestModel.user = loginInfo.mkt_id
        requestModel.session = loginInfo.sid
        requestModel.data.p1.user = loginInfo.mkt_id

        requestModel.data.p2.card_id = id
        requestModel.data.p2.phone_no = phone

        try {
            return service.searchCustomer(requestModel).flat()
        }catch (ex:Throwable){
            return ResponseModel<List<SearchCustomer>>().getModelError(ex)
        }
    }

    /**
     * Requests a TokenResource for the logged-in user with IFA_GET_TOKEN; the reply is typed as
     * one object, not a list.
     */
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

    /**
     * Sends IFA_LIQUID_PREVIEW for an appendix, a liquidation date and two amounts. The parameter
     * atmRemain goes into p2.amt_remain, and all values travel as strings without parsing.
     */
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

    /**
     * First of five liquidation breakdown calls (received, maintain, arrear, remain, ins) that
     * take the same five inputs and put the online registration id in p2.reg_id. All five post
     * through service.responseReceivedDetail, so the cmd string alone selects the breakdown and
     * each reply parses as ResponseReceivedDetail rows.
     */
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


    /**
     * Same inputs and reply type as the received variant, with cmd IFA_LIQUID_MAINTAIN_INFO. The
     * p2.apply block needs no this. because the parameter names differ from the p2 property names.
     */
    suspend fun getIFA_LIQUID_GET_AMT_RECEIVED_MAINTAIN_DETAIL(
        appendixId:String,
        cRegOnlineId:String,
        liquidDate:String,
        atmRemain:String,
        liquidValue:String
    ): ResponseModel<List<ResponseReceivedDetail>> {
        val requestModel = RequestModel()
        val accInfo = getAccountInfo()
        requestModel.group = "NBOND_IFA"
        requestModel.data.cmd = "API.IFA_LIQUID_MAINTAIN_INFO"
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

    /**
     * Arrear breakdown: same inputs, p2 layout and service method as the other breakdown calls,
     * with cmd IFA_LIQUID_ARREAR_INFO.
     */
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

    /**
     * Remain breakdown: same inputs and layout as its siblings, with cmd IFA_LIQUID_REMAIN_INFO.
     */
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

    /**
     * Ins breakdown: same inputs and layout as its siblings, with cmd IFA_LIQUID_INS_INFO.
     */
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

    /**
     * Submits the liquidation with payout bank details through IFA_LIQUID_CONFIRM. Unlike the
     * breakdown calls, the registration id goes to p2.reg_online_id rather than reg_id, and no
     * remaining amount is sent.
     */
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
            reg_online_id = cRegOnlineId
            appendix_id = appendixId
            liquid_date = liquidDate
            liquid_value = liquidValue
            // this. is required here: inside apply a parameter shadows the receiver property of
            // the same name, so a bare account_no = account_no would target the read-only
            // parameter and not compile.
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


    /**
     * Inside with, mkt_id and sid resolve to the NBondLogin that getAccountInfo returns, so the
     * login is read once for the whole block. The reg_id parameter is written explicitly to
     * model.data.p2.reg_id.
     */
    suspend fun getIFA_VIEW_LIQUID_INFO(reg_id: String): ResponseModel<MutableList<ResponseDetailLiqui>> {
        val model = RequestModel()
        with(getAccountInfo()) {
            model.group = "NBOND_IFA"
            model.data.cmd = "API.IFA_LIQUID_VIEW_INFO"
            model.user = mkt_id
            model.session = sid
            model.data.p1.user = mkt_id
            model.data.p2.reg_id = reg_id
        }

        return try {
            service.getIFA_VIEW_LIQUID_INFO(model).flat()
        } catch (e: Throwable) {
            return ResponseModel<MutableList<ResponseDetailLiqui>>().getModelError(e)
        }
    }

    /**
     * Shares service.getIFA_VIEW_LIQUID_INFO and its ResponseDetailLiqui reply with the method
     * above, switching to cmd IFA_GET_REQ_EXTEND_INFO and a lookup by req_id.
     */
    suspend fun getContractConfirmExtend(req_id: String): ResponseModel<MutableList<ResponseDetailLiqui>> {
        val model = RequestModel()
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

    /**
     * Fetches appendices with IFA_UT_GET_APPENDIX; the same account is written to both p1.account
     * and p2.account.
     */
    suspend fun getAPPENDIX(account: String): ResponseModel<MutableList<ResponseGetApendix>> {
        val model = RequestModel()
        with(getAccountInfo()) {
            model.group = "NBOND_IFA"
            model.user = mkt_id
            model.session = sid
            model.data.type = TYPE_CURSOR
            model.data.cmd = "API.IFA_UT_GET_APPENDIX"
            model.data.p1.user = mkt_id
            model.data.p1.account = account
            model.data.p2.account = account
        }

        return try {
            service.getAPPENDIX(model).flat()
        } catch (e: Throwable) {
            return ResponseModel<MutableList<ResponseGetApendix>>().getModelError(e)
        }
    }

    /**
     * Calls IFA_UT_CALULATOR_INFOR. p2.mkt_id takes the mkt argument, not the login's mkt_id that
     * fills user and p1.user, and the date argument is sent as expire_date.
     */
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
     * Sends IFA_API_UT_REQ_ACTION with the fixed action UT_NEW. Most inputs are nullable and are
     * forwarded as null when absent; requestDate is the only required one.
     */
    suspend fun ut_REQ_ACTION(
        appendixId: String?,
        account: String?,
        capital: String?,
        requestDate: String,
        expireDate: String?,
        interestRate: String?,
        interestCapital: String?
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
            // The bare mkt_id resolves to the with receiver, so p2.mkt_id is the logged-in user's
            // id here, whereas getCALULATOR_INFOR takes it from a parameter.
            model.data.p2.mkt_id = mkt_id
            model.data.p2.interest_capital = interestCapital
        }
        return try {
            service.ut_REQ_ACTION(model).flat()
        } catch (e: Throwable) {
            return ResponseModel<Any>().getModelError(e)
        }
    }

    /**
     * Calls IFA_UT_CALULATOR_LIQUID_INFOR. Compared with getCALULATOR_INFOR it uses a contract id
     * instead of an appendix, sends the date as liquid_date, and again fills p2.mkt_id from the
     * mkt argument.
     */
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


    /**
     * Copies the filter from DataRequestPLEDGE_CONTRACT field by field: three from/to date ranges
     * (open, expire, liquid), status, account, contract number, ordering, balance flag and paging.
     * orderby and isBalance are renamed to order_by and is_balance in p2.
     */
    suspend fun getGET_PLEDGE_CONTRACT(dataRequestPLEDGE_CONTRACT: DataRequestPLEDGE_CONTRACT): ResponseModel<List<ResponsePledgeContract>> {
        val model = RequestModel()
        val accountInfo = getAccountInfo()
        model.group = "NBOND_IFA"
        model.user = accountInfo.mkt_id
        model.session = accountInfo.sid
        model.data.type = TYPE_CURSOR
        model.data.cmd = "API.IFA_UT_GET_PLEDGE_CONTRACT"

        model.data.p1.user = accountInfo.mkt_id
        model.data.p1.account = ""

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

        return try {
            service.getGET_PLEDGE_CONTRACT(model)
                .flat()
        } catch (e: Throwable) {
            ResponseModel<List<ResponsePledgeContract>>().getModelError(e)
        }
    }
    /**
     * Sends IFA_API_UT_REQ_ACTION_LIQUID with the fixed action UT_LIQUID. The contract id and
     * capital may be null and are sent as given, while showDate becomes request_date.
     */
    suspend fun req_ACTION_LIQUID(pkContractId: String?, showDate: String, cCapital: String?): ResponseModel<Any> {
        val model = RequestModel()
        val accountInfo = getAccountInfo()
        model.group = "NBOND_IFA"
        model.user = accountInfo.mkt_id
        model.session = accountInfo.sid
        model.data.type = TYPE_CURSOR
        model.data.cmd = "API.IFA_API_UT_REQ_ACTION_LIQUID"

        model.data.p1.user = accountInfo.mkt_id
        model.data.p1.account = ""

        model.data.p2.action = "UT_LIQUID"
        model.data.p2.contract_id = pkContractId
        model.data.p2.request_date = showDate
        model.data.p2.capital_liquid = cCapital

        return try {
            service.req_ACTION_LIQUID(model)
                .flat()
        } catch (e: Throwable) {
            ResponseModel<Any>().getModelError(e)
        }
    }
    /**
     * Fetches one pledge contract by a nullable id through IFA_UT_GET_PLEDGE_CONTRACT_INFOR; a
     * null id is sent as null.
     */
    suspend fun getPLEDGE_CONTRACT_INFOR(id : String?): ResponseModel<List<CONTRACT_INFOR>> {
        val model = RequestModel()
        val accountInfo = getAccountInfo()
        model.group = "NBOND_IFA"
        model.user = accountInfo.mkt_id
        model.session = accountInfo.sid
        model.data.type = TYPE_CURSOR
        model.data.cmd = "API.IFA_UT_GET_PLEDGE_CONTRACT_INFOR"
        model.data.p1.user = accountInfo.mkt_id
        model.data.p1.account = ""
        model.data.p2.id = id

        return try {
            service.getPLEDGE_CONTRACT_INFOR(model)
                .flat()
        } catch (e: Throwable) {
            ResponseModel<List<CONTRACT_INFOR>>().getModelError(e)
        }
    }
    /**
     * Fetches one contract's detail by id with IFA_API_UT_CONTRACT_DETAIL, with p1.account left
     * blank.
     */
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
    /**
     * Fetches one liquidation's detail by id with IFA_API_UT_LIQUID_DETAIL; the request layout
     * matches getUT_CONTRACT_DETAIL.
     */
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
    /**
     * Fetches one appendix with IFA_UT_APPENDIX_DETAIL. The reply parses into the
     * ResponseGetApendix type that getAPPENDIX also uses, here as a List rather than a
     * MutableList.
     */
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
