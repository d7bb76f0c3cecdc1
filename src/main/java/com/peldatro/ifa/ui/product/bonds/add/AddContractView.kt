/*
 * Screen callbacks that AddContractPresenter drives after a contract submit.
 */
package com.peldatro.ifa.ui.product.bonds.add

interface AddContractView {
    fun showProgress(isShow: Boolean)
    fun showMessage(message: String)
    fun updateAddContract(isSuccess: Boolean, message: String? = null)
}
