/*
 * Screen for entering an amount to repay against a pledge contract. It reads the contract from a
 * JSON argument, fills the header fields and asks SponsorViewModel for the cash balance; on
 * request it asks the view model to calculate the liquidation figures for the typed amount.
 * callApiCalulator checks the amount against the contract's remaining capital and base price, then
 * stores the result in responseLiquidInfor and the calculated text in checkCallValue. The continue
 * button reuses that result when the text is unchanged and otherwise recalculates first, then
 * passes the result as JSON to ConfirmReturnFragment. initView must run before eventView and
 * callApiCalulator, since it sets viewmodeRepo and itemContract.
 */
package com.peldatro.ifa.ui.product.bonds.sponsor.advance.toreturn

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider

import com.google.gson.Gson
import com.peldatro.ifa.R
import com.peldatro.ifa.common.TextAmount
import com.peldatro.ifa.common.showDate
import com.peldatro.ifa.services.entity.ResponseLiquidInfor
import com.peldatro.ifa.services.entity.ResponsePledgeContract
import com.peldatro.ifa.ui.product.bonds.sponsor.SponsorViewModel
import com.peldatro.ifa.ui.product.bonds.sponsor.advance.toreturn.confirm.ConfirmReturnFragment
import com.peldatro.ifa.utils.ImageViewAnimation
import com.peldatro.ifa.utils.fomatNumberDouble
import com.peldatro.ifa.utils.stringFormatToNumber
import com.peldatro.ifa.utils.toNumberFormat
import com.peldatro.ifa.utils.toast
import com.peldatro.ifa.ui.util.mauutien.utils.hideKeyboard

import java.util.Date

class ReturnFragment : Fragment() {
    /**
     * Obtained from the host activity's ViewModelProvider, so this screen shares the instance with
     * other fragments of the same activity.
     */
    private lateinit var viewmodeRepo: SponsorViewModel
    /**
     * Latest calculation result; it stays null until a calculation succeeds and is serialized as
     * it is when continue is pressed.
     */
    var responseLiquidInfor: ResponseLiquidInfor? = null
    /**
     * Trimmed field text for which responseLiquidInfor was calculated; empty means no valid
     * calculation is held. It is compared with the raw text, so "1,000,000" and "1000000" count as
     * different amounts.
     */
    var checkCallValue = ""
    /**
     * Contract parsed from the arguments in initView; the validation and the calculation request
     * read its limits and identifiers.
     */
    private var itemContract: ResponsePledgeContract? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_return, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView comes first because the handlers set in eventView rely on the view model and
        // contract it assigns.
        initView()
        eventView()

    }

    private fun initView() {
        requireView().findViewById<TextView>(R.id.txtTitleToolbarBase).text =
            "ỨNG TRƯỚC TP"
        requireView().findViewById<ImageViewAnimation>(R.id.imgSearch).visibility = View.GONE
        viewmodeRepo = ViewModelProvider(requireActivity()).get(SponsorViewModel::class.java)
        // Gson yields null for an empty string, and item!! below then throws, so callers must pass
        // the contract JSON.
        val data = requireArguments().getString(DATA, "")
        val item = Gson().fromJson(data, ResponsePledgeContract::class.java)
        itemContract = item
        item!!.let { item ->
            requireView().findViewById<TextView>(R.id.txtC_CONTRACT_NO).text = item.C_CONTRACT_NO
            requireView().findViewById<TextView>(R.id.txtNameCustomer).text =
                item.C_ACCOUNT_NAME
            requireView().findViewById<TextView>(R.id.txtAccountUser).text = item.C_ACCOUNT_CODE
            requireView().findViewById<TextView>(R.id.txtNameIDCustomer).text =
                item.C_MKT_NAME
            requireView().findViewById<TextView>(R.id.txtNoteAccountNumber).text =
                item.C_MKT_ID
            requireView().findViewById<TextView>(R.id.txtC_INTEREST_RATE).text =
                item.C_INTEREST_RATE?.toDouble()?.fomatNumberDouble()

            // Remaining capital is shown only as a hint, so the field starts empty and the user
            // types the amount.
            requireView().findViewById<EditText>(R.id.edtCapital).hint =
                item.C_CAPITAL_REMAIN?.toNumberFormat()
            // Starts as today's device date and is replaced by the server's C_LIQUI_DATE after a
            // calculation.
            requireView().findViewById<TextView>(R.id.txtC_LIQUI_DATE).text =
                Date(System.currentTimeMillis()).showDate()
            requireView().findViewById<TextView>(R.id.txtC_CAPITAL).text =
                item.C_CAPITAL?.toNumberFormat()
            requireView().findViewById<TextView>(R.id.txtC_OPEN_DATE).text = item.C_OPEN_DATE
            requireView().findViewById<TextView>(R.id.txtC_EXPIRE_DATE).text = item.C_EXPIRE_DATE

            // The balance arrives asynchronously through the callback; C_ACCOUNT_CODE must be
            // present.
            viewmodeRepo.getCashBalance(
                requireContext(),
                item.C_ACCOUNT_CODE!!
            ) {
                requireView().findViewById<TextView>(R.id.txtCashBalance).text =
                    it.toNumberFormat()
            }
        }
    }

    private fun eventView() {
        // A single watcher instance is kept so the same object can be added on focus and removed
        // on blur.
        val textAmountWatcher = TextAmount(requireView().findViewById(R.id.edtCapital))
        // While focused the amount is shown as a plain number; the formatting watcher is attached only then
        requireView().findViewById<EditText>(R.id.edtCapital)
            .onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            val passWord =
                requireView().findViewById<EditText>(R.id.edtCapital).text.toString()
                    .stringFormatToNumber()
            if (hasFocus) {
                requireView().findViewById<EditText>(R.id.edtCapital).addTextChangedListener(
                    textAmountWatcher
                )
                requireView().findViewById<EditText>(R.id.edtCapital).setText(passWord)
            } else {
                // The watcher is detached before the text is rewritten, so the rewrite does not
                // pass through it.
                requireView().findViewById<EditText>(R.id.edtCapital).removeTextChangedListener(
                    textAmountWatcher
                )
                val strPass1 = requireView().findViewById<EditText>(R.id.edtCapital).text.toString()
                if (passWord.isNotEmpty()) {
                    requireView().findViewById<EditText>(R.id.edtCapital).setText(strPass1)
                }
            }
        }
        // Both back controls pop this fragment, which newInstance added to the back stack.
        requireView().findViewById<TextView>(R.id.txtReturn2).setOnClickListener {
            parentFragmentManager.popBackStack()
        }
        requireView().findViewById<ImageViewAnimation>(R.id.imgBackToolbarBase)
            .setOnClickListener {
                parentFragmentManager.popBackStack()
            }

        // Recalculate first unless the current amount has already been calculated
        requireView().findViewById<TextView>(R.id.btnContinue).setOnClickListener {
            // An empty field also takes this branch; callApiCalulator then only shows its
            // check-data toast and the lambda never runs, so no navigation happens.
            if (checkCallValue != requireView().findViewById<EditText>(R.id.edtCapital).text.toString()
                    .trim() || (requireView().findViewById<EditText>(R.id.edtCapital).text.length <= 0)
            ) {
                callApiCalulator {
                    ConfirmReturnFragment.startFragment(
                        parentFragmentManager,
                        Gson().toJson(responseLiquidInfor)
                    )
                }
            } else {
                // The text matches the last calculated amount, so the stored responseLiquidInfor
                // is sent without a new request.
                ConfirmReturnFragment.startFragment(
                    parentFragmentManager,
                    Gson().toJson(responseLiquidInfor)
                )
            }

        }
        // Tapping outside the field starts a calculation for a changed, non-empty amount before
        // dropping focus and hiding the keyboard.
        requireView().findViewById<ConstraintLayout>(R.id.layoutParentReturn).setOnClickListener {
            if (requireView().findViewById<EditText>(R.id.edtCapital).text.isNotEmpty() && checkCallValue != requireView().findViewById<EditText>(
                    R.id.edtCapital
                ).text.toString().trim()
            ) {
                callApiCalulator {}
            }

            requireView().findViewById<EditText>(R.id.edtCapital).clearFocus()
            hideKeyboard()
        }
        requireView().findViewById<EditText>(R.id.edtCapital)
            .setOnEditorActionListener(object :
                TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    // Returning false lets the default Done handling go on after the calculation
                    // is started.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        callApiCalulator {}
                    }
                    return false
                }
            })
    }


    /**
     * Runs function only after the server returns a result. A failed limit check, an empty field
     * or an amount that was already calculated ends with a toast and no callback.
     */
    fun callApiCalulator(function: () -> Unit) {
        if (requireView().findViewById<EditText>(R.id.edtCapital).text.toString()
                .trim().isNotEmpty() && checkCallValue != requireView().findViewById<EditText>(
                R.id.edtCapital
            ).text.toString()
                .trim()
        ) {
            // Old figures are cleared before validating, so a rejected amount leaves no earlier
            // result on screen.
            clearResult()
            // The amount may not exceed the remaining capital and, unless it repays all of it, not fall below the base price
            if (requireView().findViewById<EditText>(R.id.edtCapital).text.toString()
                    .trim()
                    .replace(",", "").toLong() > itemContract?.C_CAPITAL_REMAIN?.toLong() ?: 0L
            ) {
                // Example: with C_CAPITAL_REMAIN 10000000, typing 12,000,000 gives 12000000 >
                // 10000000 and ends here. A null remaining capital makes the limit 0, so any
                // positive amount is rejected.
                toast(requireContext(), "Giá trị hoàn trả tối đa là ${itemContract?.C_CAPITAL_REMAIN?.toNumberFormat()} VND")
                // Clearing checkCallValue makes the next attempt recalculate even if the same text
                // is entered again.
                checkCallValue = ""
                return@callApiCalulator
            } else if ((requireView().findViewById<EditText>(R.id.edtCapital).text.toString()
                    .trim()
                    .replace(
                        ",",
                        ""
                    )
                    .toLong() != (itemContract?.C_CAPITAL_REMAIN?.toLong())) && requireView().findViewById<EditText>(
                    R.id.edtCapital
                ).text.toString()
                    .trim()
                    .replace(",", "").toLong() < itemContract?.C_BASE_PRICE?.toLong() ?: 0L
            ) {
                // Example: with remaining capital 10000000 and base price 1000000, 500,000 lands
                // here. Entering exactly 10,000,000 skips this check, so repaying the whole
                // remainder is allowed even when it is below the base price.
                toast(requireContext(), "Số tiền hoàn ứng tối thiểu là ${itemContract?.C_BASE_PRICE?.toNumberFormat()} VND")
                checkCallValue = ""
                return@callApiCalulator
            }
            // Captured before the request, so checkCallValue records the amount that was sent even
            // if the field changes while waiting.
            val requestedValue = requireView().findViewById<EditText>(R.id.edtCapital).text.toString()
                .trim()
            // Commas are stripped from the amount, and today's device date is sent in the showDate
            // format.
            viewmodeRepo.getCALULATOR_LIQUID_INFOR(
                requireContext(),
                itemContract!!.ID!!,
                requireView().findViewById<EditText>(R.id.edtCapital).text.toString()
                    .trim()
                    .replace(",", ""),
                itemContract!!.C_ACCOUNT_CODE!!,
                Date(System.currentTimeMillis()).showDate(),
                itemContract!!.C_MKT_ID!!
            ) {
                // The requested text is recorded, so checkCallValue matches what the displayed
                // result was calculated for.
                checkCallValue = requestedValue
                responseLiquidInfor = it
                requireView().findViewById<TextView>(R.id.txtC_LIQUI_DATE).text = it.C_LIQUI_DATE
                requireView().findViewById<TextView>(R.id.txtC_UNIT_BOND).text =
                    it.C_UNIT_BOND!!.toNumberFormat()
                requireView().findViewById<TextView>(R.id.txtC_INTEREST_CAPITAL).text =
                    it.C_INTEREST_CAPITAL!!.toNumberFormat()
                requireView().findViewById<TextView>(R.id.txtC_TOTAL_CAPITAL).text =
                    it.C_TOTAL_CAPITAL!!.toNumberFormat()
                requireView().findViewById<TextView>(R.id.txtC_CAPITAL_REMAIN_LIQUID).text =
                    it.C_CAPITAL_REMAIN_LIQUID!!.toNumberFormat()
                requireView().findViewById<TextView>(R.id.txtC_NOTE).text = it.C_NOTE
                hideKeyboard()
                // function runs last, after responseLiquidInfor is set, so navigation from
                // btnContinue serializes the fresh result.
                function()
            }
        } else {
            toast(requireContext(), "Kiểm tra lại dữ liệu")
        }
    }


    /**
     * Empties only the calculated figures; the liquidation date keeps its last value.
     */
    private fun clearResult() {
        requireView().findViewById<TextView>(R.id.txtC_UNIT_BOND).text =
            ""
        requireView().findViewById<TextView>(R.id.txtC_INTEREST_CAPITAL).text =
            ""
        requireView().findViewById<TextView>(R.id.txtC_TOTAL_CAPITAL).text =
            ""
        requireView().findViewById<TextView>(R.id.txtC_CAPITAL_REMAIN_LIQUID).text =
            ""
        requireView().findViewById<TextView>(R.id.txtC_NOTE).text =
            ""
    }

    companion object {
        val DATA = "DATA"
        /**
         * Adds the fragment rather than replacing the current one, so the previous screen stays
         * underneath and the back-stack entry lets popBackStack return to it. data should be the
         * contract JSON that initView parses.
         */
        fun newInstance(fragmentManager: FragmentManager, data: String = "") {
            val piker = ReturnFragment()
            val bundle = Bundle()
            bundle.putString(DATA, data)
            piker.arguments = bundle
            fragmentManager.beginTransaction()
                .add(R.id.mainSponsorActivity, piker, "ReturnFragment").addToBackStack(null)
                .commit()
        }
    }

}
