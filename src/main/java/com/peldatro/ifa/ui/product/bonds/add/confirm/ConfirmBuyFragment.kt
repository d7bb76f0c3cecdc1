/*
 * Shows a read-only confirmation screen for a bond purchase. The host inflates it, fills it with
 * showView from a ContractTmpModel, and may set the two extra labels through setMkIdAndMt. To
 * advance, the host calls validateData, which fires the callback registered through
 * setCallBackNextPage. showView and setMkIdAndMt write to views through synthetic accessors, so
 * they need the view returned by onCreateView to exist.
 */
package com.peldatro.ifa.ui.product.bonds.add.confirm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.peldatro.ifa.R
import com.peldatro.ifa.base.BaseFragment
import com.peldatro.ifa.ui.product.bonds.add.model.ContractTmpModel
import com.peldatro.ifa.utils.toNumberFormat
import kotlinx.android.synthetic.main.fragment_confirm_buy_contract.*

class ConfirmBuyFragment : BaseFragment() {
    private var nextPage: ((isValidate: Boolean) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_confirm_buy_contract, container, false)
    }

    fun validateData(): Boolean {
        // Checks no fields and passes true to any registered callback; if no callback is set,
        // nothing happens.
        nextPage?.invoke(true)
        return false
    }

    fun setCallBackNextPage(nextPage: (isValidate: Boolean) -> Unit) {
        this.nextPage = nextPage
    }

    fun showView(model: ContractTmpModel) {
        // String templates print a null name or account as the text null.
        tvName.text = "${model.customer?.name} - ${model.customer?.account}"
        tvAmt.text = model.contract?.amt?.toNumberFormat()
        tvQuantity.text = model.contract?.bond_vol?.toNumberFormat()
        tvAccountBuy.text = model.customer?.account
        tvPostDate.text = model.contract?.post_date
        tvBondCode.text = model.contract?.bond_code
    }

    fun setMkIdAndMt(mk: String, mt: String){
        tvMkIdDirect.text = mk
        tvMethod.text = mt
    }

    companion object {
        private const val DATA = "DATA"
        /**
         * The data string is kept under the DATA key in the arguments Bundle, which Android
         * restores when the fragment is re-created.
         */
        fun newInstance(data: String) = ConfirmBuyFragment().apply {
            arguments = Bundle().apply {
                putString(DATA, data)
            }
        }
    }
}
