/*
 * Creates a fund contract and reports the outcome to an AddFundContractView, showing progress
 * around the repository call.
 */
package com.peldatro.ifa.ui.product.hdut.add

import com.peldatro.ifa.base.PresenterBase
import com.peldatro.ifa.services.controller.FundRepository
import com.peldatro.ifa.services.entity.FundCreateContractRequest
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class AddFundContractPresenter(private val view: AddFundContractView) : PresenterBase() {
    fun addContract(model: FundCreateContractRequest) {
        uiScope.async {
            view.showProgress(true)
            // The repository call runs on ioContext, and the coroutine suspends here until the
            // response returns.
            val response = withContext(ioContext) {
                FundRepository.createContract(model)
            }
            view.showProgress(false)
            // Codes -1986 and -1895 only show rs. Any other code goes to updateAddContract, and
            // only rc 1 counts as success, so rc 0 reports failure.
            when (response.rc) {
                -1986 -> {
                    view.showMessage(response.rs)
                }
                -1895 -> {
                    view.showMessage(response.rs)
                }
                else -> {
                    view.updateAddContract(response.rc == 1, response.rs)
                }
            }
        }
    }
}
