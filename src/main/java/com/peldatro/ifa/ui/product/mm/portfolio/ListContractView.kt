/*
 * Has the same list, count, reset and progress callbacks as ListContractEndView, plus callbacks
 * for BaseData lists and date and amount filter text.
 */
package com.peldatro.ifa.ui.product.mm.portfolio

import com.peldatro.ifa.widget.model.BaseData

interface ListContractView {
    fun updateCTV(list: List<BaseData>)
    fun updateDateFilter(date: String)
    fun updateAmtFilter(amt: String)
    fun updateSortAmt(list: List<BaseData>)
    fun updateSortDate(list: List<BaseData>)
    fun updateContractList(list: List<Any>)
    fun updateCountSize(count: String)
    fun resetCardView()
    fun showProgress(isVisible: Boolean)
}
