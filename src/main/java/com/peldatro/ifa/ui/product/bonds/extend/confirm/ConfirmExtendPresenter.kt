/*
 * Presenter for the confirmation screen; it holds the view and adds no behaviour.
 */
package com.peldatro.ifa.ui.product.bonds.extend.confirm

import com.peldatro.ifa.base.PresenterBase

class ConfirmExtendPresenter(private val view: ConfirmExtendView) : PresenterBase() {

}
