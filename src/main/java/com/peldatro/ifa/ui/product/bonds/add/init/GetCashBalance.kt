/*
 * Loads an account's cash balance on ioContext, shows it on the view and returns it.
 */
package com.peldatro.ifa.ui.product.bonds.add.init

import com.peldatro.ifa.services.controller.BondRepository
import com.peldatro.ifa.services.entity.NbondCashBalance
import kotlinx.coroutines.withContext

suspend fun InitContractPresenter.getCashBalance(account: String): NbondCashBalance? {
    val response = withContext(ioContext) { BondRepository.getCashBalance(account) }
    // Null data skips the view update and returns null.
    return response.data?.also { view.updateCashBalance(it) }
}
