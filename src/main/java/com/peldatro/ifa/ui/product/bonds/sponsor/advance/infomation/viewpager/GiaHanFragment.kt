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
 * Lists a contract's extensions from the activity-scoped SponsorViewModel and opens ReturnFragment
 * from its button.
 */
class GiaHanFragment : Fragment() {
    private lateinit var viewmodeRepo: SponsorViewModel
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_gia_han, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must run first, because it assigns the lateinit viewmodeRepo that eventView
        // reads.
        initView()
        eventView()
    }

    private fun eventView() {
        // The button is enabled only when c_IS_LIQUID is exactly 1. A null contract or any other
        // value greys it out and disables it.
        if ((viewmodeRepo.responsePledgeContract.value as ResponsePledgeContract?)?.C_IS_LIQUID==1){
            requireView().findViewById<TextView>(R.id.txtReturn6).backgroundTintList=ColorStateList.valueOf(Color.parseColor("#424B6E"))
            requireView().findViewById<TextView>(R.id.txtReturn6).isEnabled=true
        }
        else{
            requireView().findViewById<TextView>(R.id.txtReturn6).backgroundTintList=ColorStateList.valueOf(Color.parseColor("#B1B1B1"))
            requireView().findViewById<TextView>(R.id.txtReturn6).isEnabled=false
        }
        requireView().findViewById<TextView>(R.id.txtReturn6)
            .setOnClickListener {
                 hideKeyboard(this)
                // The contract is serialized at click time, so the current value is passed on.
                val json = Gson().toJson(viewmodeRepo.responsePledgeContract.value)
                ReturnFragment.newInstance(parentFragmentManager,json)
            }
    }

    private fun initView() {
        viewmodeRepo=ViewModelProvider(requireActivity()).get(SponsorViewModel::class.java)
        // A null contract or EXTENSIONS leaves the list without an adapter. A null entry, expiry
        // or capital throws. A null effective date shows as "null".
        val data = (viewmodeRepo.cONTRACT_INFOR.value as CONTRACT_INFOR?)?.EXTENSIONS?.map {
            DataDetailInfomation(it?.c_EFF_DATE.toString(),it!!.c_EXP_DATE!!.toString(),it!!.C_CAPITAL_EXTENSION!!.toString())
        }
        data?.let {
            requireView().findViewById<RecyclerView>(R.id.rcDetaiGiaHan)
                .apply {
                    adapter = AdapterDetail(ArrayList(data))
                }
        }
    }

}
