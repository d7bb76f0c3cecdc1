/*
 * Feeds a two-page pager: position 0 builds MaUuTienTaoMaFragment and position 1 builds
 * MaUuTienLichSuFragment.
 */
package com.peldatro.ifa.ui.util.mauutien.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.peldatro.ifa.ui.util.mauutien.ui.MaUuTienLichSuFragment
import com.peldatro.ifa.ui.util.mauutien.ui.MaUuTienTaoMaFragment

class MaUuTienPageMainAdapter(fa: Fragment) : FragmentStateAdapter(fa) {
    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        // Any other position yields an empty Fragment, though getItemCount keeps positions to 0
        // and 1.
        return when (position) {
            0 -> MaUuTienTaoMaFragment()
            1 -> MaUuTienLichSuFragment()
            else -> Fragment()
        }
    }
}
