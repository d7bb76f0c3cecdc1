/*
 * Shows the confirmation screen for a bond sale: sale amounts, tax, note and the payout bank
 * details. showView fills these from a ContractTmpModel and formats numeric fields with
 * toNumberFormat. As on the buy screen, validateData fires the callback set through
 * setCallBackNextPage with true. The views must already be inflated before any view is written.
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
import kotlinx.android.synthetic.main.fragment_confirm_sell_contract.*

class ConfirmSellFragment : BaseFragment() {
    private var nextPage: ((isValidate: Boolean) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_confirm_sell_contract, container, false)
    }

    fun validateData(): Boolean {
        // Passes true to the callback without validating anything, and does nothing if no callback
        // is set.
        nextPage?.invoke(true)
        return false
    }

    fun setCallBackNextPage(nextPage: (isValidate: Boolean) -> Unit) {
        this.nextPage = nextPage
    }

    fun showView(model: ContractTmpModel) {
        tvName.text = "${model.customer?.name} - ${model.customer?.account}"
        tvMaturityDate.text = model.contract?.maturity_date
        tvBondVol.text = model.contract?.bond_vol?.toNumberFormat()
        tvAmt.text = model.contract?.amt_transfer?.toNumberFormat()
        tvTax.text = model.contract?.tax?.toNumberFormat()
        tvBondPrice.text = model.contract?.amt_will_receive?.toNumberFormat()
        tvNote.text = model.contract?.note
        //set bank
        tvHolderName.text = model.customer?.account
        // When bankAccount is null, the account number and branch views keep their layout text.
        model.bankAccount?.also {
            // An empty bank_name is treated as no bank details: number and branch are cleared, and
            // the holder stays the account.
            if (it.bank_name.isEmpty()) {
                tvAccountNo.text = ""
                tvBranchProvince.text = ""
            } else {
                tvHolderName.text = it.bank_holder
                tvAccountNo.text = it.bank_no
                // Joins name, branch and province with a comma and a space between each.
                tvBranchProvince.text = "${it.bank_name}, ${it.bank_branch}, ${it.bank_province}"
            }
        }
    }

    companion object {
        private const val DATA = "DATA"
        fun newInstance(data: String) = ConfirmSellFragment().apply {
            arguments = Bundle().apply {
                putString(DATA, data)
            }
        }
    }
}
