/*
 * Fetches one early-liquidation record for an identifier. The repository call runs on ioContext,
 * and the response is then checked by checkData before its first record reaches the caller's
 * callback.
 */
package com.peldatro.ifa.ui.product.bonds.list.liquid.detail

import android.content.Context
import com.altatia.smartone.ui.view.base.BaseViewModel
import com.peldatro.ifa.services.controller.BondRepository
import com.peldatro.ifa.services.entity.ResponseDetailLiqui
import com.peldatro.ifa.utils.checkData
import com.peldatro.ifa.utils.isNetworkConnected
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class ViewModelDetailLiqui : BaseViewModel() {

    fun getIFA_VIEW_LIQUID_INFO(
        context: Context,
        reg_id: String, result: (ResponseDetailLiqui) -> Unit
    ) {
        // When offline, nothing is requested and the callback is never called.
        if (context.isNetworkConnected()) {
            uiScope.async {
                val news = withContext(ioContext) {
                    BondRepository.getIFA_VIEW_LIQUID_INFO(reg_id)
                }
                if (checkData(news.rc, news.rs, context)) {
                    // Throws if checkData accepts a response whose data is null.
                    val data = news.data!!
                    // Only the first record of the response is shown
                    if (data.isNotEmpty()) result(data[0])
                }
            }
        }
    }
}
