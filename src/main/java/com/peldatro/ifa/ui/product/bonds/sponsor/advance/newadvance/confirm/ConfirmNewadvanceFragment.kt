/*
 * Shows a confirmation screen for a bond advance, filled from calculation data in the
 * activity-scoped SponsorViewModel, and submits the advance when the user confirms. onViewCreated
 * runs initView, then eventView, then filldata. initView reads the DATA argument and gets the view
 * model, which filldata needs at once. The DATA flag decides whether cancel and finish close the
 * whole activity or stay within the sponsor screens. A sending flag set on the first confirm tap
 * blocks further taps, and only the first lambda passed to ut_REQ_ACTION resets it.
 */
package com.peldatro.ifa.ui.product.bonds.sponsor.advance.newadvance.confirm

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.peldatro.ifa.R
import com.peldatro.ifa.base.BaseFragment
import com.peldatro.ifa.services.entity.ResponseCaluatorInfor
import com.peldatro.ifa.services.entity.ResponseGetApendix
import com.peldatro.ifa.ui.product.bonds.add.response.ResponseAddContractFragment
import com.peldatro.ifa.ui.product.bonds.sponsor.SelectTabSponsor
import com.peldatro.ifa.ui.product.bonds.sponsor.SponsorViewModel
import com.peldatro.ifa.utils.ImageViewAnimation
import com.peldatro.ifa.utils.fomatNumberDouble
import com.peldatro.ifa.utils.removeFragmentbyTag
import com.peldatro.ifa.utils.toNumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ConfirmNewadvanceFragment : BaseFragment() {

    private lateinit var responseGetApendix: ResponseGetApendix
    /**
     * Assigned only inside the calculation observer, so it must have received a value before
     * confirm is tapped; reading an unassigned lateinit property throws.
     */
    lateinit var responseCaluatorInfor: ResponseCaluatorInfor
    lateinit var viewmodeRepo: SponsorViewModel
    /**
     * Set from the DATA argument; when true, cancel and finish close the activity instead of going
     * back within the sponsor screens.
     */
    var checkDataListContract = false
    private var sending = false


    companion object {
        /**
         * Returns nothing: it adds the fragment to the mainSponsorActivity container and pushes it
         * on the back stack, so Back removes it again. data defaults to false.
         */
        fun newInstance(fragmentManager: FragmentManager, data: Boolean = false) {
            val fragment = ConfirmNewadvanceFragment()
            val bundle = Bundle()
            bundle.putBoolean("DATA", data)
            fragment.arguments = bundle
            fragmentManager.beginTransaction()
                .add(
                    R.id.mainSponsorActivity,
                    fragment,
                ).addToBackStack("")
                .commit()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_confirm_newadvance, container, false)
    }

    @SuppressLint("SuspiciousIndentation")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must run first, because filldata uses viewmodeRepo straight away.
        initView()
        eventView()
        filldata()
    }

    @SuppressLint("SetTextI18n")
    private fun filldata() {
        // The non-null assertion requires the view model to already hold an appendix response when
        // this screen opens.
        responseGetApendix = viewmodeRepo.responseGetApendix.value!!
        viewmodeRepo.responseCaluatorInfor.observe(viewLifecycleOwner) {
            // The observer is bound to the fragment view lifecycle, so it is removed with the view
            view?.findViewById<TextView>(R.id.txtInfoCustomer)?.let { txtInfoCustomer ->
                responseCaluatorInfor = it
                txtInfoCustomer.text =
                    responseCaluatorInfor.C_ACCOUNT_NAME + " - " + responseCaluatorInfor.C_ACCOUNT
                requireView().findViewById<TextView>(R.id.txtC_CONTRACT_NO).text =
                    responseCaluatorInfor.C_CONTRACT_NO
                requireView().findViewById<TextView>(R.id.txtC_AMT_REMIN).text =
                    responseCaluatorInfor.C_AMT_REMAIN?.let { it1 -> toNumberFormat(it1) }
                requireView().findViewById<TextView>(R.id.txtC_UNIT_REMAIN).text =
                    responseCaluatorInfor.C_UNIT_REMAIN?.let { it1 -> toNumberFormat(it1) }
                requireView().findViewById<TextView>(R.id.txtC_DUE_DATE).text =
                    responseCaluatorInfor.C_DUE_DATE
                requireView().findViewById<TextView>(R.id.txtC_MATURITY_DATE).text =
                    responseCaluatorInfor.C_MATURITY_DATE
                requireView().findViewById<TextView>(R.id.txtC_CONTRACT_CODE).text =
                    responseCaluatorInfor.C_CONTRACT_NO
                requireView().findViewById<TextView>(R.id.txtC_CAPITAL).text =
                    responseCaluatorInfor.C_CAPITAL?.let { it1 ->
                        toNumberFormat(
                            it1
                        )
                    }
                requireView().findViewById<TextView>(R.id.txtC_UNIT_BOND).text =
                    responseCaluatorInfor.C_UNIT_BOND?.let { it1 ->
                        toNumberFormat(
                            it1
                        )
                    }
                requireView().findViewById<TextView>(R.id.txtC_OPEN_DATE).text =
                    responseCaluatorInfor.C_OPEN_DATE
                requireView().findViewById<TextView>(R.id.txtC_EXPIRE_DATE).text =
                    responseCaluatorInfor.C_EXPIRE_DATE
                // The rate is turned into a Double and formatted with fomatNumberDouble, while the
                // amount fields go through toNumberFormat.
                requireView().findViewById<TextView>(R.id.txtC_RATE).text =
                    responseCaluatorInfor.C_RATE?.let { it1 -> it1.toDouble().fomatNumberDouble() }

                requireView().findViewById<TextView>(R.id.txtC_INTEREST_CAPITAL).text =
                    responseCaluatorInfor.C_INTEREST_CAPITAL?.let { it1 -> toNumberFormat(it1) }
                requireView().findViewById<TextView>(R.id.txtC_TOTAL_CAPITAL).text =
                    responseCaluatorInfor.C_TOTAL_CAPITAL?.let { it1 -> toNumberFormat(it1) }
                requireView().findViewById<TextView>(R.id.txtC_ACCOUNT).text =
                    responseCaluatorInfor.C_ACCOUNT
            }
        }


    }

    private fun eventView() {
        // One result fragment is made per eventView call, and its finish callback is attached
        // before it is shown. When DATA is false, finishing opens SelectTabSponsor in this
        // fragment's parent manager.
        val getClickBtnFinshResponseAddContract = ResponseAddContractFragment()
        getClickBtnFinshResponseAddContract.setClickBtnFinsh {
            if (checkDataListContract) {
                requireActivity().finish()
            } else {
                SelectTabSponsor.startFragment(parentFragmentManager)
            }
        }
        requireView().findViewById<TextView>(R.id.txtCancels).setOnClickListener {
            if (checkDataListContract) {
                requireActivity().finish()
            } else {
                // Besides popping this screen, cancel removes the fragment tagged
                // NewAdvanceFragment from the activity's manager.
                removeFragmentbyTag(requireActivity().supportFragmentManager, "NewAdvanceFragment")
                parentFragmentManager.popBackStack()
            }
        }
        requireView().findViewById<ImageViewAnimation>(R.id.imgBackToolbarBase).setOnClickListener {
            // The toolbar back arrow only pops this screen, whatever the DATA flag, so it leaves
            // NewAdvanceFragment in place.
            parentFragmentManager.popBackStack()
        }
        requireView().findViewById<TextView>(R.id.txtSenConfirm).setOnClickListener {
            // One advance per confirmation; cleared again only if the request fails
            if (sending) return@setOnClickListener
            sending = true
            viewmodeRepo.ut_REQ_ACTION(
                requireContext(),
                responseCaluatorInfor.C_APPENDIX_ID,
                responseCaluatorInfor.C_ACCOUNT,
                responseCaluatorInfor.C_CAPITAL,
                SimpleDateFormat(
                    "dd/MM/yyyy",
                    Locale.getDefault()
                ).format(Date()),
                responseCaluatorInfor.C_EXPIRE_DATE,
                responseCaluatorInfor.C_RATE,
                responseCaluatorInfor.C_INTEREST_CAPITAL,
                { sending = false }
            ) {
                // On success, the result screen is added over this one without a back stack entry.
                // Only the tag differs between the two branches, which lets the DATA case be found
                // under its own tag.
                if (checkDataListContract) {
                    parentFragmentManager.beginTransaction().add(
                        R.id.mainSponsorActivity, getClickBtnFinshResponseAddContract,
                        "ResponseAddContractFragmentListContract"
                    ).commit()
                } else {
                    parentFragmentManager.beginTransaction()
                        .add(
                            R.id.mainSponsorActivity,
                            getClickBtnFinshResponseAddContract,
                            "ResponseAddContractFragment"
                        )
                        .commit()
                }
            }
        }
    }


    @SuppressLint("SetTextI18n")
    private fun initView() {
        requireView().findViewById<TextView>(R.id.txtTitleToolbarBase).text = "Ứng trước TP"

        // The shared toolbar layout includes a search icon that this screen hides.
        requireView().findViewById<ImageViewAnimation>(R.id.imgSearch).visibility = View.GONE

        // requireArguments throws if the fragment was made without arguments. A missing DATA key
        // reads as false.
        checkDataListContract = requireArguments().getBoolean("DATA")
        // Scoped to the activity, so this returns the same instance that other fragments in the
        // activity get when they ask the same way.
        viewmodeRepo = ViewModelProvider(requireActivity()).get(SponsorViewModel::class.java)

    }


}
