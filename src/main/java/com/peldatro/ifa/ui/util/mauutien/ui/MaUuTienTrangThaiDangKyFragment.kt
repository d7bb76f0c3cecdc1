package com.peldatro.ifa.ui.util.mauutien.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.peldatro.ifa.R
import com.peldatro.ifa.databinding.MaUuTienTrangThaiDangKyFragmentBinding
import com.peldatro.ifa.ui.util.mauutien.viewmodel.MaUuTienTaoMaViewModel
import com.peldatro.ifa.ui.util.mauutien.viewmodel.MaUuTienTrangThaiDangKyViewModel
import com.peldatro.ifa.ui.util.mauutien.viewmodel.MaUuTienXacNhanTaoMaViewModel

/** Result screen of the create flow: the code the server made (C_PRIO_CODE) and its amount limits. */
class MaUuTienTrangThaiDangKyFragment : Fragment() {
    private lateinit var viewmodel: MaUuTienTrangThaiDangKyViewModel
    private lateinit var binding: MaUuTienTrangThaiDangKyFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Activity-scoped, like the other screens of the flow, so the made code and the form's
        // amounts can be read here.
        val provider = ViewModelProvider(requireActivity())
        viewmodel = provider.get(MaUuTienTrangThaiDangKyViewModel::class.java)
        val taoMa = provider.get(MaUuTienTaoMaViewModel::class.java)
        viewmodel.priority_code.value =
            provider.get(MaUuTienXacNhanTaoMaViewModel::class.java).C_PRIORITY_CODE_TEXT
        viewmodel.so_tien_toi_thieu.value = taoMa.C_AMT_MIN.value
        viewmodel.so_tien_toi_da.value = taoMa.C_AMT_MAX.value
        binding = MaUuTienTrangThaiDangKyFragmentBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this
        binding.binding = viewmodel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back to the tabs, leaving the customer and confirm screens of this code behind.
        binding.hoanTat.setOnClickListener {
            findNavController().popBackStack(R.id.maUuTienMainFragment, false)
        }
    }
}
