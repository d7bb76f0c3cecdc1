/*
 * Wraps four bond requests (order detail, account suggestions, confirmation and HTML content) in
 * one pattern: check connectivity, launch on uiScope, run the BondRepository call on ioContext,
 * then pass the result to onResult only if checkData accepts the rc/rs pair. When offline, the
 * request is skipped and onResult is not called. The methods share no state and need no call
 * order.
 */
package com.peldatro.ifa.ui.product.bonds.outright.market.muadoiung

import android.content.Context
import com.peldatro.ifa.R
import com.peldatro.ifa.services.controller.BondRepository
import com.peldatro.ifa.services.entity.DetailMuaDoiUng
import com.peldatro.ifa.services.entity.HtmlBond
import com.peldatro.ifa.services.entity.NBondSugestedAccount
import com.peldatro.ifa.services.entity.NBondSugestedAccountRequest
import com.peldatro.ifa.utils.checkData
import com.peldatro.ifa.utils.isNetworkConnected
import com.peldatro.ifa.utils.toast
import com.altatia.smartone.ui.view.base.BaseViewModel
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class ViewModelMuaDoiUng : BaseViewModel() {
    fun callMuaDoiUng(
        pKORDERID: Int,
        account: String,
        context: Context,
        onResult: (DetailMuaDoiUng) -> Unit
    ) {
        if (isNetworkConnected(context)) uiScope.async {
            val model = withContext(ioContext) {
                BondRepository.callMuaDoiUngDetail(pKORDERID, account)
            }
            if (checkData(model.rc, model.rs, context)) {
                // Only the first element of the returned data list reaches the caller.
                onResult(model.data!![0])
            }
        }
    }

    fun getListAccounts(
        context: Context,
        name: String,
        onResult: (List<NBondSugestedAccount>) -> Unit
    ) {
        val nBondSugestedAccountRequest = NBondSugestedAccountRequest()
        // The request asks for page 1 with record set to 50, filtered by the typed name in
        // account.
        nBondSugestedAccountRequest.page = "1"
        nBondSugestedAccountRequest.record = "50"
        nBondSugestedAccountRequest.account = name
        if (isNetworkConnected(context)) uiScope.async {
            val model = withContext(ioContext) {
                BondRepository.getSuggestedAccount(nBondSugestedAccountRequest)
            }
            if (checkData(model.rc, model.rs, context)) {
                // A null data list passes checkData but skips the callback, so the caller gets
                // nothing rather than an empty list.
                model.data?.let { onResult(it) }
            }

        }
    }

    fun confirmMDU(
        account: String,
        pKORDERID: Long,
        context: Context,
        onResult: (Boolean) -> Unit
    ) {
        if (isNetworkConnected(context)) uiScope.async {
            val model = withContext(ioContext) {
                BondRepository.confirmMDU(account, pKORDERID)
            }
            if (checkData(model.rc, model.rs, context)) {
                // onResult only ever receives true, and it runs before the success toast; on
                // failure it is not called at all.
                onResult(true)
                context.toast(context.getString(R.string.confirm_succes))
            }
        }
    }

    fun getHTMLBond(
        account: String,
        lot_id: String,
        context: Context,
        onResult: (HtmlBond) -> Unit
    ) {
        if (isNetworkConnected(context)) uiScope.async {
            val model = withContext(ioContext) {
                BondRepository.getHTMLBond(account, lot_id)
            }
            if (checkData(model.rc, model.rs, context)) {
                // Like callMuaDoiUng, only the first returned HtmlBond is delivered.
                onResult(model.data!![0])
            }
        }
    }
}
