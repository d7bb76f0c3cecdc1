/*
 * Screen callbacks the add-contract presenter drives: progress, messages and create result.
 */
package com.peldatro.ifa.ui.product.hdut.add

interface AddFundContractView {
    fun showProgress(show: Boolean)
    fun showMessage(msg: String)
    fun updateAddContract(success: Boolean, message: String? = null)
}
