/*
 * Fetches a product's sell types on defaultContext, stores them in the presenter's sellTypeList,
 * then gives the view either that whole list or a single description.
 */
package com.peldatro.ifa.ui.product.bonds.add.init

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun InitContractPresenter.getSellType(product: String, show: Boolean) {
    uiScope.launch {

        sellTypeList = withContext(defaultContext) {
            getSellTypeCoroutine(product)
        }
        // When show is true and the fetched list is empty, the view gets an empty string.
        if (!show) {
            view.updateSellType(sellTypeList)
        } else {
            // Only the first sell type's description is shown
            view.updateSellType(sellTypeList.firstOrNull()?.description ?: "")
        }
    }
}
