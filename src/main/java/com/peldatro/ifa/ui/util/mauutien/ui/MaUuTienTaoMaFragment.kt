/*
 * Builds a form whose state lives in a view model scoped to the host activity, so its values
 * outlive this fragment's view and are shared with any other fragment that requests the same
 * view-model class from that activity. Each picker field opens a Spinner menu built from a
 * view-model list. The chosen label and the code at the same index are written back, and then one
 * of the view model's ThongTin, ThongTin2 or ThongTin3 methods is called. Choosing a san_pham
 * first clears every dependent choice. An observer on checkDisable turns the loai_hop_dong picker
 * on or off, and the expiry field passes through a gate, a date dialog and a check that can revert
 * the date.
 */
package com.peldatro.ifa.ui.util.mauutien.ui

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
import com.peldatro.ifa.R
import com.peldatro.ifa.common.TextAmount
import com.peldatro.ifa.databinding.MaUuTienTaoMaFragmentBinding
import com.peldatro.ifa.ui.util.mauutien.common
import com.peldatro.ifa.ui.util.mauutien.utils.Spinner
import com.peldatro.ifa.ui.util.mauutien.utils.convertDpToPixel
import com.peldatro.ifa.ui.util.mauutien.utils.hideKeyboard
import com.peldatro.ifa.ui.util.mauutien.viewmodel.MaUuTienTaoMaViewModel

class MaUuTienTaoMaFragment : Fragment() {

    /**
     * Assigned in onCreateView, so every listener in onViewCreated can rely on it being set.
     */
    private lateinit var viewmodel: MaUuTienTaoMaViewModel
    private lateinit var binding: MaUuTienTaoMaFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Uses the activity as the owner, so a new view of this fragment gets the same view-model
        // instance and its earlier selections.
        @Suppress("DEPRECATION")
        viewmodel = ViewModelProviders.of(activity!!)
            .get(MaUuTienTaoMaViewModel::class.java)
        // Runs before inflation, so the bound layout first shows the system date as ngayTao.
        // DanhSachSanPham is called again each time the view is recreated.
        viewmodel.ngayTao.value = common.sys_date_
        viewmodel.DanhSachSanPham()
        binding = MaUuTienTaoMaFragmentBinding.inflate(inflater, container, false)
        // Without a lifecycle owner, LiveData-backed expressions in the layout would not refresh
        // when the view model changes.
        binding.lifecycleOwner = this
        binding.binding = viewmodel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.san_pham).setOnClickListener {
            // The menu labels are mapped from danhSachSanPham in list order, so the index i from
            // the callback also indexes danhSachSanPham[i] to get the product code.
            Spinner(this.context!!, viewmodel.danhSachSanPham.map { it.product_name })
                .showListMenu(0f, requireView().findViewById(R.id.san_pham)) { data, i ->
                    requireView().findViewById<TextView>(R.id.ngay_het_han)
                        .setBackgroundResource(R.drawable.ma_uu_tien_bg_text_disable)
                    requireView().findViewById<ImageView>(R.id.ngay_het_han_img)
                        .visibility = View.GONE
                    // Every selection that depends on the product is cleared before the new
                    // product is stored. Otherwise codes from the previous product would still be
                    // sent when ThongTin runs.
                    viewmodel.ngayHetHan.value = ""
                    viewmodel.ngayHetHanGoc = ""
                    viewmodel.ngayTao.value = ""
                    viewmodel.nhuongChoKhachHang.value = ""
                    viewmodel.idLoaiHopDong = ""
                    viewmodel.loaiHopDong.value = ""
                    viewmodel.idKyHan = ""
                    viewmodel.kyHan.value = ""
                    viewmodel.idThoiDiemNhanLoiTuc = ""
                    viewmodel.thoiDiemNhanLoiTuc.value = ""
                    viewmodel.idLoTraiPhieu = ""
                    viewmodel.loTraiPhieu.value = ""
                    viewmodel.sanPham.value = data
                    viewmodel.idSanPham = viewmodel.danhSachSanPham[i].product
                    // The label and id lists for loai_hop_dong and lo_trai_phieu are emptied, so
                    // those menus open with no entries until the lists are assigned again.
                    viewmodel.listLoaiHopDong = listOf()
                    viewmodel.listIDLoaiHopDong = listOf()
                    viewmodel.listLoTraiPhieu = listOf()
                    viewmodel.listIDLoTraiPhieu = listOf()
                    viewmodel.ThongTin()
                    // Receives the raw menu position. For example, choosing the first product
                    // stores 0.
                    viewmodel.outRightVisibility.value = i
                    // The expiry field was set to its disabled look at the start of this callback,
                    // so after any product choice it ends up enabled with its icon visible.
                    requireView().findViewById<TextView>(R.id.ngay_het_han)
                        .setBackgroundResource(R.drawable.ma_uu_tien_bg_text_enable)
                    requireView().findViewById<ImageView>(R.id.ngay_het_han_img)
                        .visibility = View.VISIBLE
                }
        }

        requireView().findViewById<TextView>(R.id.ky_han).setOnClickListener {
            // Passes 200f as the first argument to showListMenu, where the other pickers pass 0f.
            // The code is taken from LIST_TERM at the chosen index.
            Spinner(this.context!!, viewmodel.thongTinKyHan.LIST_TERM.map { it.NAME })
                .showListMenu(200f, requireView().findViewById(R.id.ky_han)) { data, i ->
                    viewmodel.kyHan.value = data
                    viewmodel.idKyHan = viewmodel.thongTinKyHan.LIST_TERM[i].CODE
                    viewmodel.ThongTin2()
                }
        }

        requireView().findViewById<TextView>(R.id.loai_hop_dong).setOnClickListener {
            // listLoaiHopDong and listIDLoaiHopDong are parallel lists, and one index reads both,
            // so they must keep the same length and order.
            Spinner(this.context!!, viewmodel.listLoaiHopDong)
                .showListMenu(0f, requireView().findViewById(R.id.loai_hop_dong)) { data, i ->
                    viewmodel.loaiHopDong.value = viewmodel.listLoaiHopDong[i]
                    viewmodel.idLoaiHopDong = viewmodel.listIDLoaiHopDong[i]
                    viewmodel.ThongTin3()
                }
        }

        requireView().findViewById<TextView>(R.id.lo_trai_phieu).setOnClickListener {
            Spinner(this.context!!, viewmodel.listLoTraiPhieu)
                .showListMenu(0f, requireView().findViewById(R.id.lo_trai_phieu)) { data, i ->
                    viewmodel.loTraiPhieu.value = viewmodel.listLoTraiPhieu[i]
                    viewmodel.idLoTraiPhieu = viewmodel.listIDLoTraiPhieu[i]
                    // A lot choice calls ThongTin, as a product choice does. Term and
                    // interest-timing choices call ThongTin2, and contract-type choices call
                    // ThongTin3.
                    viewmodel.ThongTin()
                }
        }

        requireView().findViewById<TextView>(R.id.thoi_diem_nhan_loi_tuc).setOnClickListener {
            Spinner(this.context!!, viewmodel.thongTinKyHan.LIST_IPT.map { it.NAME })
                .showListMenu(0f, requireView().findViewById(R.id.thoi_diem_nhan_loi_tuc)) { data, i ->
                    viewmodel.thoiDiemNhanLoiTuc.value = data
                    viewmodel.idThoiDiemNhanLoiTuc = viewmodel.thongTinKyHan.LIST_IPT[i].CODE
                    viewmodel.ThongTin2()
                }
        }

        requireView().findViewById<TextView>(R.id.chon_khach_hang_ap_dung).setOnClickListener {
            // Navigation to the customer list happens only if ChonKhachHangApDung calls the lambda
            // it is given.
            viewmodel.ChonKhachHangApDung(this.context!!) {
                findNavController().navigate(R.id.maUuTienDanhSachKhachFragment)
            }
        }

        // Nhượng Cho Khách Hàng
        requireView().findViewById<EditText>(R.id.nhuong_cho_khach_hang)
            .onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                // On focus loss, the entered value is checked before the keyboard is hidden.
                viewmodel.ktNhuongChoKhachHang()
                activity!!.hideKeyboard(requireView().findViewById(R.id.nhuong_cho_khach_hang))
            }
        }
        requireView().findViewById<EditText>(R.id.so_luot_su_dung_ma_kh)
            .onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                activity!!.hideKeyboard(requireView().findViewById(R.id.so_luot_su_dung_ma_kh))
            }
        }
        requireView().findViewById<EditText>(R.id.so_tien_toi_thieu).onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    activity!!.hideKeyboard(requireView().findViewById(R.id.so_luot_su_dung_ma_kh))
                }
            }
        requireView().findViewById<EditText>(R.id.so_tien_toi_da).onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    activity!!.hideKeyboard(requireView().findViewById(R.id.so_luot_su_dung_ma_kh))
                }
            }
        // Tapping the background clears focus from all four inputs. This fires their focus-loss
        // listeners, so ktNhuongChoKhachHang also runs if nhuong_cho_khach_hang was focused.
        requireView().findViewById<ConstraintLayout>(R.id.layout).setOnClickListener {
            requireView().findViewById<EditText>(R.id.so_luot_su_dung_ma_kh).clearFocus()
            requireView().findViewById<EditText>(R.id.nhuong_cho_khach_hang).clearFocus()
            requireView().findViewById<EditText>(R.id.so_tien_toi_thieu).clearFocus()
            requireView().findViewById<EditText>(R.id.so_tien_toi_da).clearFocus()
            activity!!.hideKeyboard()
        }

        // Tối Thiểu & Tối Đa
        requireView().findViewById<EditText>(R.id.so_tien_toi_thieu)
            .addTextChangedListener(TextAmount(requireView().findViewById(R.id.so_tien_toi_thieu)))
        requireView().findViewById<EditText>(R.id.so_tien_toi_da)
            .addTextChangedListener(TextAmount(requireView().findViewById(R.id.so_tien_toi_da)))

        // The emitted value is ignored. checkDisableFun decides which of the two lambdas runs: the
        // first enables the picker, and the second disables it.
        viewmodel.checkDisable.observe(viewLifecycleOwner, Observer {
            viewmodel.checkDisableFun({
                requireView().findViewById<ImageView>(R.id.loai_hop_dong_img)
                    .visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.loai_hop_dong)
                    .setBackgroundResource(R.drawable.ma_uu_tien_bg_text_enable)
                requireView().findViewById<TextView>(R.id.loai_hop_dong).isClickable = true
                // The enabled state shows the image and sets a 40dp right padding. The disabled
                // state hides the image and uses 20dp.
                requireView().findViewById<TextView>(R.id.loai_hop_dong)
                    .setPadding(0, 0, convertDpToPixel(40f, this.context!!).toInt(), 0)
            }, {
                requireView().findViewById<ImageView>(R.id.loai_hop_dong_img)
                    .visibility = View.GONE
                requireView().findViewById<TextView>(R.id.loai_hop_dong)
                    .setBackgroundResource(R.drawable.ma_uu_tien_bg_text_disable)
                requireView().findViewById<TextView>(R.id.loai_hop_dong).isClickable = false
                requireView().findViewById<TextView>(R.id.loai_hop_dong)
                    .setPadding(0, 0, convertDpToPixel(20f, this.context!!).toInt(), 0)
            })
        })

        // clickNgayHetHan decides whether the calendar opens. The calendar gets ngayTao and the
        // original expiry ngayHetHanGoc as text. A picked date is stored first and then checked by
        // KiemtraNgayHetHan, whose callback restores ngayHetHanGoc, so a rejected date never stays
        // in ngayHetHan.
        requireView().findViewById<TextView>(R.id.ngay_het_han).setOnClickListener {
            viewmodel.clickNgayHetHan {
                calendar(this.context!!, viewmodel.ngayTao.value.toString(), viewmodel.ngayHetHanGoc.toString()) {
                    viewmodel.ngayHetHan.value = it
                    viewmodel.KiemtraNgayHetHan {
                        viewmodel.ngayHetHan.value = viewmodel.ngayHetHanGoc
                    }
                }
            }
        }
    }

}
