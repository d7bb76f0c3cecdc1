/*
 * Declares the updates a contract list screen accepts: list and option data, a count, loading
 * state and a reset.
 */
package com.peldatro.ifa.ui.product.hdut.detail

import com.peldatro.ifa.widget.model.BaseData

interface ListContractFundView {
    fun updateContractList(list:List<Any>)
    fun updateStatus(list:List<BaseData>)
    fun updateCTV(list:List<BaseData>)
    fun showProgress(show:Boolean)
    fun updateCountSize(count: String)
    fun resetCardView()
}
