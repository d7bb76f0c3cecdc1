/*
 * The fragment inflates its binding and makes itself the lifecycle owner, so LiveData bound in
 * MaUuTienMainViewModel updates the views. It then links the pager in vp to tabLayout through
 * TabLayoutMediator, which sets each tab's title from that tab's position.
 */
package com.peldatro.ifa.ui.util.mauutien.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayoutMediator
import com.peldatro.ifa.R
import com.peldatro.ifa.databinding.MaUuTienMainFragmentBinding
import com.peldatro.ifa.ui.util.mauutien.adapter.MaUuTienPageMainAdapter
import com.peldatro.ifa.ui.util.mauutien.viewmodel.MaUuTienMainViewModel

/** Start screen of the priority-code feature: header and the create / history tabs of MaUuTienPageMainAdapter. */
class MaUuTienMainFragment : Fragment() {
    private lateinit var binding: MaUuTienMainFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MaUuTienMainFragmentBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this
        // ViewModelProvider(this) scopes the model to this fragment, not to the activity, so the
        // tab pages cannot get this instance through the activity.
        binding.binding = ViewModelProvider(this).get(MaUuTienMainViewModel::class.java)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.vp.adapter = MaUuTienPageMainAdapter(this)
        // Titles are looked up by page position, so the adapter's pages must follow this order: 0
        // is create, 1 is history.
        val titles = listOf(R.string.ma_uu_tien_tab_tao_ma, R.string.ma_uu_tien_tab_lich_su)
        TabLayoutMediator(binding.tabLayout, binding.vp) { tab, position ->
            tab.setText(titles[position])
        }.attach()
        // Back closes the whole activity; it does not pop a fragment.
        binding.back.setOnClickListener { requireActivity().finish() }
    }
}
