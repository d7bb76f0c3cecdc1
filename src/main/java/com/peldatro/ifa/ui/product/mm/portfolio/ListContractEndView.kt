/*
 * Callbacks that the presenter uses to draw the list, count label and progress.
 */
package com.peldatro.ifa.ui.product.mm.portfolio

interface ListContractEndView {
    fun updateContractList(list: List<Any>)
    fun updateCountSize(count: String)
    fun resetCardView()
    fun showProgress(isVisible: Boolean)
}
