/*
 * Callbacks the presenter uses to show bank lists, bank options, progress and messages on screen.
 */
package com.peldatro.ifa.ui.product.hdut.add.payment

import com.peldatro.ifa.services.entity.NbondBank
import com.peldatro.ifa.widget.model.BaseData

interface PaymentFundView {
    fun updateBankList(list: List<Any>)
    fun updateBank(banks: List<BaseData>)
    fun updateBankListRadioGroup(list: List<NbondBank>)
    fun nextPage()
    fun showMessage(msg: String)
    fun showProgress(show: Boolean)
}
