/*
 * Shows one pledge contract, passed as JSON in the arguments, with a header and three pages in a
 * ViewPager. A segmented button and the pager are kept in step in both directions. initView must
 * run before the other steps, because it parses the contract that the header reads. newInstance
 * stacks this fragment over the current one, so the toolbar back icon can pop it off again.
 */
package com.peldatro.ifa.ui.product.bonds.sponsor.advance.infomation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager

import com.google.gson.Gson
import com.peldatro.ifa.R
import com.peldatro.ifa.services.entity.ResponsePledgeContract
import com.peldatro.ifa.ui.product.bonds.sponsor.advance.infomation.viewpager.GiaHanFragment
import com.peldatro.ifa.ui.product.bonds.sponsor.advance.infomation.viewpager.HoanTraFragment
import com.peldatro.ifa.ui.product.bonds.sponsor.advance.infomation.viewpager.ThongTinFragment
import com.peldatro.ifa.utils.ImageViewAnimation
import com.peldatro.ifa.widget.segmentedbutton.SegmentedButton

class InfomationAdvanceFragment : Fragment() {

    companion object {


        val DATA = "DATA"
        fun newInstance(fragmentManager: FragmentManager, data: String = "") {
            val fragment = InfomationAdvanceFragment()
            val bundle = Bundle()
            bundle.putString(DATA, data)
            fragment.arguments = bundle
            // Uses add rather than replace, so the fragment underneath stays in the container. The
            // back stack entry is what lets popBackStack remove this one.
            fragmentManager.beginTransaction().add(R.id.mainSponsorActivity, fragment).addToBackStack("").commit()
        }
    }

    /**
     * This stays null until initView parses the arguments.
     */
    private var responsePledgeContract : ResponsePledgeContract? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_infomation_advance, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs on every view creation, including after a restore, so DATA must still be in
        // the arguments.
        initView()
        eventView()
        setupViewPager(requireView().findViewById(R.id.viewPager))

    }


    private fun initView() {
        // Gson maps the JSON fields onto ResponsePledgeContract. If DATA is missing or empty, this
        // gives null, and the first !! below throws.
        responsePledgeContract = Gson().fromJson(requireArguments().getString(DATA),ResponsePledgeContract::class.java)
        requireView().findViewById<TextView>(R.id.txtTitleToolbarBase).text = "Ứng trước TP"
        requireView().findViewById<ImageViewAnimation>(R.id.imgSearch).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.txtNameCustomer).text = responsePledgeContract!!.C_ACCOUNT_NAME
        requireView().findViewById<TextView>(R.id.txtAccountUser).text = responsePledgeContract!!.C_ACCOUNT_CODE
        // Joins the two fields with " - ", so an ID of "12" and a name of "An" show as "12 - An".
        requireView().findViewById<TextView>(R.id.txtCSKH_ID).text = "${responsePledgeContract!!.C_MKT_ID} - ${responsePledgeContract!!.C_MKT_NAME}"
        requireView().findViewById<TextView>(R.id.txtC_CONTRACT_NO).text = responsePledgeContract!!.C_CONTRACT_NO
    }

    private fun eventView() {
        requireView().findViewById<ImageViewAnimation>(R.id.imgBackToolbarBase).setOnClickListener {
            parentFragmentManager.popBackStack()
        }
        requireView().findViewById<SegmentedButton>(R.id.courses).setOnCheckedChangeListener{ _, checkedId ->
            requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = when(checkedId){
                R.id.rb2 -> 1
                R.id.rb3 -> 2 else -> 0
            }
        }
        requireView().findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // This is the reverse of the button mapping. If checking a button fires the segmented
            // listener, that listener asks for the page already shown.
            override fun onPageSelected(position: Int) {
                when(position){
                    // Each index checks its matching radio button. Any other index falls back to
                    // rb1, just as an unknown button falls back to page 0.
                    0 -> requireView().findViewById<RadioButton>(
                        R.id.rb1
                    ).isChecked = true
                    1 -> requireView().findViewById<RadioButton>(
                        R.id.rb2
                    ).isChecked = true
                    2 -> requireView().findViewById<RadioButton>(
                        R.id.rb3
                    ).isChecked = true
                    else -> requireView().findViewById<RadioButton>(
                        R.id.rb1
                    ).isChecked = true
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })
    }

    private fun setupViewPager(viewPager: ViewPager) {
        // The order in this list sets the page indexes: 0 for ThongTin, 1 for HoanTra and 2 for
        // GiaHan. These must match rb1 to rb3.
        val list = arrayListOf<Fragment>()
        list.add(ThongTinFragment())
        list.add(HoanTraFragment())
        list.add(GiaHanFragment())
        // A new adapter and new page fragments are built each time the view is created.
        viewPager.adapter = PagerAdapter(parentFragmentManager,list)
    }
}
