/*
 * Loads one contract's detail for the activity. The repository call runs on the IO context inside
 * the UI scope, with the progress indicator turned on before it and off after it. Only the first
 * record is passed to the callback, and only when checkData accepts the response and the list is
 * non-empty.
 */
package com.peldatro.ifa.ui.product.bonds.sponsor.advance.newadvance.detail

import android.content.Context
import com.peldatro.ifa.base.PresenterBase
import com.peldatro.ifa.services.controller.BondRepository
import com.peldatro.ifa.services.entity.ResponseContractDetail
import com.peldatro.ifa.utils.checkData
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class DetailAdvancePresenter(val view: DetailAdvanceView) : PresenterBase() {

    fun getUT_CONTRACT_DETAIL(context: Context, id: String, result: (data: ResponseContractDetail) -> Unit
    ) {
        uiScope.async {
            view.showProgress(true)
            // Runs the request off the UI thread; the coroutine then resumes in the UI scope.
            val model = withContext(ioContext) {
                BondRepository.getUT_CONTRACT_DETAIL(id)
            }
            view.showProgress(false)
            // If checkData rejects the codes or the list is null or empty, the callback is never
            // called and the screen stays unfilled.
            if (checkData(model.rc, model.rs, context)) {
               if(!model.data.isNullOrEmpty()){
                  var idResponse = model.data!!
                   result(idResponse[0])
               }
            }
        }
    }
}
