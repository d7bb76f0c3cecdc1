/*
 * These are the callbacks a presenter uses to show progress, count text and rows.
 */
package com.peldatro.ifa.ui.product.bonds.list

interface ListContractEndView {
    fun showProgress(isShow: Boolean)
    fun resetCardView()
    fun updateCountSize(countSize: String)
    fun updateContractList(list: List<Any>)
}
