/*
 * Shows a customer list that can be searched, ticked one by one or all at once, and passes the
 * ticked customers on to the confirmation screen. The three view models are fetched from the
 * activity's scope, so the list, search text, selection and code-creation form outlive this
 * fragment and are shared with sibling screens. Data flows from the view model's customer LiveData
 * into the adapter, which reports selection changes back through three callbacks that restyle the
 * select-all and deselect-all buttons. On continue, the adapter's selection is copied into the
 * view model before navigating, while the back button wipes the form state first.
 */
package com.peldatro.ifa.ui.util.mauutien.ui

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView

import com.peldatro.ifa.R
import com.peldatro.ifa.databinding.MaUuTienDanhSachKhachFragmentBinding
import com.peldatro.ifa.ui.util.mauutien.adapter.MaUuTienDanhSachKhachHangAdapter
import com.peldatro.ifa.ui.util.mauutien.model.MaUuTienResponseDanhSachKhachHang
import com.peldatro.ifa.ui.util.mauutien.utils.hideKeyboard
import com.peldatro.ifa.ui.util.mauutien.viewmodel.MaUuTienDanhSachKhachViewModel
import com.peldatro.ifa.ui.util.mauutien.viewmodel.MaUuTienTaoMaViewModel
import com.peldatro.ifa.ui.util.mauutien.viewmodel.MaUuTienXacNhanTaoMaViewModel

@Suppress("UNREACHABLE_CODE")
class MaUuTienDanhSachKhachFragment : Fragment() {
    private lateinit var viewmodel: MaUuTienDanhSachKhachViewModel
    private lateinit var viewmodel2: MaUuTienXacNhanTaoMaViewModel
    /**
     * Its form fields are reset by the back button below, because being activity-scoped they would
     * otherwise keep their values.
     */
    private lateinit var viewmodel3: MaUuTienTaoMaViewModel
    private lateinit var binding: MaUuTienDanhSachKhachFragmentBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: android.os.Bundle?
    ): android.view.View {
        // Activity scope rather than fragment scope is what lets other screens in the same
        // activity read and write this same state.
        viewmodel = ViewModelProviders.of(activity!!).get(MaUuTienDanhSachKhachViewModel::class.java)
        viewmodel2 = ViewModelProviders.of(activity!!).get(MaUuTienXacNhanTaoMaViewModel::class.java)
        viewmodel3 = ViewModelProviders.of(activity!!).get(MaUuTienTaoMaViewModel::class.java)
        binding = MaUuTienDanhSachKhachFragmentBinding.inflate(inflater, container, false)
        // Needed so LiveData used in the layout's bindings updates the views while this fragment
        // is alive.
        binding.lifecycleOwner = this
        binding.binding = viewmodel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The loaded list reaches the adapter only through the danhSachKhachHang observer
        // registered below, and LiveData hands its latest value to a newly registered observer.
        viewmodel.DanhSachKhachHang()
        val adapter = MaUuTienDanhSachKhachHangAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv).adapter = adapter
        // The three callbacks put the button pair into three states: select-all highlighted,
        // deselect-all highlighted, and neither highlighted.
        adapter.clickCheck(
            {
                requireView().findViewById<TextView>(R.id.bo_chon_tat_ca)
                    .setBackgroundResource(R.drawable.ma_uu_tien_bg_buttom_unfocus)
                requireView().findViewById<TextView>(R.id.bo_chon_tat_ca)
                    .setTextColor(Color.parseColor("#424B6E"))
                requireView().findViewById<TextView>(R.id.chon_tat_ca)
                    .setBackgroundResource(R.drawable.ma_uu_tien_bg_buttom_focus)
                requireView().findViewById<TextView>(R.id.chon_tat_ca).setTextColor(Color.WHITE)
            },
            {
                requireView().findViewById<TextView>(R.id.chon_tat_ca)
                    .setBackgroundResource(R.drawable.ma_uu_tien_bg_buttom_unfocus)
                requireView().findViewById<TextView>(R.id.chon_tat_ca)
                    .setTextColor(Color.parseColor("#424B6E"))
                requireView().findViewById<TextView>(R.id.bo_chon_tat_ca)
                    .setBackgroundResource(R.drawable.ma_uu_tien_bg_buttom_focus)
                requireView().findViewById<TextView>(R.id.bo_chon_tat_ca).setTextColor(Color.WHITE)
            },
            {
                requireView().findViewById<TextView>(R.id.chon_tat_ca)
                    .setBackgroundResource(R.drawable.ma_uu_tien_bg_buttom_unfocus)
                requireView().findViewById<TextView>(R.id.chon_tat_ca)
                    .setTextColor(Color.parseColor("#424B6E"))
                requireView().findViewById<TextView>(R.id.bo_chon_tat_ca)
                    .setBackgroundResource(R.drawable.ma_uu_tien_bg_buttom_unfocus)
                requireView().findViewById<TextView>(R.id.bo_chon_tat_ca)
                    .setTextColor(Color.parseColor("#424B6E"))
            })

        adapter.clickInfo {
            // The callback receives a string and the customer record and opens a dialog with
            // context!!, so the fragment must still be attached when the callback runs.
            viewmodel.getBalance(it) { s: String, ma_uu_tien_response_danh_sach_khach_hang: MaUuTienResponseDanhSachKhachHang ->
                getIdentityDialog(
                    context!!,ma_uu_tien_response_danh_sach_khach_hang, s
                )
            }
        }
        view.findViewById<TextView>(R.id.tiep_tuc).setOnClickListener {
            // With chonlai false its observer below does nothing, and emptying the search text
            // makes the search observer reset the adapter's filter.
            viewmodel.chonlai.value = false
            viewmodel.tkckTenKhachHang.value = ""
            // The adapter's list is copied into danhSachKhachHangDaChon before tiepTuc runs, so
            // the confirmation screen can read the chosen customers from the shared view model.
            adapter.backUpdate { viewmodel.danhSachKhachHangDaChon = it }
            viewmodel.tiepTuc {
                findNavController().navigate(R.id.maUuTienXacNhanTaoMaFragment)
            }
        }
        // Each new list resets the buttons to deselect-all highlighted. toMutableList hands the
        // adapter a new list, so changes the adapter makes to the list itself do not reach the
        // LiveData value.
        viewmodel.danhSachKhachHang.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<TextView>(R.id.chon_tat_ca)
                .setBackgroundResource(R.drawable.ma_uu_tien_bg_buttom_unfocus)
            requireView().findViewById<TextView>(R.id.chon_tat_ca)
                .setTextColor(Color.parseColor("#424B6E"))
            requireView().findViewById<TextView>(R.id.bo_chon_tat_ca)
                .setBackgroundResource(R.drawable.ma_uu_tien_bg_buttom_focus)
            requireView().findViewById<TextView>(R.id.bo_chon_tat_ca).setTextColor(Color.WHITE)
            adapter.Update(it.toMutableList())
        })
        view.findViewById<TextView>(R.id.chon_tat_ca).setOnClickListener {
            // The adapter marks every row. The button styles are then set by hand, because this
            // click does not go through the clickCheck callbacks.
            adapter.ChonTatCa()
            requireView().findViewById<TextView>(R.id.bo_chon_tat_ca)
                .setBackgroundResource(R.drawable.ma_uu_tien_bg_buttom_unfocus)
            requireView().findViewById<TextView>(R.id.bo_chon_tat_ca)
                .setTextColor(Color.parseColor("#424B6E"))
            requireView().findViewById<TextView>(R.id.chon_tat_ca)
                .setBackgroundResource(R.drawable.ma_uu_tien_bg_buttom_focus)
            requireView().findViewById<TextView>(R.id.chon_tat_ca).setTextColor(Color.WHITE)
        }
        view.findViewById<TextView>(R.id.bo_chon_tat_ca).setOnClickListener {
            adapter.BoChonTatCa()
            requireView().findViewById<TextView>(R.id.chon_tat_ca)
                .setBackgroundResource(R.drawable.ma_uu_tien_bg_buttom_unfocus)
            requireView().findViewById<TextView>(R.id.chon_tat_ca)
                .setTextColor(Color.parseColor("#424B6E"))
            requireView().findViewById<TextView>(R.id.bo_chon_tat_ca)
                .setBackgroundResource(R.drawable.ma_uu_tien_bg_buttom_focus)
            requireView().findViewById<TextView>(R.id.bo_chon_tat_ca).setTextColor(Color.WHITE)
        }
        viewmodel.tkckTenKhachHang.observe(viewLifecycleOwner, Observer {
            // Every change to the search text re-filters the adapter, including the empty string
            // set by the continue button.
            adapter.filter.filter(it);
        })
        // Hides the keyboard whenever the search box loses focus.
        view.findViewById<EditText>(R.id.tkck_ten_khach_hang).setOnFocusChangeListener { view, b ->
            if (!b) {
                activity!!.hideKeyboard(requireView().findViewById(R.id.tkck_ten_khach_hang))
            }
        }
        // Re-syncs the buttons with the stored ticks. With 5 customers, 5 ticked selects all, 0
        // ticked deselects all, and 3 ticked leaves the buttons unchanged. An empty list gives x
        // == y == 0, and since x == y is tested first, it takes the select-all branch. The !!
        // requires the list to be loaded before chonlai turns true.
        viewmodel.chonlai.observe(viewLifecycleOwner,Observer{
            if(it) {
                val x = viewmodel.danhSachKhachHang.value!!.size
                val y = viewmodel.danhSachKhachHang.value!!.filter {
                    it.check == true
                }.size
                if (x == y) {
                    adapter.ChonTatCa()
                    requireView().findViewById<TextView>(R.id.bo_chon_tat_ca)
                        .setBackgroundResource(R.drawable.ma_uu_tien_bg_buttom_unfocus)
                    requireView().findViewById<TextView>(R.id.bo_chon_tat_ca)
                        .setTextColor(Color.parseColor("#424B6E"))
                    requireView().findViewById<TextView>(R.id.chon_tat_ca)
                        .setBackgroundResource(R.drawable.ma_uu_tien_bg_buttom_focus)
                    requireView().findViewById<TextView>(R.id.chon_tat_ca).setTextColor(Color.WHITE)
                } else {
                    if (y == 0) {
                        adapter.BoChonTatCa()
                        requireView().findViewById<TextView>(R.id.chon_tat_ca)
                            .setBackgroundResource(R.drawable.ma_uu_tien_bg_buttom_unfocus)
                        requireView().findViewById<TextView>(R.id.chon_tat_ca)
                            .setTextColor(Color.parseColor("#424B6E"))
                        requireView().findViewById<TextView>(R.id.bo_chon_tat_ca)
                            .setBackgroundResource(R.drawable.ma_uu_tien_bg_buttom_focus)
                        requireView().findViewById<TextView>(R.id.bo_chon_tat_ca)
                            .setTextColor(Color.WHITE)
                    }
                }
            }
        })
        // A tap outside the search box clears its focus, which also fires the focus listener
        // above, and then hides the keyboard for the whole activity.
        view.findViewById<ConstraintLayout>(R.id.layout).setOnClickListener {
            requireView().findViewById<EditText>(R.id.tkck_ten_khach_hang).clearFocus()
            activity!!.hideKeyboard()
        }
        view.findViewById<ImageView>(R.id.back).setOnClickListener {
                // Blanks every field and id of the code-creation form, so returning to it starts
                // from an empty form rather than the values shared through the activity.
                viewmodel3.ngayHetHan.value = ""
                viewmodel3.ngayTao.value=""
                viewmodel3.sanPham.value =""
                viewmodel3.idSanPham = ""
                viewmodel3.kyHan.value = ""
                viewmodel3.idKyHan = ""
                viewmodel3.loaiHopDong.value = ""
                viewmodel3.idLoaiHopDong = ""
                viewmodel3.loTraiPhieu.value = ""
                viewmodel3.idLoTraiPhieu = ""
                viewmodel3.thoiDiemNhanLoiTuc.value = ""
                viewmodel3.idThoiDiemNhanLoiTuc = ""
                viewmodel3.C_AMT_MIN.value = ""
                viewmodel3.C_AMT_MAX.value = ""
                // The quantity goes back to "1" instead of an empty string, unlike the other
                // fields.
                viewmodel3.soLuongMaMuonTao.value = "1"
                viewmodel3.nhuongChoKhachHang.value = ""
            activity!!.onBackPressed()
        }
    }


}
