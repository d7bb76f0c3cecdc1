/*
 * Shows a confirmation summary for an early liquidation and submits it. The caller passes bank
 * details as a JSON string through startFragment. initView decodes that string into NbondBank and
 * fills the summary from the activity-scoped LiquidViewModel. eventView then wires the back,
 * cancel and continue buttons. Continue sends the liquidation through getIFA_LIQUID_CONFIRM, and
 * the callback shows a success dialog that closes the activity.
 */
package com.peldatro.ifa.ui.product.bonds.list.liquid.confirmation

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.peldatro.ifa.R
import com.peldatro.ifa.services.entity.LiquidPreviewInfor
import com.peldatro.ifa.services.entity.NbondBank
import com.peldatro.ifa.ui.product.bonds.list.liquid.LiquidViewModel
import com.peldatro.ifa.utils.ImageViewAnimation
import com.peldatro.ifa.utils.toNumberFormat

class ConfirmmationLiquid : Fragment() {
    /**
     * Preview figures taken from the shared view model in initView; the continue handler reads its
     * registration ID and liquidation date from here.
     */
    private lateinit var itemLiquidInfo: LiquidPreviewInfor
    private lateinit var viewModelLiquid: LiquidViewModel
    /**
     * Bank details decoded from the "DATA" argument; they decide which account line is shown and
     * are all sent with the confirm request.
     */
    private lateinit var nBondBank : NbondBank
    companion object {

        /**
         * Adds this fragment on top of R.id.layoutActivityLiquid rather than replacing it, and
         * records the step on the back stack so popping it reveals the earlier screen. The data
         * must be a JSON form of NbondBank, since initView parses it under the same "DATA" key. A
         * null manager makes the !! throw.
         */
        fun startFragment(fragmentManagers: FragmentManager?, data : String) {
            fragmentManagers?.beginTransaction()?.add(
                R.id.layoutActivityLiquid,
                ConfirmmationLiquid().apply {
                    val args = Bundle()
                    args.putString("DATA", data)
                    arguments = args
                }
            )!!.addToBackStack(null).commit()
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_confirmmation_liquid, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must run first because the click handlers set up in eventView read the lateinit
        // fields it assigns.
        initView(view)
        eventView(view)
    }

    private fun eventView(view: View) {
        // Back pops only this fragment, while cancel ends the whole activity.
        view.findViewById<ImageViewAnimation>(R.id.imgBackToolbarBase).setOnClickListener { parentFragmentManager.popBackStack() }
        view.findViewById<TextView>(R.id.txtCancel).setOnClickListener { requireActivity().finish() }
        view.findViewById<TextView>(R.id.txtContinue).setOnClickListener {
            // The amount is sent with its commas stripped, so a displayed "1,500,000" goes out as
            // "1500000". The value shown on screen keeps its separators. The trailing lambda is
            // what builds the success dialog.
            viewModelLiquid.getIFA_LIQUID_CONFIRM(
                requireContext(),
                viewModelLiquid.appendix_id.value!!,
                itemLiquidInfo.cRegOnlineID!!,
                itemLiquidInfo.cLiquidDate!!,
                viewModelLiquid.amtLiquid.value!!.replace(",",""),
                "",
                nBondBank.bank_no,
                nBondBank.bank_code,
                nBondBank.bank_holder,
                nBondBank.bank_name,
                nBondBank.bank_branch,
                nBondBank.bank_province
            ){
                var dialog = Dialog(requireContext(), R.style.CustomDialog2)
                dialog.setContentView(R.layout.base_dialog_success)
                dialog.findViewById<TextView>(R.id.contentDialogBaseCloase).text = "Quý khách đã thanh lý thành công!"
                // With cancel disabled, the back key and outside taps cannot dismiss the dialog.
                // The button is the only way out, and it also finishes the activity.
                dialog.setCancelable(false)
                dialog.findViewById<TextView>(R.id.btnCloseBaseDialogSuccess).setOnClickListener {
                    dialog.dismiss()
                    requireActivity().finish()
                }
                dialog.show()
            }
        }
    }

    private fun initView(view: View) {
       // This decode must happen before anything reads nBondBank, including the account line below
       // and the continue handler.
       nBondBank = Gson().fromJson(requireArguments().getString("DATA"), NbondBank::class.java)
        view.findViewById<ImageViewAnimation>(R.id.imgSearch).visibility = View.GONE
        view.findViewById<TextView>(R.id.txtTitleToolbarBase).text = "Thanh lý trước hạn"
        // The view model is scoped to the activity, so it holds the values entered on earlier
        // screens. itemLiquid must be set before this fragment opens, or the !! on the next line
        // throws.
        viewModelLiquid = ViewModelProvider(requireActivity()).get(LiquidViewModel::class.java)
        itemLiquidInfo = viewModelLiquid.itemLiquid.value!!
        with(view) {
            findViewById<TextView>(R.id.infomationUser).text ="${viewModelLiquid.nameUser.value} - ${viewModelLiquid.account.value}"
            findViewById<TextView>(R.id.txtamtLiquid).text = viewModelLiquid.amtLiquid.value
            findViewById<TextView>(R.id.txtDayLiquid).text = itemLiquidInfo.cLiquidDate
            findViewById<TextView>(R.id.txtDayQsh).text = itemLiquidInfo.cMaturityDate
            findViewById<TextView>(R.id.txtC_DAYS).text = itemLiquidInfo.cDays
            // Each amount is force-unwrapped before toNumberFormat, so a null figure in the
            // preview info throws while the view is being built.
            findViewById<TextView>(R.id.txtC_AMT_TRANSFER).text = itemLiquidInfo.cAmtTransfer!!.toNumberFormat()
            findViewById<TextView>(R.id.txtC_AMT_INCOME).text = itemLiquidInfo.cAmtIncome!!.toNumberFormat()
            findViewById<TextView>(R.id.txtC_AMT_CKCG_UT).text = itemLiquidInfo.cAmtCkcgUt!!.toNumberFormat()
            findViewById<TextView>(R.id.txtC_AMT_TAX).text = itemLiquidInfo.cAmtTax!!.toNumberFormat()
            findViewById<TextView>(R.id.txtC_AMT_INS).text = itemLiquidInfo.cAmtIns!!.toNumberFormat()
            findViewById<TextView>(R.id.txtC_AMT_OTHER).text = itemLiquidInfo.cAmtOther!!.toNumberFormat()
            // Without a bank number, the account line falls back to the preview's cAccount. With
            // one, it lists the number, name, branch and province after "TK".
            findViewById<TextView>(R.id.txtC_ACCOUNT).text = if(nBondBank.bank_no.isNullOrEmpty()) "${viewModelLiquid.nameUser.value} - ${itemLiquidInfo.cAccount}" else {"${viewModelLiquid.nameUser.value} - TK ${nBondBank.bank_no} - ${nBondBank.bank_name} - ${nBondBank.bank_branch} - ${nBondBank.bank_province}"}
            findViewById<TextView>(R.id.txtC_AMT_REMAIN).text = itemLiquidInfo.cAmtRemain!!.toNumberFormat()
            findViewById<TextView>(R.id.txtC_INTEREST_PAID).text = itemLiquidInfo.cInterestPaid!!.toNumberFormat()
            findViewById<TextView>(R.id.txtC_AMT_REMAIN_TAX).text = itemLiquidInfo.cAmtRemainTax!!.toNumberFormat()
            findViewById<TextView>(R.id.txtC_AMT_WILL_RECEIVE).text = itemLiquidInfo.cAmtWillReceive!!.toNumberFormat()
            findViewById<TextView>(R.id.txtC_AMT_RECEIVE).text = itemLiquidInfo.cAmtReceive!!.toNumberFormat()
        }

    }

}
