/*
 * Builds the interest payment choices for the named product from productList and sends them to the
 * view.
 */
package com.peldatro.ifa.ui.product.bonds.add.init

import com.peldatro.ifa.widget.model.BaseData
import kotlinx.coroutines.withContext

/**
 * For example, "A|x, B|y" gives BaseData("A", "x") and BaseData("B", "y"); an unmatched product or
 * a null field gives an empty list.
 */
suspend fun InitContractPresenter.getInterestPayment(product: String) {
    // interest_payment holds comma-separated "first|second" pairs
    interestPaymentList = withContext(defaultContext) {
        (productList?.find { it.product_name == product }?.interest_payment?.split(
            ","
        )
            ?.map { it.split("|") }?.map { BaseData(it[0].trim(), it[1].trim()) }
            ?: emptyList()).toMutableList()
    }
    view.updateInterestPayment(interestPaymentList)
}
