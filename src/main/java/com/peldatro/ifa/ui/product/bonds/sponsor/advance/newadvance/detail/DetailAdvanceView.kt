/*
 * Lets the presenter show or hide loading without depending on the activity.
 */
package com.peldatro.ifa.ui.product.bonds.sponsor.advance.newadvance.detail

interface DetailAdvanceView {
    fun showProgress(show: Boolean)
}
