/*
 * Hosts the outright bonds screen: a TabLayout above a container whose child fragment is swapped
 * according to the selected tab. onViewCreated places MarketFm, adds the tabs, then registers the
 * listener, which replaces the container content on each selection.
 */
package com.peldatro.ifa.ui.product.bonds.outright

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.google.android.material.tabs.TabLayout
import com.peldatro.ifa.R
import com.peldatro.ifa.base.BaseFragment
import com.peldatro.ifa.ui.product.bonds.outright.market.MarketFm
import com.peldatro.ifa.ui.product.bonds.outright.transaction_history.TransactionHistory

class OutRightFM : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_out_right_fm, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Adding the first tab to the empty TabLayout selects it, but the listener is attached
        // only afterwards and never sees that selection, so the starting fragment is placed here
        // by hand.
        childFragmentManager.beginTransaction()
            .replace(R.id.fragmentOutRight, MarketFm())
            .commit()
        addViewTablayout()
        event()
    }

    private fun event() {
        // Needs the fragment's view to exist, so it is only called from onViewCreated.
        view!!.findViewById<TabLayout>(R.id.tabLayoutOutRight)
            .addOnTabSelectedListener(object :TabLayout.OnTabSelectedListener{
                override fun onTabReselected(tab: TabLayout.Tab?) {

                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                // Each selection commits a replace with a fresh fragment instance, so returning to
                // a tab rebuilds its content; reselecting a tab does nothing.
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    when(tab!!.position){
                        0 ->{
                            childFragmentManager.beginTransaction()
                                .replace(R.id.fragmentOutRight, MarketFm())
                                .commit()
                        }

                        1 ->{
                            childFragmentManager.beginTransaction()
                                .replace(R.id.fragmentOutRight, TransactionHistory())
                                .commit()
                        }

                        2->{
                            childFragmentManager.beginTransaction()
                                .replace(R.id.fragmentOutRight, Fragment())
                                .commit()
                        }
                    }
                }
            })
    }

    /**
     * Adds the two tabs in order; their positions 0 and 1 are the values matched in onTabSelected.
     */
    private fun addViewTablayout() {
        view!!.findViewById<TabLayout>(R.id.tabLayoutOutRight)
            .addTab(view!!.findViewById<TabLayout>(R.id.tabLayoutOutRight).newTab().setText("Thị trường"))
        view!!.findViewById<TabLayout>(R.id.tabLayoutOutRight)
            .addTab(view!!.findViewById<TabLayout>(R.id.tabLayoutOutRight).newTab().setText("Lệnh giao dịch"))
    }
}
