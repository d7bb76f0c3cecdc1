/*
 * Top-level helpers that build and show Android dialogs from layout resources, wire their buttons,
 * and report choices back through callbacks. The confirmation dialogs run the caller's lambda and
 * then close themselves. The history filter dialog keeps its own date range and status state,
 * changes it through the shared calendar date picker, and hands it back only when apply is tapped.
 * The remaining dialogs just fill text views from their arguments, and one shows or hides rows by
 * product type.
 */
package com.peldatro.ifa.ui.util.mauutien.ui

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.peldatro.ifa.R
import com.peldatro.ifa.ui.util.mauutien.common
import com.peldatro.ifa.ui.util.mauutien.model.MaUuTienResponseDanhSachKhachHang
import java.util.Calendar
import java.util.Locale

/**
 * Shows a two-button confirmation; only the huy button runs xacNhan, while bo_qua or a back press
 * closes without calling it.
 */
fun xacNhanHuyKHUuTien(
    context: Context,
    xacNhan: () -> Unit
) {
    val dialog = Dialog(context)
    dialog.window?.setBackgroundDrawableResource(R.color.transparent)
    dialog.setContentView(R.layout.ma_uu_tien_xac_nhan_huy_dialog)
    dialog.window?.setWindowAnimations(R.style.StyleDialog)

    val boQua = dialog.findViewById<TextView>(R.id.bo_qua)
    val huy = dialog.findViewById<TextView>(R.id.huy)

    boQua.setOnClickListener { dialog.cancel() }
    huy.setOnClickListener {
        // The callback runs before the dialog closes, so it still runs if the caller does more UI
        // work from inside it.
        xacNhan.invoke()
        dialog.cancel()
    }

    dialog.show()
}

/**
 * Same flow as xacNhanHuyKHUuTien but with the lock-code layout; xacNhan runs only from the khoa
 * button.
 */
fun xacNhanXoaKHUuTien(
    context: Context,
    xacNhan: () -> Unit
) {
    val dialog = Dialog(context)
    dialog.window?.setBackgroundDrawableResource(R.color.transparent)
    dialog.setContentView(R.layout.ma_uu_tien_xac_nhan_khoa_ma_dialog)
    dialog.window?.setWindowAnimations(R.style.StyleDialog)

    val boQua = dialog.findViewById<TextView>(R.id.bo_qua)
    val khoa = dialog.findViewById<TextView>(R.id.khoa)

    boQua.setOnClickListener { dialog.cancel() }
    khoa.setOnClickListener {
        xacNhan.invoke()
        dialog.cancel()
    }

    dialog.show()
}

/**
 * Filter dialog for the history list. The two date pairs and the usage flag are copied into local
 * vars that the click lambdas capture and change. Changes reach the caller only through xacNhan on
 * apply, in the order (from, to, usage, from2, to2).
 */
fun filterLichSu(context: Context, tuNgay: String, denNgay: String, SuDung: String, tuNgay2: String, denNgay2: String, xacNhan: (String, String, String, String, String) -> Unit) {
    val dialog = Dialog(context)
    dialog.window?.setBackgroundDrawableResource(R.color.transparent)
    dialog.setContentView(R.layout.ma_uu_tien_loc_lich_su_dialog)
    dialog.window?.setWindowAnimations(R.style.StyleDialog2)
    // Full-screen window, so the root layout covers the screen and a tap outside the inner content
    // reaches the layout listener below.
    dialog.window?.setLayout(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)

    val ap_dung = dialog.findViewById<TextView>(R.id.ap_dung)
    val thiet_lap_lai = dialog.findViewById<TextView>(R.id.thiet_lap_lai)

    val tu_ngay = dialog.findViewById<TextView>(R.id.tu_ngay)
    val den_ngay = dialog.findViewById<TextView>(R.id.den_ngay)
    val tu_ngay2 = dialog.findViewById<TextView>(R.id.tu_ngay2)
    val den_ngay2 = dialog.findViewById<TextView>(R.id.den_ngay2)

    val da_su_dung = dialog.findViewById<TextView>(R.id.da_su_dung)
    val chua_su_dung = dialog.findViewById<TextView>(R.id.chua_su_dung)

    val layout = dialog.findViewById<ConstraintLayout>(R.id.layout)

    // Working copies start from the arguments, so applying without edits returns the caller's
    // values unchanged.
    var ngay_den_State = denNgay
    var ngay_tu_State = tuNgay

    var ngay_den2_State = denNgay2
    var ngay_tu2_State = tuNgay2

    var SuDung_State = SuDung


    tu_ngay.text = tuNgay
    den_ngay.text = denNgay
    tu_ngay2.text = tuNgay2
    den_ngay2.text = denNgay2

    // "1" highlights da_su_dung and "0" highlights chua_su_dung; any other value, such as the "-1"
    // from reset, leaves both with the layout's default background.
    if (SuDung_State == "1") {
        da_su_dung.setBackgroundResource(R.drawable.ma_uu_tien_bg_bt_filter_enable)
    } else if (SuDung_State == "0") {
        chua_su_dung.setBackgroundResource(R.drawable.ma_uu_tien_bg_bt_filter_enable)
    }

    // Tapping the backdrop closes without calling xacNhan, so edits made in this session are
    // dropped.
    layout.setOnClickListener { dialog.cancel() }
    ap_dung.setOnClickListener {
        xacNhan.invoke(ngay_tu_State, ngay_den_State, SuDung_State, ngay_tu2_State, ngay_den2_State)
        dialog.cancel()
    }
    tu_ngay.setOnClickListener {
        // No bounds on the first from-date; an empty string tells calendar to skip that limit.
        calendar(context, "", "") { date ->
            tu_ngay.text = date
            ngay_tu_State = date
        }
    }
    den_ngay.setOnClickListener {
        // The to-date picker's minimum is the currently chosen from-date, so picking the from-date
        // first keeps to ≥ from. Changing the from-date later does not revisit an already chosen
        // to-date.
        calendar(context, ngay_tu_State, "") { date ->
            den_ngay.text = date
            ngay_den_State = date
        }
    }
    tu_ngay2.setOnClickListener {
        // The second range is capped at common.sys_date_, so neither of its dates can pass that
        // date.
        calendar(context, "", common.sys_date_) { date ->
            tu_ngay2.text = date
            ngay_tu2_State = date
        }
    }
    den_ngay2.setOnClickListener {
        calendar(context, ngay_tu2_State, common.sys_date_) { date ->
            den_ngay2.text = date
            ngay_den2_State = date
        }
    }
    da_su_dung.setOnClickListener {
        SuDung_State = "1"
        da_su_dung.setBackgroundResource(R.drawable.ma_uu_tien_bg_bt_filter_enable)
        chua_su_dung.setBackgroundResource(R.drawable.ma_uu_tien_bg_bt_filter_disable)
    }
    chua_su_dung.setOnClickListener {
        SuDung_State = "0"
        da_su_dung.setBackgroundResource(R.drawable.ma_uu_tien_bg_bt_filter_disable)
        chua_su_dung.setBackgroundResource(R.drawable.ma_uu_tien_bg_bt_filter_enable)
    }
    thiet_lap_lai.setOnClickListener {
        // Reset changes only local state and views. Nothing reaches the caller until ap_dung is
        // tapped, and the backdrop still discards it.
        SuDung_State = "-1"
        val select = Calendar.getInstance()
        // Reads common.sys_date_ as fixed-width dd/MM/yyyy: year from chars 6–9, month from 3–4
        // (made 0-based), day from 0–1. For 05/03/yyyy this sets day 5, month index 2.
        select.set(common.sys_date_.substring(6, 10).toInt(), common.sys_date_.substring(3, 5).toInt() - 1, common.sys_date_.substring(0, 2).toInt())
        select.add(Calendar.DATE, -7)
        // Seven days before sys_date_, written without zero padding. Continuing the example,
        // 05/03/yyyy becomes 26/2/yyyy or 27/2/yyyy depending on the year. calendar splits on "/",
        // so it parses both forms.
        ngay_tu2_State = "${select.get(Calendar.DATE)}/${select.get(Calendar.MONTH) + 1}/${select.get(Calendar.YEAR)}"
        ngay_den2_State = common.sys_date_
        ngay_tu_State = ""
        ngay_den_State = ""
        tu_ngay2.text = "${select.get(Calendar.DATE)}/${select.get(Calendar.MONTH) + 1}/${select.get(Calendar.YEAR)}"
        den_ngay2.text = common.sys_date_
        tu_ngay.text = ""
        den_ngay.text = ""
        da_su_dung.setBackgroundResource(R.drawable.ma_uu_tien_bg_bt_filter_disable)
        chua_su_dung.setBackgroundResource(R.drawable.ma_uu_tien_bg_bt_filter_disable)
    }
    dialog.show()
}

fun xacNhanXacNhanKHUuTien(
    context: Context,
    xacNhan: () -> Unit
) {
    val dialog = Dialog(context)
    dialog.window?.setBackgroundDrawableResource(R.color.transparent)
    dialog.setContentView(R.layout.ma_uu_tien_xac_nhan_tao_ma_dialog)
    dialog.window?.setWindowAnimations(R.style.StyleDialog)

    val huy = dialog.findViewById<TextView>(R.id.huy)
    val btnXacNhan = dialog.findViewById<TextView>(R.id.xac_nhan)

    huy.setOnClickListener { dialog.cancel() }
    btnXacNhan.setOnClickListener {
        xacNhan.invoke()
        dialog.cancel()
    }

    dialog.show()
}

/**
 * Opens a DatePickerDialog that starts on today and returns the picked day as d/M/yyyy with no
 * zero padding. TuNgay and DenNgay, if not empty, must be day/month/year split by "/", or the
 * parse throws.
 */
@SuppressLint("SimpleDateFormat")
fun calendar(context: Context, TuNgay: String, DenNgay: String, onDateSelected: (String) -> Unit) {
    val calendar: Calendar = Calendar.getInstance(Locale("VI"))
    val year: Int = calendar.get(Calendar.YEAR)
    val month: Int = calendar.get(Calendar.MONTH)
    val day: Int = calendar.get(Calendar.DATE)
    // DatePicker months are 0-based, hence month_ + 1 in the returned string; the callback fires
    // only when a date is confirmed.
    val dialog = DatePickerDialog(context, { _, year_, month_, dayOfMonth_ ->
        onDateSelected.invoke(
            "${dayOfMonth_}/${month_ + 1}/${year_}"
        )
    }, year, month, day)

    if (TuNgay != "") {
        val split = TuNgay.split("/")
        val Time = Calendar.getInstance()
        // The calendar keeps the current time of day, so the bound is that date at the current
        // clock time, not at midnight.
        Time.set(split[2].toInt(), split[1].toInt() - 1, split[0].toInt())
        val dtp = dialog.datePicker
        // minDate and maxDate are set before show(), so the picker opens with the range already
        // applied.
        dtp.minDate = Time.timeInMillis
    }
    if (DenNgay != "") {
        val split = DenNgay.split("/")
        val Time = Calendar.getInstance()
        Time.set(split[2].toInt(), split[1].toInt() - 1, split[0].toInt())
        val dtp = dialog.datePicker
        dtp.maxDate = Time.timeInMillis
    }
    dialog.show()
}

/**
 * Shows name, account and card id from data; the balance line is filled only when balance is not
 * blank, else it keeps the layout's own text.
 */
@SuppressLint("SetTextI18n")
fun getIdentityDialog(context: Context, data: MaUuTienResponseDanhSachKhachHang, balance: String){
    val dialog = Dialog(context)
    dialog.setContentView(R.layout.dialog_identity)
    dialog.window?.setWindowAnimations(R.style.StyleDialog)
    dialog.window?.setLayout(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)

    val name = dialog.findViewById<TextView>(R.id.tvName)
    val custCode = dialog.findViewById<TextView>(R.id.tvCustCode)
    val cardId = dialog.findViewById<TextView>(R.id.tvCardId)
    val lblBalance = dialog.findViewById<TextView>(R.id.tvLBlBalance)
    val tvBalance = dialog.findViewById<TextView>(R.id.tvBalance)
    val btnChiTiet = dialog.findViewById<Button>(R.id.btnDismiss)

    name.text = data.name
    // The account is wrapped in parentheses here and reused in the balance label below.
    custCode.text = "(" + data.account + ")"
    cardId.text = data.card_id
    lblBalance.text = "Số dư TKCK " + data.account + " : "

    if (balance.trim() != ""){
        tvBalance.text = balance + " VND"
    }

    btnChiTiet.setOnClickListener{
        dialog.dismiss()
    }
    dialog.show()
}

/**
 * Read-only product summary. Every argument is shown as given, and sanPham also picks which rows
 * are visible.
 */
@SuppressLint("SetTextI18n")
fun thongTinSanPham(
    context: Context,
    ngayTao: String,
    ngayHetHan: String,
    sanPham: String,
    kyHan: String,
    loaiHopDong: String,
    thoiDiemNhanLoiTuc: String,
    soTienToiThieu: String,
    soTienToiDa: String,
    soLuongMuonTao: String,
    nhuongChoKhachHang: String,
    loTraiPhieu: String,
    toiDa: String
) {
    val dialog = Dialog(context)
    dialog.window?.setBackgroundDrawableResource(R.color.transparent)
    dialog.setContentView(R.layout.ma_uu_tien_thong_tin_tao_ma_fragment)
    dialog.window?.setWindowAnimations(R.style.StyleDialog)
    dialog.window?.setLayout(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)


    // initControl
    val close = dialog.findViewById<TextView>(R.id.close)
    val ngay_tao = dialog.findViewById<TextView>(R.id.ngay_tao)
    val ngay_het_han = dialog.findViewById<TextView>(R.id.ngay_het_han)
    val san_pham = dialog.findViewById<TextView>(R.id.san_pham)
    val ky_han = dialog.findViewById<TextView>(R.id.ky_han)
    val loai_hop_dong = dialog.findViewById<TextView>(R.id.loai_hop_dong)
    val thoi_diem_nhan_loi_tuc = dialog.findViewById<TextView>(R.id.thoi_diem_nhan_loi_tuc)
    val so_tien_toi_thieu = dialog.findViewById<TextView>(R.id.so_tien_toi_thieu)
    val so_tien_toi_da = dialog.findViewById<TextView>(R.id.so_tien_toi_da)
    val so_luong_muon_tao_kh = dialog.findViewById<TextView>(R.id.so_luong_muon_tao_kh)
    val nhuong_cho_kh = dialog.findViewById<TextView>(R.id.nhuong_cho_khach_hang)
    val lo_trai_phieu = dialog.findViewById<TextView>(R.id.lo_trai_phieu)
    val toi_da = dialog.findViewById<TextView>(R.id.toi_da)

    val thoi_diem_nhan_loi_tuc_tv = dialog.findViewById<TextView>(R.id.thoi_diem_nhan_loi_tuc_tv)
    val ky_han_tv = dialog.findViewById<TextView>(R.id.ky_han_tv)
    val lo_trai_phieu_tv = dialog.findViewById<TextView>(R.id.lo_trai_phieu_tv)
    val thoi_diem_nhan_loi_tuc_layout = dialog.findViewById<RelativeLayout>(R.id.thoi_diem_nhan_loi_tuc_layout)


    ngay_tao.text = ngayTao
    ngay_het_han.text = ngayHetHan
    san_pham.text = sanPham
    ky_han.text = kyHan
    loai_hop_dong.text = loaiHopDong
    thoi_diem_nhan_loi_tuc.text = thoiDiemNhanLoiTuc
    so_tien_toi_thieu.text = soTienToiThieu
    so_tien_toi_da.text = soTienToiDa
    so_luong_muon_tao_kh.text = soLuongMuonTao
    nhuong_cho_kh.text = nhuongChoKhachHang
    lo_trai_phieu.text = loTraiPhieu
    toi_da.text = toiDa


    // Only the exact spellings "Outright" and "OUTRIGHT" match; any other casing takes the else
    // branch. Matching shows the bond-lot row and hides the interest-timing and term rows, and the
    // else branch does the opposite.
    if (sanPham == "Outright" || sanPham == "OUTRIGHT"){
        lo_trai_phieu.visibility = View.VISIBLE
        lo_trai_phieu_tv.visibility = View.VISIBLE

        thoi_diem_nhan_loi_tuc.visibility = View.GONE
        thoi_diem_nhan_loi_tuc_tv.visibility = View.GONE
        thoi_diem_nhan_loi_tuc_layout.visibility = View.GONE

        ky_han.visibility = View.GONE
        ky_han_tv.visibility = View.GONE
    }else {
        lo_trai_phieu.visibility = View.GONE
        lo_trai_phieu_tv.visibility = View.GONE

        thoi_diem_nhan_loi_tuc.visibility = View.VISIBLE
        thoi_diem_nhan_loi_tuc_tv.visibility = View.VISIBLE
        thoi_diem_nhan_loi_tuc_layout.visibility = View.VISIBLE

        ky_han.visibility = View.VISIBLE
        ky_han_tv.visibility = View.VISIBLE
    }

    // The close view is the only control; the dialog returns nothing to the caller.
    close.setOnClickListener { dialog.cancel() }
    dialog.show()
}
