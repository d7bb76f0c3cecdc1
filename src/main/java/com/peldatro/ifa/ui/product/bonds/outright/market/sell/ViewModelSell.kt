/*
 * Drives the outright bond sell screen: each method checks connectivity, runs one BondRepository
 * call on ioContext from uiScope, and passes the response to checkData with its rc, rs and the
 * context before calling the callback back on the UI coroutine. When the device is offline or
 * checkData rejects the response, the method returns without calling its callback. The class keeps
 * no state of its own, using only the scopes inherited from BaseViewModel.
 */
package com.peldatro.ifa.ui.product.bonds.outright.market.sell

import android.content.Context
import com.altatia.smartone.ui.view.base.BaseViewModel
import com.peldatro.ifa.R
import com.peldatro.ifa.services.controller.BondRepository
import com.peldatro.ifa.services.entity.ItemDetailHistory
import com.peldatro.ifa.services.entity.NBondSugestedAccount
import com.peldatro.ifa.services.entity.NBondSugestedAccountRequest
import com.peldatro.ifa.services.entity.ReqSell
import com.peldatro.ifa.services.entity.SellList
import com.peldatro.ifa.services.entity.itemSellDetail
import com.peldatro.ifa.utils.checkData
import com.peldatro.ifa.utils.isNetworkConnected
import com.peldatro.ifa.utils.toast
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ViewModelSell : BaseViewModel() {

    /**
     * Requests the first page of at most 50 suggested accounts matching name, with page and record
     * sent as strings. The callback is skipped when data is null.
     */
    fun getListAccounts(context: Context, name: String, callback: (List<NBondSugestedAccount>) -> Unit) {
        val request = NBondSugestedAccountRequest().apply {
            page = "1"
            record = "50"
            account = name
        }

        if (isNetworkConnected(context)) {
            // The returned Deferred is not kept or awaited, so this behaves as a fire-and-forget
            // coroutine like launch.
            uiScope.async {
                val res = withContext(ioContext) {
                    BondRepository.getSuggestedAccount(request)
                }
                if (checkData(res.rc, res.rs, context)) {
                    res.data?.let {
                        callback.invoke(it)
                    }
                }
            }
        }
    }

    fun callListContract(context: Context, account: String, callback: (List<SellList>) -> Unit) {
        if (isNetworkConnected(context)) {
            uiScope.async {
                val res = withContext(ioContext) {
                    BondRepository.callListContract(account)
                }
                if (checkData(res.rc, res.rs, context)) {
                    // Unlike getListAccounts, data is asserted non-null here once checkData
                    // passes.
                    callback.invoke(res.data!!)

                }

            }
        }
    }


    fun detailSell(
        context: Context,
        appendix_id: String,
        account: String,
        callback: (List<itemSellDetail>) -> Unit
    ) {
        if (isNetworkConnected(context)) {
            uiScope.async {
                val res = withContext(ioContext) {
                    BondRepository.detailSell(appendix_id, account)
                }
                if (checkData(res.rc, res.rs, context
                    )
                ) {
                    callback.invoke(res.data!!)
                }
            }
        }
    }

    /**
     * Sends the sell quote parameters, with unit as a Long and rate_expect as a Double, and
     * returns the resulting ReqSell list.
     */
    fun getDataSellOutright(
        appendix_id: String,
        account: String,
        unit: Long,
        rate_expect: Double,
        context: Context,
        callback: (List<ReqSell>) -> Unit
    ) {
        if (isNetworkConnected(context)) {
            // Uses launch where the other methods use async; in both cases nothing waits for the
            // result.
            uiScope.launch {
                val res = withContext(ioContext) {
                    BondRepository.detailREQSell(appendix_id, account, unit, rate_expect)
                }
                if (checkData(res.rc, res.rs, context
                    )
                ) {
                    callback.invoke(res.data!!)
                }
            }
        }
    }

    /**
     * Takes unit as a String, whereas getDataSellOutright takes it as a Long.
     */
    fun confirmSell(
        appendix_id: String,
        account: String,
        unit: String,
        rate_expect: Double,
        context: Context,
        callback: (Int) -> Unit

    ) {

        if (isNetworkConnected(context)) {
            uiScope.async {
                val res = withContext(ioContext) {
                    BondRepository.confirmSell(appendix_id,account,unit,rate_expect)
                }
                if (checkData(res.rc,res.rs,context)){
                    // The callback receives the response code rather than any data, and the
                    // success toast is shown only after checkData passes.
                    callback.invoke(res.rc)
                    toast(context,context.getString(R.string.confirm_succes))
                }
            }
        }

    }

    fun detailSellHistory(
        order_date: String,
        order_id: Long,
        account: String,
        context: Context,
        callback: (ItemDetailHistory) -> Unit

    ) {
        if (isNetworkConnected(context)) {
            uiScope.async {
                val res = withContext(ioContext) {

                    BondRepository.detailSellHistory(order_date,order_id,account)
                }
                if (checkData(res.rc,res.rs,context
                    )
                ) {
                    // only the first history entry is passed on
                    res.data?.let {
                        // Indexing requires at least one entry. A null first element makes
                        // return@async end the coroutine, so the callback is not called.
                        callback.invoke(it[0]?:return@async)
                    }
                }
            }

        }
    }

}
