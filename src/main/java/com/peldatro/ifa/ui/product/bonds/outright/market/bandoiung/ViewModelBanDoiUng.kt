/*
 * Fetches bond data for an account: the HTML content for a lot, suggested accounts, sell-order
 * details, contract lists, and order confirmation. Every method follows the same path. It returns
 * at once if the network is down, launches on uiScope, runs the BondRepository call on ioContext,
 * and calls the callback only when checkData accepts the response's rc and rs. When the network is
 * down or the check fails, the callback is never called, so callers get no sign of failure.
 */
package com.peldatro.ifa.ui.product.bonds.outright.market.bandoiung

import android.content.Context
import com.altatia.smartone.ui.view.base.BaseViewModel
import com.peldatro.ifa.services.controller.BondRepository
import com.peldatro.ifa.services.entity.HtmlBond
import com.peldatro.ifa.services.entity.NBondSugestedAccount
import com.peldatro.ifa.services.entity.NBondSugestedAccountRequest
import com.peldatro.ifa.services.entity.ReqSellMutual
import com.peldatro.ifa.services.entity.SellList
import com.peldatro.ifa.utils.checkData
import com.peldatro.ifa.utils.isNetworkConnected
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ViewModelBanDoiUng: BaseViewModel() {
    /**
     * Only the first element of the returned data is passed to the callback.
     */
    fun getHTMLBond(account: String, lot_id: String, context: Context, callback: (HtmlBond)-> Unit) {
        if (isNetworkConnected(context)) {
            uiScope.launch {
                    val response = withContext(ioContext) { BondRepository.getHTMLBond(account, lot_id) }

                    if (checkData(response.rc, response.rs, context)) {
                        callback(response.data!![0])
                    }
            }
        }
    }

    fun getListAccounts(context: Context, name: String, callback: (List<NBondSugestedAccount>) -> Unit){
        // The request is built before the network check and is fixed to page 1 with 50 records,
        // with the typed name as the account filter.
        var req = NBondSugestedAccountRequest ()
        req.page = "1"
        req.record = "50"
        req.account = name
        if (isNetworkConnected(context)) {
            uiScope.launch {
                val response = withContext(ioContext) { BondRepository.getSuggestedAccount(req) }

                if (checkData(response.rc, response.rs, context)) {
                    // Unlike the other methods, a response that passes checkData but has null data
                    // skips the callback instead of dereferencing it.
                    response.data?.let {
                        callback(it)

                    }
                }
            }
        }
    }

    fun detailBanDoiUng( account : String, pKORDERID : Int?, context: Context, cAPPENDIXID : String, callback: (List<ReqSellMutual>) -> Unit){
        if (isNetworkConnected(context)) {
            uiScope.launch {
                val response = withContext(ioContext) { BondRepository.detailREQSellMUTUAL(account, pKORDERID, cAPPENDIXID) }

                if (checkData(response.rc, response.rs, context)) {
                    callback(response.data!!)
                }
            }
        }
    }

    fun callListContract(account : String, context: Context, order_id : Long, callback: (List<SellList>) -> Unit){
        if (isNetworkConnected(context)) {
            uiScope.launch {
                val response = withContext(ioContext) {BondRepository.callListContract(account, order_id) }

                if (checkData(response.rc, response.rs, context)) {
                    callback(response.data!!)
                }
            }
        }
    }
    /**
     * The callback only ever receives true, so a caller can treat any call to it as success.
     */
    fun confirmBanDoiUng(account : String, pKORDERID : Int, appendix_id : String, context: Context, callback: (Boolean) -> Unit){
        if (isNetworkConnected(context)) {
            uiScope.launch {
                val response = withContext(ioContext) { BondRepository.confirmBanDoiUng(account,pKORDERID,appendix_id) }
                if (checkData(response.rc, response.rs, context)) {
                    callback(true)

                }

            }
        }
    }
}
