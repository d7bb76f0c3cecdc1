/*
 * Shows a read-only summary of a fund contract before it is created. The host registers a
 * next-page callback, which validateData fires, and fills the text fields through showView once
 * the layout exists. newInstance stores a string in the arguments under the DATA key.
 */
package com.peldatro.ifa.ui.product.hdut.add.confirm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.peldatro.ifa.R
import com.peldatro.ifa.base.BaseFragment
import com.peldatro.ifa.services.entity.FundCreateContractInfo

class ConfirmFundFragment : BaseFragment() {
    /**
     * Stays null until setCallBackNextPage runs; while null, validateData has no effect.
     */
    private var nextPage: ((Boolean) -> Unit)? = null
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_confirm_fund, container, false)
    }

    /**
     * Readiness reaches the host only through the callback's true; the return value is false in
     * every case.
     */
    fun validateData(): Boolean {
        nextPage?.invoke(true)
        return false
    }


    fun setCallBackNextPage(nextPage: (Boolean) -> Unit) {
        this.nextPage = nextPage

    }

    /**
     * Needs the inflated view, so it must run after onCreateView; before that, the !! calls throw.
     */
    fun showView(model: FundCreateContractInfo) {
        view!!.findViewById<TextView>(R.id.tvAmt).text = model.amount
        view!!.findViewById<TextView>(R.id.tvDueDate).text = model.depositDate
        view!!.findViewById<TextView>(R.id.tvTrustType).text = model.trustType
        view!!.findViewById<TextView>(R.id.tvProduct).text = model.product
        view!!.findViewById<TextView>(R.id.tvTerm).text = model.term
        view!!.findViewById<TextView>(R.id.tvRate).text = model.rate
        view!!.findViewById<TextView>(R.id.tvMethod).text = model.sign
        view!!.findViewById<TextView>(R.id.tvAccountReciver).text = model.accountReceiver
        view!!.findViewById<TextView>(R.id.tvMkIdDirect).text = model.mkId
        view!!.findViewById<TextView>(R.id.tvName).text = model.customerName
        // A non-empty bank name replaces the receiver text set above with holder, number, name,
        // branch and province on separate lines. Otherwise the text becomes the customer name
        // followed by TKCK and the customer code.
        if(model.bankAccount.bank_name.length>0) {
            view!!.findViewById<TextView>(R.id.tvAccountReciver).text = "${model.bankAccount.bank_holder}\n${model.bankAccount.bank_no}\n${model.bankAccount.bank_name}\n${model.bankAccount.bank_branch}\n${model.bankAccount.bank_province}"
        }else {
            view!!.findViewById<TextView>(R.id.tvAccountReciver).text =
                "${model.customerName}\nTKCK ${model.cusCode}"
        }
    }

    companion object {
        private const val DATA = "DATA"

        /**
         * Builds the fragment with the given string saved in its arguments Bundle.
         */
        fun newInstance(data: String) =
                ConfirmFundFragment().apply {
                    arguments = Bundle().apply {
                        this.putString(DATA, data)
                    }
                }
    }

}
