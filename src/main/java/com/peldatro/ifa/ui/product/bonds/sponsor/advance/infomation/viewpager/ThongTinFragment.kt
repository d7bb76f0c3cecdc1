package com.peldatro.ifa.ui.product.bonds.sponsor.advance.infomation.viewpager

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.google.gson.Gson
import com.peldatro.ifa.R
import com.peldatro.ifa.ui.product.bonds.sponsor.SponsorViewModel
import com.peldatro.ifa.ui.product.bonds.sponsor.advance.toreturn.ReturnFragment
import com.peldatro.ifa.ui.util.mauutien.utils.hideKeyboard
import com.peldatro.ifa.utils.toNumberFormat
import com.peldatro.ifa.utils.fomatNumberDouble
import kotlinx.android.synthetic.main.fragment_thong_tin.view.*

class ThongTinFragment : Fragment() {
    private lateinit var viewmodeRepo : SponsorViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_thong_tin, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run first: viewmodeRepo is lateinit, and everything below reads it. Touching it
        // earlier throws UninitializedPropertyAccessException.
        initView()
        //tra von som cho T3
        if (viewmodeRepo.responsePledgeContract.value?.C_IS_LIQUID == 1) {
            // The state is read once here, so later changes to responsePledgeContract don't update
            // the button. Only c_IS_LIQUID == 1 enables it; null or any other value disables it.
            requireView().txtReturn3
                .setBackgroundTintList(
                    ColorStateList.valueOf(Color.parseColor("#424B6E"))
                )
            requireView().txtReturn3.isEnabled = true
        } else {
            requireView().txtReturn3
                .setBackgroundTintList(
                    ColorStateList.valueOf(Color.parseColor("#B1B1B1"))
                )
            requireView().txtReturn3.isEnabled = false
        }
        requireView().txtReturn3.setOnClickListener {
            hideKeyboard(this@ThongTinFragment)
            // Serializes the contract as it is at click time. A null value is sent as the JSON
            // text "null".
            ReturnFragment.newInstance(parentFragmentManager, Gson().toJson(viewmodeRepo.responsePledgeContract.value))
        }
        event()
    }

    private fun event() {

        // Throws if CONTRACT_INFOR has no value when the view is created, so it must be loaded
        // before this page is shown.
        val data  = viewmodeRepo.cONTRACT_INFOR.value!!
        requireView().txtC_APPENDIX_NO.text = data.c_APPENDIX_NO
        // A null field leaves the TextView empty rather than showing zero.
        requireView().txtC_APPENDIX_AMT.text = data.c_APPENDIX_AMT?.toNumberFormat()
        requireView().txtC_OPEN_DATE.text = data.c_OPEN_DATE
        requireView().txtC_INTEREST_DATE.text = data.c_INTEREST_DATE
        requireView().txtC_EXPIRE_DATE.text = data.c_EXPIRE_DATE
        requireView().txtC_INTEREST_DAYS.text = data.c_INTEREST_DAYS?.toNumberFormat()
        requireView().txtC_INTEREST_RATE.text = data.c_INTEREST_RATE?.toDouble()?.fomatNumberDouble()
        requireView().txtC_INTEREST_CAPITAL.text = data.c_INTEREST_CAPITAL?.toNumberFormat()
        requireView().txtC_CAPITAL.text = data.c_CAPITAL?.toNumberFormat()
        requireView().txtC_CAPITAL_REMAIN.text = data.c_CAPITAL_REMAIN?.toNumberFormat()
        requireView().txtC_CONFIRM_TEXT.text = data.c_CONFIRM_TEXT
        requireView().txtC_ACCOUNT_CODE.text = data.c_ACCOUNT_CODE
        requireView().txtC_CAPITAL_TOTAL.text = data.c_CAPITAL_TOTAL?.toNumberFormat()
    }

    private fun initView(){
        // Scoped to the activity, so this fragment shares the contract data that sibling fragments
        // load into the same SponsorViewModel.
        viewmodeRepo =
            ViewModelProvider(requireActivity()).get(SponsorViewModel::class.java)
    }

}
