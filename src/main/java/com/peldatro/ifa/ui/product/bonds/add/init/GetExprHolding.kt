/*
 * Loads holdings on ioContext, turns each into BaseData, stores them on the presenter and sends
 * that list to the view.
 */
package com.peldatro.ifa.ui.product.bonds.add.init

import com.peldatro.ifa.services.controller.BondRepository
import com.peldatro.ifa.services.entity.NbondExprHoldingRequest
import kotlinx.coroutines.withContext

suspend fun InitContractPresenter.getExprHolding(request: NbondExprHoldingRequest) {
    view.showProgress(true)
    val response = withContext(ioContext) { BondRepository.getExprHolding(request) }
    view.showProgress(false)
    response.data?.also { it ->
        exprHoldingExp = it.map { exprHolding -> exprHolding.getBaseData() }.toMutableList()
        view.updateExprHolding(exprHoldingExp)
    }
}
