/*
 * Callbacks for the suggested-customer screen. The customer list mixes account records with status
 * strings.
 */
package com.peldatro.ifa.ui.product.bonds.add

import com.peldatro.ifa.widget.model.BaseData

interface CustomerSugestedView {
    fun updateCustomerList(accountList: List<Any>)
    fun showProgress(isShow: Boolean)
    fun updateCTV(list: List<BaseData>)
    fun updateCountSize(time: String)
}
