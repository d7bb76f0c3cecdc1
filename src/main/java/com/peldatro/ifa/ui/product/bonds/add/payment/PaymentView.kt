/*
 * Callbacks that PaymentPresenter drives: it toggles progress around its loads, shows the bank
 * list for each account and delivers the bank directory through updateBank.
 */
package com.peldatro.ifa.ui.product.bonds.add.payment

import com.peldatro.ifa.services.entity.NbondBank
import com.peldatro.ifa.widget.model.BaseData

interface PaymentView {

    fun showProgress(b: Boolean)
    fun updateBankListRadioGroup(lists: List<NbondBank>)
    fun updateBankList(list : List<*>)
    fun showMessage(message: String)
    fun nextPage()
    fun updateBank(banks: List<BaseData>)



}
