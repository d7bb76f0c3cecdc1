/*
 * Submits a bond contract request and reports the outcome to AddContractView, with a progress
 * indicator shown only while the repository call is running.
 */
package com.peldatro.ifa.ui.product.bonds.add

import com.peldatro.ifa.base.PresenterBase
import com.peldatro.ifa.services.controller.BondRepository
import com.peldatro.ifa.services.entity.NbondContractAddRequest
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class AddContractPresenter(private val view: AddContractView) : PresenterBase() {

    fun addContract(model: NbondContractAddRequest) {
                uiScope.async {
                    view.showProgress(true)
                    // The repository call runs on ioContext, and the later view calls run back in
                    // uiScope.
                    val result = withContext(ioContext) {
                        BondRepository.addBondContract(model)
                    }
                    view.showProgress(false)
                    // Codes -1986 and -1895 only show the server message. Any other code reports
                    // success only when rc is 1, so rc 0 gives updateAddContract(false, rs).
                    when (result.rc) {
                        -1986 -> view.showMessage(result.rs)
                        -1895 -> view.showMessage(result.rs)
                        else -> view.updateAddContract(result.rc == 1, result.rs)
                    }
                }
    }
}
