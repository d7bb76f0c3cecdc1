/*
 * Shows a confirmation screen for returning an advance on a bond contract. The contract details
 * arrive as a JSON string argument, which is parsed into ResponseLiquidInfor and used to fill the
 * labels. On confirm, the activity-scoped SponsorViewModel sends the liquidation request. Create
 * the fragment through startFragment so the DATA argument exists before onViewCreated reads it. On
 * success, a result screen is added on top, and its finish button leads to SelectTabSponsor.
 */
package com.peldatro.ifa.ui.product.bonds.sponsor.advance.toreturn.confirm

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
import com.peldatro.ifa.common.showDate
import com.peldatro.ifa.services.entity.ResponseLiquidInfor
import com.peldatro.ifa.ui.product.bonds.add.response.ResponseAddContractFragment
import com.peldatro.ifa.ui.product.bonds.sponsor.SelectTabSponsor
import com.peldatro.ifa.ui.product.bonds.sponsor.SponsorViewModel
import com.peldatro.ifa.utils.ImageViewAnimation
import com.peldatro.ifa.utils.fomatNumberDouble
import com.peldatro.ifa.utils.removeFragmentbyTag
import com.peldatro.ifa.utils.toNumberFormat

import java.util.Date

class ConfirmReturnFragment : Fragment() {

    /**
     * Obtained from the activity scope in initView, so it is the same instance any other fragment
     * in this activity gets with the same call.
     */
    private lateinit var  viewmodeRepo: SponsorViewModel
    private var responseLiquidInfor: ResponseLiquidInfor? = null
    /**
     * Set when the confirm request starts, so repeated taps do nothing while it is true.
     */
    private var sending = false

    companion object {
        val DATA = "DATA"
        /**
         * The fragment is added rather than replacing the current one, and the transaction goes on
         * the back stack, so popBackStack from here reveals the previous screen again.
         */
        fun startFragment(
            fragmentManager: FragmentManager,
            data: String? = "",

        ) {
            val f = ConfirmReturnFragment()
            f.arguments = Bundle().apply {
                putString(DATA, data)
            }
            fragmentManager.beginTransaction()
                .add(R.id.mainSponsorActivity, f)
                .addToBackStack(null).commit()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_confirm_return, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initView must run first because the click handlers in eventView use viewmodeRepo and
        // responseLiquidInfor, which initView assigns.
        initView()

        eventView()
    }

    private fun eventView() {
        // The result screen is built before any click so its finish callback is already wired when
        // the request succeeds.
        val fragment = ResponseAddContractFragment()
        fragment.setClickBtnFinsh {
            SelectTabSponsor.startFragment(parentFragmentManager)
        }
        // Removes the fragment tagged "ReturnFragment" and then pops this one, so the user goes
        // back past both screens.
        requireView().findViewById<TextView>(R.id.txtReturn5).setOnClickListener {
            removeFragmentbyTag(parentFragmentManager, "ReturnFragment")
            parentFragmentManager.popBackStack()
        }

        requireView().findViewById<ImageViewAnimation>(R.id.imgBackToolbarBase).setOnClickListener {
            parentFragmentManager.popBackStack()
        }

        requireView().findViewById<TextView>(R.id.txtSenConfirm).setOnClickListener {
            // One repayment per confirmation; cleared again only if the request fails
            if (sending) return@setOnClickListener
            sending = true
            // Sends the contract id, today's date formatted by showDate, and the capital amount.
            // The first lambda clears the guard, and the trailing lambda adds the result screen
            // under the tag "ResponseAddContractFragment".
            viewmodeRepo.REQ_ACTION_LIQUID(
                requireContext(),
                responseLiquidInfor?.PK_CONTRACT_ID,
                Date(System.currentTimeMillis()).showDate(),
                responseLiquidInfor?.C_CAPITAL,
                { sending = false }
            ) {
                parentFragmentManager.beginTransaction().add(
                    R.id.mainSponsorActivity,
                    fragment,
                    "ResponseAddContractFragment"
                ).commit()
            }
        }

    }

    private fun initView() {
        viewmodeRepo = ViewModelProvider(requireActivity()).get(SponsorViewModel::class.java)
        // Parses the JSON string the caller passed to startFragment. Every label below reads from
        // this object.
        responseLiquidInfor = Gson().fromJson(
            requireArguments().getString(DATA),
            ResponseLiquidInfor::class.java
        )
        // The toolbar is shared layout, so its title is set here and the search icon is hidden.
        requireView().findViewById<TextView>(R.id.txtTitleToolbarBase).text = "ỨNG TRƯỚC TP"
        requireView().findViewById<ImageViewAnimation>(R.id.imgSearch).visibility = View.GONE

        // The account line shows the account name and the account number joined by " - ".
        requireView().findViewById<TextView>(R.id.txtInforAccount).text =
            "${responseLiquidInfor!!.C_ACCOUNT_NAME} - ${responseLiquidInfor?.C_ACCOUNT}"
        requireView().findViewById<TextView>(R.id.txtC_CONTRACT_CODE).text =
            responseLiquidInfor?.C_CONTRACT_CODE
        // Amounts are formatted with toNumberFormat, and the interest rate is converted to Double
        // before fomatNumberDouble. Dates and the note are shown exactly as received.
        requireView().findViewById<TextView>(R.id.txtC_CAPITAL_REMAIN).text =
            responseLiquidInfor?.C_CAPITAL_REMAIN?.toNumberFormat()
        requireView().findViewById<TextView>(R.id.txtC_INTEREST_RATE).text =
            responseLiquidInfor?.C_INTEREST_RATE?.toDouble()?.fomatNumberDouble()
        requireView().findViewById<TextView>(R.id.txtC_OPEN_DATE).text =
            responseLiquidInfor?.C_OPEN_DATE

        requireView().findViewById<TextView>(R.id.txtC_EXPIRE_DATE).text =
            responseLiquidInfor?.C_EXPIRE_DATE
        requireView().findViewById<TextView>(R.id.txtC_CAPITAL).text =
            responseLiquidInfor?.C_CAPITAL?.toNumberFormat()
        requireView().findViewById<TextView>(R.id.txtC_LIQUI_DATE).text =
            responseLiquidInfor?.C_LIQUI_DATE
        requireView().findViewById<TextView>(R.id.txtC_UNIT_BOND).text =
            responseLiquidInfor?.C_UNIT_BOND?.toNumberFormat()
        requireView().findViewById<TextView>(R.id.txtC_INTEREST_CAPITAL).text =
            responseLiquidInfor?.C_INTEREST_CAPITAL?.toNumberFormat()
        requireView().findViewById<TextView>(R.id.txtC_TOTAL_CAPITAL).text =
            responseLiquidInfor?.C_TOTAL_CAPITAL?.toNumberFormat()


        requireView().findViewById<TextView>(R.id.txtC_CAPITAL_REMAIN_LIQUID).text =
            responseLiquidInfor?.C_CAPITAL_REMAIN_LIQUID?.toNumberFormat()

        requireView().findViewById<TextView>(R.id.txtC_NOTE).text =
            responseLiquidInfor?.C_NOTE

    }
}
