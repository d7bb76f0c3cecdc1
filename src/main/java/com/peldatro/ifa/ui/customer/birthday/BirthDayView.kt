/*
 * Declares the callbacks a birthday customer screen implements to receive list, filter and count
 * updates, card resets and progress state.
 */
package com.peldatro.ifa.ui.customer.birthday

import com.peldatro.ifa.base.BaseView
import com.peldatro.ifa.widget.model.BaseData

interface BirthDayView : BaseView {
    fun updateCTV(list: List<BaseData>)
    fun updateCustomerList(customerList: List<Any>)
    fun updateCountSize(count: String)
    fun updateDobFilter(dobList: List<BaseData>, isFirst: Boolean = false)
    fun resetCardView()
    fun showProgress(show: Boolean)

}
