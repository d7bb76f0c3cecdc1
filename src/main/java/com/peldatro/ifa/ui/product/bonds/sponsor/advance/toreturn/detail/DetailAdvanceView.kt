/*
 * Lets the presenter toggle the detail screen's loading indicator.
 */
package com.peldatro.ifa.ui.product.bonds.sponsor.advance.toreturn.detail

interface DetailAdvanceView {
    fun showProgress(show : Boolean)
}
