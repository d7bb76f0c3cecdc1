/*
 * Confirmation screen for a contract extension that fills its text fields from data passed in by
 * the caller. The host registers a next-page callback, which validateData fires. setMkIdAndMt and
 * updateContractTmp write straight into the inflated layout, so they may only run while the
 * fragment's view exists.
 */
package com.peldatro.ifa.ui.product.bonds.extend.confirm

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.peldatro.ifa.R
import com.peldatro.ifa.base.BaseFragment
import com.peldatro.ifa.services.entity.NbondBank
import com.peldatro.ifa.services.entity.NbondContractBeforeAdd
import com.peldatro.ifa.services.entity.NbondContractDetail
import com.peldatro.ifa.utils.toNumberFormat
import kotlinx.android.synthetic.main.fragment_confirm_extend.view.*

@SuppressLint("SetTextI18n")
class ConfirmExtendFragment: BaseFragment(), ConfirmExtendView {

    private var nextPage: ((Boolean) -> Unit)? = null
    companion object {
        private const val DATA = "DATA"
        /**
         * Builds the fragment with the given string stored in its arguments under the DATA key.
         */
        fun newInstance(data: String): ConfirmExtendFragment {
            val fragment = ConfirmExtendFragment()
            val bundle = Bundle()
            bundle.putString(DATA, data)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_confirm_extend, container, false)
    }

    // Fires the callback with true when one is set and always returns false; with no callback
    // registered, nothing happens.
    fun validateData(): Boolean {
        nextPage?.invoke(true)
        return false
    }

    fun setCallBackNextPage(nextPage: (Boolean) -> Unit){
        this.nextPage = nextPage
    }

    fun setMkIdAndMt(mk: String, mt: String){
        view!!.tvMkIdDirect.text = mk
        view!!.tvMethod.text = mt
    }

    // Contract number, customer and original amount come from contractDetail; bond volume,
    // maturity, transfer, tax, net amount and note come from contractTmp.
    fun updateContractTmp(contractTmp: NbondContractBeforeAdd, bankAccount: NbondBank, contractDetail: NbondContractDetail) {
        view!!.tvContractNo.text = contractDetail.contract_no_buy
        view!!.tvCustomer.text = contractDetail.account_name + " - " + contractDetail.account
        view!!.tvAmt.text = contractDetail.amt.toNumberFormat()
        view!!.valueBond.text = contractTmp.bond_vol.toNumberFormat()
        view!!.tvDueDate.text = contractTmp.maturity_date
        view!!.tvTotalAmount.text = contractTmp.amt_transfer.toNumberFormat()
        view!!.tvTax.text = contractTmp.tax.toNumberFormat()
        view!!.tvAmtRemain.text = contractTmp.amt_will_receive.toNumberFormat()
        view!!.tvNote.text = contractTmp.note
        // An empty bank holder falls back to the contract's account; otherwise holder and number
        // get a line each, then name, branch and province share one line.
        if (bankAccount.bank_holder.isEmpty()) view!!.tvAccount.text = contractDetail.account
        else view!!.tvAccount.text = bankAccount.bank_holder + "\n"+ bankAccount.bank_no+ "\n"+ bankAccount.bank_name+", "+ bankAccount.bank_branch+", "+ bankAccount.bank_province
    }

}
