/*
 * It has the same callbacks as ListContractEndView, plus updateCTV, which takes a BaseData list.
 */
package com.peldatro.ifa.ui.product.bonds.list

import com.peldatro.ifa.widget.model.BaseData

interface ListContractView {
    fun showProgress(isShow: Boolean)
    fun updateCTV(dataList: List<BaseData>)
    fun resetCardView()
    fun updateCountSize(countSize: String)
    fun updateContractList(list: List<Any>)
}
