/*
 * Serves ViewPager pages from a fixed list supplied by the caller. The count is the list size, and
 * each position indexes the list directly, so it must fall within range.
 */
package com.peldatro.ifa.ui.product.bonds.sponsor.advance.infomation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import java.util.ArrayList

class PagerAdapter(fragmentManager: FragmentManager, var listFragment: ArrayList<Fragment>) : FragmentStatePagerAdapter(fragmentManager) {

    override fun getCount(): Int {
        return listFragment.size
    }

    override fun getItem(position: Int): Fragment {
        return listFragment[position]
    }

}
