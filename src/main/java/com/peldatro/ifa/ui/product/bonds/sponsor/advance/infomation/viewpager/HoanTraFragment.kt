package com.peldatro.ifa.ui.product.bonds.sponsor.advance.infomation.viewpager

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.peldatro.ifa.R
import com.peldatro.ifa.services.controller.CONTRACT_INFOR
import com.peldatro.ifa.services.entity.ResponsePledgeContract
import com.peldatro.ifa.ui.product.bonds.sponsor.SponsorViewModel
import com.peldatro.ifa.ui.product.bonds.sponsor.advance.toreturn.ReturnFragment
import com.peldatro.ifa.ui.util.mauutien.utils.hideKeyboard

/**
 * Lists a contract's liquidation entries and opens ReturnFragment, using the same activity-scoped
 * SponsorViewModel.
 */
class HoanTraFragment : Fragment() {
    private lateinit var viewmodeRepo: SponsorViewModel
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_hoan_tra, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must run before event, which reads viewmodeRepo.
        initView()
        event()
    }

    private fun initView() {
        viewmodeRepo=ViewModelProvider(requireActivity()).get(SponsorViewModel::class.java)
    }

    private fun event() {
        // A null contract or LIQUIDS leaves the list without an adapter. A null entry or capital
        // throws. A null date or fee rate shows as "null".
        val data = (viewmodeRepo.cONTRACT_INFOR.value as CONTRACT_INFOR?)?.LIQUIDS?.map {
            DataDetailInfomation(it?.C_LIQUID_DATE.toString(),it!!.C_CAPITAL_LIQUID!!.toString(),it!!.C_FEE_RATE.toString())
        }
        data?.let {
            requireView().findViewById<RecyclerView>(R.id.rcDetailHoanTra)
                .apply {
                    adapter = AdapterDetail(ArrayList(data))
                }
        }
        // The button is active only when c_IS_LIQUID is exactly 1. A null contract disables it.
        if ((viewmodeRepo.responsePledgeContract.value as ResponsePledgeContract?)?.C_IS_LIQUID==1){
            requireView().findViewById<TextView>(R.id.txtReturn4).backgroundTintList=ColorStateList.valueOf(Color.parseColor("#424B6E"))
            requireView().findViewById<TextView>(R.id.txtReturn4).isEnabled=true
        }
        else{
            requireView().findViewById<TextView>(R.id.txtReturn4).backgroundTintList=ColorStateList.valueOf(Color.parseColor("#B1B1B1"))
            requireView().findViewById<TextView>(R.id.txtReturn4).isEnabled=false
        }
        requireView().findViewById<TextView>(R.id.txtReturn4).setOnClickListener {
            hideKeyboard(this)
            // Serialized at click time, so the contract current at that moment is passed.
            val json = Gson().toJson(viewmodeRepo.responsePledgeContract.value)
            ReturnFragment.newInstance(parentFragmentManager,json)
        }
    }

}
