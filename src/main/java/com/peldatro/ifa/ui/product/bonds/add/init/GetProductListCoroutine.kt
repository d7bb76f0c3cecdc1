/*
 * Loads products on ioContext between progress calls, keeps them in productList for
 * getSellTypeCoroutine and shows their baseData.
 */
package com.peldatro.ifa.ui.product.bonds.add.init

import com.peldatro.ifa.services.entity.NBondProduct
import kotlinx.coroutines.withContext

internal suspend fun InitContractPresenter.getProductListCoroutine(
    custCode: String, amt: String, dueDate: String
) {
    view.showProgress(true)
    val model = withContext(ioContext) {
        fetchProductList(custCode, amt, dueDate)
    }

    view.showProgress(false)

    (model.data as List<NBondProduct>?)?.let {
        // Only runs for non-null data; otherwise productList and the view stay as they were.
        productList = it
        view.updateProductList(it.map { data -> data.baseData })
    }
}
