/*
 * Hosts a two-tab screen whose body is a child fragment swapped on tab selection: position 0 shows
 * StatisticMMContractFragment and position 1 shows AumFragment, each time as a fresh instance
 * replacing the container.
 */
package com.peldatro.ifa.ui.product.mm.statictic

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.google.android.material.tabs.TabLayout
import com.peldatro.ifa.R

import kotlinx.android.synthetic.main.fragment_mm_report.view.*

class MmReportFragment : Fragment(R.layout.fragment_mm_report) {

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    addViewTablayout()
    event()
    // The tabs are added before the listener is registered, so selecting the first tab fires no
    // callback; the first page is loaded here directly.
    updateFragment(StatisticMMContractFragment())
  }

  private fun event() {
    requireView().tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
      // Reselecting a tab keeps the current child fragment.
      override fun onTabReselected(tab: TabLayout.Tab?) {

      }

      override fun onTabUnselected(tab: TabLayout.Tab?) {

      }

      override fun onTabSelected(tab: TabLayout.Tab?) {
        when (tab?.position) {
          0 -> {
            updateFragment(StatisticMMContractFragment())
          }
          1 -> {
            updateFragment(AumFragment())
          }
        }
      }
    })
  }

  private fun updateFragment(fragment: Fragment) {
    childFragmentManager.beginTransaction()
      .replace(R.id.fragmentContainer, fragment)
      .commit()
  }

  private fun addViewTablayout() {
    requireView().tabLayout.addTab(requireView().tabLayout.newTab().setText("Thống kê"))
    requireView().tabLayout.addTab(requireView().tabLayout.newTab().setText("AUM"))
  }
}
