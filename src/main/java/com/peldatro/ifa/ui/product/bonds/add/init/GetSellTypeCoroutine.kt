package com.peldatro.ifa.ui.product.bonds.add.init

import com.peldatro.ifa.widget.model.BaseData

/**
 * Returns empty when productList is null or no name matches; "a|b, c|d" gives BaseData(a,b),
 * BaseData(c,d).
 */
internal fun InitContractPresenter.getSellTypeCoroutine(
    productName: String
): MutableList<BaseData> {
    // sell_type holds comma-separated entries, each split on '|' into the two BaseData values
    val data = productList
        ?.firstOrNull { it.product_name == productName }
        ?.sell_type
        ?.split(",")
        ?.map { it.split("|") }
        ?.map { BaseData(it[0].trim(), it[1].trim()) }
        .orEmpty()
    return data.toMutableList()
}
