/*
 * Confirmation screen that gathers what earlier screens entered and turns it into a code-creation
 * request. Three view models scoped to the activity supply the data: the creation form
 * (viewmodel1), the customer list (viewmodel2) and this screen's own model (viewmodel).
 * onCreateView copies form values and the selected customers into viewmodel before the layout
 * binds, and onViewCreated then formats, lists and wires actions. Removing a customer recomputes
 * the counts, "reselect" re-marks the shared customer list and goes back, and confirming runs a
 * chain of callbacks that ends in navigation.
 */
package com.peldatro.ifa.ui.util.mauutien.ui

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.peldatro.ifa.R
import com.peldatro.ifa.databinding.MaUuTienXacNhanTaoMaFragmentBinding
import com.peldatro.ifa.ui.util.mauutien.adapter.MaUuTienXacNhanTaoMaAdapter
import com.peldatro.ifa.ui.util.mauutien.viewmodel.MaUuTienDanhSachKhachViewModel
import com.peldatro.ifa.ui.util.mauutien.viewmodel.MaUuTienTaoMaViewModel
import com.peldatro.ifa.ui.util.mauutien.viewmodel.MaUuTienXacNhanTaoMaViewModel

class MaUuTienXacNhanTaoMaFragment : Fragment() {
    internal lateinit var viewmodel: MaUuTienXacNhanTaoMaViewModel
    private lateinit var binding: MaUuTienXacNhanTaoMaFragmentBinding
    private lateinit var viewmodel1: MaUuTienTaoMaViewModel
    private lateinit var viewmodel2: MaUuTienDanhSachKhachViewModel
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // All three models come from the activity's store, so they share state with the other
        // screens; activity!! throws if the fragment is detached.
        viewmodel = ViewModelProviders.of(activity!!).get(MaUuTienXacNhanTaoMaViewModel::class.java)
        viewmodel1 = ViewModelProviders.of(activity!!).get(MaUuTienTaoMaViewModel::class.java)
        viewmodel2 =
            ViewModelProviders.of(activity!!).get(MaUuTienDanhSachKhachViewModel::class.java)
        // toString on a null LiveData value yields the text "null" rather than failing.
        viewmodel.trans_date = viewmodel1.ngayTao.value.toString()
        viewmodel.danhSachKhachHangDaChon = viewmodel2.danhSachKhachHangDaChon
        viewmodel.seller = viewmodel1.idSanPham
        // The code identifier is cleared every time the view is recreated.
        viewmodel.PK_PRIORITY_CODE = ""
        viewmodel.lo_code = viewmodel1.idLoTraiPhieu
        viewmodel.contract_type = viewmodel1.idLoaiHopDong
        viewmodel.share_rate = viewmodel1.nhuongChoKhachHang.value.toString()
        viewmodel.term = viewmodel1.idKyHan
        viewmodel.soLuongKhachHangDaChon.value = viewmodel.danhSachKhachHangDaChon.size.toString()
        // Total codes are codes per customer times selected customers, e.g. 3 × 4 gives 12; toInt
        // throws NumberFormatException on non-numeric text such as "null".
        val i =
            viewmodel1.soLuongMaMuonTao.value.toString().toInt() * viewmodel.soLuongKhachHangDaChon.value.toString()
                .toInt()
        viewmodel.soLuongMaDaChon.value = i.toString()
        viewmodel.C_EFF_DATE = viewmodel1.ngayTao.value.toString()
        viewmodel.C_EXP_DATE = viewmodel1.ngayHetHan.value.toString()
        viewmodel.C_SELLER = viewmodel1.idSanPham
        viewmodel.C_TERM = viewmodel1.idKyHan
        viewmodel.C_LOT_CODE = viewmodel1.idLoTraiPhieu
        viewmodel.C_CONTRACT_TYPE = viewmodel1.idLoaiHopDong
        viewmodel.C_SHARE_RATE = viewmodel1.nhuongChoKhachHang.value.toString()
        viewmodel.C_ITP_CODE = viewmodel1.idThoiDiemNhanLoiTuc
        viewmodel.C_UNIT_PER_CUST = viewmodel1.soLuongMaMuonTao.value.toString()
        // Dots and commas are stripped, so "1.000.000" becomes "1000000".
        viewmodel.C_AMT_MIN = viewmodel1.C_AMT_MIN.value.toString().replace(".","").replace(",","")
        viewmodel.C_AMT_MAX = viewmodel1.C_AMT_MAX.value.toString().replace(".","").replace(",","")
            // Inflation comes after the model is filled, so the first binding pass already sees
            // the copied values.
            binding = MaUuTienXacNhanTaoMaFragmentBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this
        binding.binding = viewmodel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // DinhDangMa relies on the fields set in onCreateView.
        viewmodel.DinhDangMa()
        val adapter = MaUuTienXacNhanTaoMaAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv).adapter = adapter
        // The callback receives the remaining customers and reapplies the same count formula as in
        // onCreateView.
        adapter.setClickdelete {
            viewmodel.danhSachKhachHangDaChon = it
            viewmodel.soLuongMaDaChon.value = (viewmodel1.soLuongMaMuonTao.value.toString().toInt() * it.size).toString()
            viewmodel.soLuongKhachHangDaChon.value = it.size.toString()
        }
        adapter.clickInfo {
            // The balance callback's two values are passed to the dialog in swapped order (n, then
            // s).
            viewmodel.getBalance(it) { s, n ->
                getIdentityDialog(context!!, n, s)
            }
        }
        // toMutableList hands the adapter a new list, so its edits reach the model only through
        // the delete callback.
        adapter.update(viewmodel.danhSachKhachHangDaChon.toMutableList())
        requireView().findViewById<ImageView>(R.id.back).setOnClickListener {
            xacNhanHuyKHUuTien(context!!) {
                activity!!.onBackPressed()
            }
        }
        requireView().findViewById<TextView>(R.id.chon_lai_kh).setOnClickListener {
            // Re-mark the customers that are still selected before going back to the list
            if(!viewmodel.danhSachKhachHangDaChon.isEmpty()){
                // Every flag is cleared, then set only for customers still selected; matching uses
                // ==, and break stops at the first match. value!! throws if the customer list is
                // null.
                val d = viewmodel2.danhSachKhachHang.value!!
                for (i in 0..d.size - 1)
                    d[i].check = false
                for (i in 0..d.size - 1)
                    for (j in 0 .. viewmodel.danhSachKhachHangDaChon.size-1)
                       if (d[i] == viewmodel.danhSachKhachHangDaChon[j]) {
                           d[i].check = true
                           break
                       }
            }else{
                // With nothing selected, every customer is simply unmarked.
                val d = viewmodel2.danhSachKhachHang.value!!
                for (i in 0..d.size - 1)
                    d[i].check = false
            }
            // The flag is set before popping back, so the previous screen can see that a reselect
            // was requested.
            viewmodel2.chonlai.value = true
            activity!!.onBackPressed()
        }
        requireView().findViewById<TextView>(R.id.xac_nhan_tao_ma).setOnClickListener {
            // Creation runs only after xacNhanTaoMa calls back and the user accepts the dialog;
            // navigation waits for TaoMa's callback.
            viewmodel.xacNhanTaoMa {
                xacNhanXacNhanKHUuTien(context!!) {
                    viewmodel.TaoMa {
                        findNavController().navigate(R.id.maUuTienTrangThaiDangKyFragment)
                    }
                }
            }
        }
        requireView().findViewById<TextView>(R.id.name_code).setOnClickListener {
            thongTinSanPham(context!!,viewmodel1.ngayTao.value.toString(),viewmodel1.ngayHetHan.value.toString(),viewmodel1.sanPham.value.toString(),viewmodel1.kyHan.value.toString(),viewmodel1.loaiHopDong.value.toString(),viewmodel1.thoiDiemNhanLoiTuc.value.toString(),viewmodel1.C_AMT_MIN.value.toString(),viewmodel1.C_AMT_MAX.value.toString(),viewmodel1.soLuongMaMuonTao.value.toString(),viewmodel1.nhuongChoKhachHang.value.toString(),viewmodel1.loTraiPhieu.value.toString(),viewmodel1.share_rate_max.value.toString())
        }
        // Tied to viewLifecycleOwner, so it stops with the view; OR adds the underline without
        // dropping existing paint flags.
        viewmodel.priority_name.observe(viewLifecycleOwner,{
            requireView().findViewById<TextView>(R.id.name_code).paintFlags = requireView().findViewById<TextView>(R.id.name_code).paintFlags or Paint.UNDERLINE_TEXT_FLAG
        })
    }




}
