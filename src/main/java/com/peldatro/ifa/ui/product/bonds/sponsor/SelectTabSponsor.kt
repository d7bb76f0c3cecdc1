/*
 * Hosts the sponsor tab screen inside the activity container: startFragment swaps it in, and on
 * first view creation it also starts ResidualFragment. The toolbar is set up before the click
 * listeners are attached.
 */
package com.peldatro.ifa.ui.product.bonds.sponsor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.peldatro.ifa.R
import com.peldatro.ifa.base.BaseFragment
import com.peldatro.ifa.ui.product.bonds.sponsor.advance.newadvance.NewAdvanceFragment
import com.peldatro.ifa.ui.product.bonds.sponsor.advance.residual.ResidualFragment
import com.peldatro.ifa.utils.ImageViewAnimation

class SelectTabSponsor : BaseFragment() {

    companion object {

        val DATA = "DATA"

        /**
         * Uses replace with no back stack entry, so Back does not return to whatever fragment was
         * in the container before. The data argument defaults to an empty string.
         */
        fun startFragment(fragmentManager: FragmentManager, data: String = "") {
            val fragment = SelectTabSponsor()
            val bundle = Bundle()
            bundle.putString(DATA, data)
            fragment.arguments = bundle
            // The transaction is only scheduled here and runs later on the main thread.
            fragmentManager.beginTransaction().replace(R.id.mainSponsorActivity, fragment).commit()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_select_tab_sponsor, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        eventView()
        // The initial ResidualFragment start runs only on first creation; after a state restore
        // the fragment manager brings it back.
        if (savedInstanceState == null) {
            // This uses the fragment manager that owns this fragment, not a child manager.
            ResidualFragment.startFragment(requireFragmentManager())
        }
    }

    private fun initView() {
        requireView().findViewById<ImageViewAnimation>(R.id.imgSearch).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.txtTitleToolbarBase).text = "Tài trợ"
    }

    private fun eventView() {
        requireView().findViewById<ImageView>(R.id.imgAddAdvance).setOnClickListener {
            // The add icon opens NewAdvanceFragment through the same fragment manager.
            NewAdvanceFragment.newInstance(requireFragmentManager())
        }
        requireView().findViewById<ImageViewAnimation>(R.id.imgBackToolbarBase).setOnClickListener {
            // The toolbar back icon closes the whole activity instead of popping a fragment.
            requireActivity().finish()
        }
        requireView().findViewById<RadioGroup>(R.id.radioGroup).setOnCheckedChangeListener { _, _ -> }
    }
}
