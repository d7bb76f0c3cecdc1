/*
 * Runs the network calls behind the outright bond buy screen and the sell history detail, handing
 * each result to the caller's callback. Every method follows the same path: it checks
 * isNetworkConnected, launches in uiScope, runs the BondRepository call inside ioContext, then
 * passes the response rc and rs to checkData. The callback runs only when checkData returns true.
 * When there is no network or the check fails, nothing is sent back, so the caller gets no signal.
 * No state is kept between calls.
 */
package com.peldatro.ifa.ui.product.bonds.outright.market.buy

import android.content.Context
import com.altatia.smartone.ui.view.base.BaseViewModel
import com.peldatro.ifa.services.controller.BondRepository
import com.peldatro.ifa.services.entity.ItemBuy
import com.peldatro.ifa.services.entity.ItemDetailHistory
import com.peldatro.ifa.services.entity.NBondSugestedAccount
import com.peldatro.ifa.services.entity.NBondSugestedAccountRequest
import com.peldatro.ifa.services.entity.dataBuyOutright
import com.peldatro.ifa.utils.checkData
import com.peldatro.ifa.utils.isNetworkConnected
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ViewModelBuy : BaseViewModel() {
    /**
     * Loads the list of lots available to buy and passes the response data to the callback once
     * checkData accepts the response.
     */
    fun callBuy(context: Context, callback: (List<ItemBuy>) -> Unit) {
        if (context.isNetworkConnected()) {
            uiScope.launch {
                val response = withContext(ioContext) {
                    BondRepository.callLotAvall4BuyList()
                }
                if (checkData(response.rc, response.rs, context)) {
                    callback.invoke(response.data!!)
                }
            }
        }
    }

    fun getListAccounts(
        context: Context, name: String, callback: (List<NBondSugestedAccount>) -> Unit
    ) {
        // The search always asks for page "1" with 50 records, filtered by the given account name,
        // so matches past the first 50 are never fetched.
        val request = NBondSugestedAccountRequest()
        request.page = "1"
        request.record = "50"
        request.account = name
        if (context.isNetworkConnected()) {
            uiScope.launch {
                var response = withContext(ioContext) { BondRepository.getSuggestedAccount(request) }
                if (checkData(response.rc, response.rs, context)) {
                    // When the response has no data, the coroutine ends here and the callback is
                    // not called.
                    val data = response.data ?: return@launch
                    callback.invoke(data)
                }
            }
        }
    }

    /**
     * Takes the same four order inputs as confirmBuy and passes them to the repository unchanged
     * and in the same order.
     */
    fun getDataBuyOutright(
        rateExpect: String,
        unit: String,
        itemspinerLotid: String,
        account: String,
        context: Context,
        callback: (List<dataBuyOutright>) -> Unit
    ) {
        if (context.isNetworkConnected()) {
            uiScope.launch {
                var response = withContext(ioContext) {
                    BondRepository.getDataBuyOutright(rateExpect, unit, itemspinerLotid, account)
                }
                if (checkData(response.rc, response.rs, context)) {
                    callback.invoke(response.data!!)
                }
            }
        }
    }

    fun confirmBuy(
        rateExpect: String,
        unit: String,
        itemspinerLotid: String,
        account: String,
        context: Context,
        callback: (rc: Int) -> Unit
    ) {
        if (context.isNetworkConnected()) {
            uiScope.launch {
                var response = withContext(ioContext) {
                    BondRepository.confirmBuy(rateExpect, unit, itemspinerLotid, account)
                }
                if (checkData(response.rc, response.rs, context)) {
                    // The callback gets the response rc, and only after checkData has accepted it.
                    callback.invoke(response.rc)
                }
            }
        }
    }

    fun detailSellHistory(
        order_date: String,
        order_id: Long,
        account: String,
        context: Context,
        callback: (itemDetail: ItemDetailHistory) -> Unit
    ) {
        if (context.isNetworkConnected()) {
            // Unlike the other methods, this one starts its work with async, and the Deferred it
            // returns is not kept.
            uiScope.async {
                val response = withContext(ioContext) {
                    BondRepository.detailSellHistory(order_date, order_id, account)
                }
                if (checkData(response.rc, response.rs, context)) {
                    val data = response.data ?: return@async
                    // Only the first entry of the detail list is shown
                    val item = data.firstOrNull() ?: return@async
                    callback.invoke(item)
                }
            }
        }
    }

}
