package com.peldatro.ifa.services.controller

import com.peldatro.ifa.services.RetrofitClient
import com.peldatro.ifa.services.entity.ItemBuy
import com.peldatro.ifa.services.entity.ReqSell
import com.peldatro.ifa.services.entity.RequestModel
import com.peldatro.ifa.services.entity.ResponseModel
import com.peldatro.ifa.services.entity.TYPE_CURSOR
import com.peldatro.ifa.services.entity.dataBuyOutright
import com.peldatro.ifa.services.entity.itemSellDetail

// Suspending calls that build a request for the bond service, send it, and
// return the flattened result or a model error.
class BondRepository {
    companion object {
        /**
         * Created once, on first use of the companion, and shared by every BondRepository
         * instance.
         */
        private val service = RetrofitClient.getBondService()
    }


    suspend fun confirmSell(
        appendix_id: String, account: String, unit: String, rate_expect: Double
    ): ResponseModel<List<String>> {
        val model = RequestModel()
        // getAccountInfo() runs outside the try, so anything it throws reaches the caller instead
        // of coming back as a model error.
        val account_info = getAccountInfo()
        model.group = "NBOND_IFA"
        model.user = account_info.mkt_id
        model.session = account_info.sid
        model.data.type = TYPE_CURSOR
        model.data.cmd = "API.IFA_CONFIRM_SELL_OUTRIGHT"

        model.data.p1.user = account_info.mkt_id
        // The confirm and request steps leave p1.account blank and carry the account in p2. The
        // detail and buy-outright lookups put it in p1 instead.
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
        // The unit count goes out as text, so 500L is sent as "500".
        model.data.p2.unit = unit.toString()
        model.data.p2.rate_expect = rate_expect
        model.data.p2.account = account

        return try {
            service.getReqSell(model).flat()
        } catch (throwable: Throwable) {
            ResponseModel<List<ReqSell>>().getModelError(throwable)
        }
    }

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
        // As in confirmBuy, a non-numeric rateExpect throws here, before the request is sent.
        model.data.p2.rate_expect = rateExpect.toDouble()
        return try {
            service.dataBuyOutright(model).flat()
        } catch (throwable: Throwable) {
            ResponseModel<List<dataBuyOutright>>().getModelError(throwable)
        }
    }

    suspend fun callLotAvall4BuyList(): ResponseModel<List<ItemBuy>> {
        val model = RequestModel()
        val account_info = getAccountInfo()
        model.group = "NBOND_IFA"
        model.user = account_info.mkt_id
        model.session = account_info.sid
        model.data.type = TYPE_CURSOR
        model.data.cmd = "API.IFA_LOT_AVAIL_4_BUY_LIST"

        // The buy list is filtered only by the user. No account or p2 fields are set.
        model.data.p1.user = account_info.mkt_id
        return try {
            service.lotAvall4BuyList(model).flat()
        } catch (throwable: Throwable) {
            ResponseModel<List<ItemBuy>>().getModelError(throwable)
        }
    }



}
