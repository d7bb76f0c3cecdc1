/*
 * Loads a liquidation detail record by id. The repository call runs on ioContext while the view
 * shows progress. Back on uiScope, the callback gets the first entry only if checkData accepts the
 * response and the data list is non-empty.
 */
package com.peldatro.ifa.ui.product.bonds.sponsor.advance.toreturn.detail

import android.content.Context
import com.peldatro.ifa.base.PresenterBase
import com.peldatro.ifa.services.controller.BondRepository
import com.peldatro.ifa.services.entity.ResponseLiquidDetail
import com.peldatro.ifa.utils.checkData
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class DetailReturnPresenter(val view: DetailAdvanceView) : PresenterBase() {
    fun getUT_LIQUID_DETAIL(context: Context, id: String , result:(data : ResponseLiquidDetail) -> Unit) {
        uiScope.async {
            view.showProgress(true)
            val toreturn = withContext(ioContext){
                BondRepository.getUT_LIQUID_DETAIL(id)
            }
            // Progress is hidden before the check, so it also clears on rejected or empty
            // responses, which never reach the callback.
            view.showProgress(false)
            if (toreturn.rc.checkData(toreturn.rs, context) && toreturn.data?.isNotEmpty() == true) {
                val data = toreturn.data!!
                result (data[0])
            }

        }

    }
}
