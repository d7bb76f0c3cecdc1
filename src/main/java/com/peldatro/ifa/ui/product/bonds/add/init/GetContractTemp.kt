/*
 * Fetches a contract template on ioContext while a progress indicator shows, then shows either the
 * response message or the returned template.
 */
package com.peldatro.ifa.ui.product.bonds.add.init

import com.peldatro.ifa.services.controller.BondRepository
import com.peldatro.ifa.services.entity.NbondContractBeforeAddRequest
import kotlinx.coroutines.withContext

suspend fun InitContractPresenter.getContractTemp(model: NbondContractBeforeAddRequest) {
    view.showProgress(true)
    withContext(ioContext) { BondRepository.getContractTemp(model) }.run {
        view.showProgress(false)
        // Only rc 1 counts as success; any other value shows rs.
        if (rc != 1) {
            view.showMessage(rs)
        } else {
            data?.let { it ->
                view.updateContractTemp(it)
            }
        }
    }
}
