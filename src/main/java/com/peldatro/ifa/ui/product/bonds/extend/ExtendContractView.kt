/*
 * Callbacks the extension presenter uses for progress, errors and the add result.
 */
package com.peldatro.ifa.ui.product.bonds.extend

interface ExtendContractView {

    fun showMessage(message: String)
    fun showProgress(showProgress: Boolean)
    fun updateAddContract(isSuccess: Boolean, message: String? = null)
}
