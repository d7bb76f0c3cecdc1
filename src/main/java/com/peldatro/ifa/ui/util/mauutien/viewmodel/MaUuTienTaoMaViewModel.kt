/*
 * Holds the state of a form in which the user picks a product and its options, then checks the
 * entered amounts and rate before handing control back to the caller. DanhSachSanPham loads the
 * product list. ThongTin and ThongTin3 load dates, option lists and the maximum rate for the
 * chosen product, with one path for the "OUTRIGHT" product and another for the rest. ThongTin2
 * refreshes terms and contract types once more choices are made. Each selection lives as a display
 * LiveData plus a separate id string, and ChonKhachHangApDung reads those ids and share_rate_max,
 * so a load must have filled share_rate_max before validation runs.
 */
package com.peldatro.ifa.ui.util.mauutien.viewmodel

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.peldatro.ifa.R
import com.peldatro.ifa.ui.util.mauutien.base.BaseViewModel
import com.peldatro.ifa.ui.util.mauutien.model.MaUuTienResponseDanhSachSanPham
import com.peldatro.ifa.ui.util.mauutien.model.MaUuTienResponseThongTinKyHan
import com.peldatro.ifa.ui.util.mauutien.model.MaUuTienResponseThongTinOutright
import com.peldatro.ifa.ui.util.mauutien.service.MaUuTienServiceDanhSachSanPham
import com.peldatro.ifa.ui.util.mauutien.service.MaUuTienServiceKiemTraNgayHetHan
import com.peldatro.ifa.ui.util.mauutien.service.MaUuTienServiceThongTinKyHan
import com.peldatro.ifa.ui.util.mauutien.service.MaUuTienServiceThongTinKyHan2
import com.peldatro.ifa.ui.util.mauutien.service.MaUuTienServiceThongTinOutright

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Each network method has the same shape. It launches on the main dispatcher so LiveData can be
 * set directly, raises isLoading and calls a service. It then maps the reply's rc: "1" applies the
 * data, "-1611" with rs "Invalid session" fires getNotSession, and any other code toasts rs. Any
 * thrown error toasts the connection-failure string. isLoading is cleared in every case because
 * the catch takes all Throwables. Each call starts a fresh scope, so overlapping calls can both
 * write the shared fields.
 */
class MaUuTienTaoMaViewModel: BaseViewModel() {
    // API
    var danhSachSanPham = listOf<MaUuTienResponseDanhSachSanPham>()
    /**
     * Replaced whole by the non-outright path of ThongTin and by ThongTin3, but only patched by
     * ThongTin2, so its dates and other fields come from whichever of those ran last.
     */
    var thongTinKyHan = MaUuTienResponseThongTinKyHan()
    var thongTinOutright = MaUuTienResponseThongTinOutright()
    /**
     * Display names and their codes are parallel lists: index i of listLoaiHopDong pairs with
     * index i of listIDLoaiHopDong, and both are built from the same LIST_CONTRACT_TYPE.
     */
    var listLoaiHopDong = listOf<String>()
    var listIDLoaiHopDong = listOf<String>()
    /**
     * Same index pairing between lot codes and lot ids; these are filled only on the "OUTRIGHT"
     * path.
     */
    var listLoTraiPhieu = listOf<String>()
    var listIDLoTraiPhieu = listOf<String>()

    /**
     * Set from the server's C_EFF_DATE on each successful information load.
     */
    var ngayTao = MutableLiveData("")
    /**
     * Sent to the expiry check as text. Loads fill it only while it is empty, so a date already
     * chosen survives a reload.
     */
    var ngayHetHan = MutableLiveData("")
    /**
     * Each visible choice is kept as a LiveData for display, with the value the services need held
     * in the matching id string beside it.
     */
    var sanPham = MutableLiveData("")
    /**
     * Compared with "OUTRIGHT" to pick the service path in ThongTin, ThongTin3 and
     * ChonKhachHangApDung; an empty value means no product is chosen yet.
     */
    var idSanPham = ""
    var kyHan = MutableLiveData("")
    var idKyHan = ""
    var loaiHopDong = MutableLiveData("")
    var idLoaiHopDong = ""
    var loHopDong = MutableLiveData("")
    var idLoTraiPhieu = ""
    var thoiDiemNhanLoiTuc = MutableLiveData("")
    var idThoiDiemNhanLoiTuc = ""
    var outRightVisibility = MutableLiveData(5)
    /**
     * Starts at "1"; validation rejects empty text and any value that parses to zero.
     */
    var soLuongMaMuonTao = MutableLiveData("1")
    var nhuongChoKhachHang = MutableLiveData("")
    /**
     * Stored with a trailing "%" for display, for example "10%"; every comparison strips the sign
     * before parsing.
     */
    var share_rate_max = MutableLiveData("")

    /**
     * Optional amount bounds as typed text, checked by checkTien; leaving both empty is accepted.
     */
    var C_AMT_MIN = MutableLiveData("")
    var C_AMT_MAX = MutableLiveData("")
    var loTraiPhieu = MutableLiveData("")
    /**
     * True whenever the contract-type list does not hold exactly one entry, including an empty
     * list; checkDisableFun branches on it.
     */
    var checkDisable = MutableLiveData(false)
    /**
     * Always the server's expiry date from the last information load, even when ngayHetHan keeps
     * an earlier value.
     */
    var ngayHetHanGoc = ""
    /**
     * Loads the product list; on any reply other than "1", danhSachSanPham keeps its old contents.
     */
    fun DanhSachSanPham(){
        // Danh sách sản phẩm
        CoroutineScope(Dispatchers.Main).launch {
            isLoading().value = true
            try {
                val apiDanhSachSanPham = MaUuTienServiceDanhSachSanPham()
                val response = apiDanhSachSanPham.get()
                if (response.rc == "1"){
                    danhSachSanPham = response.data
                }
                else if(response.rc == "-1611" && response.rs == "Invalid session"){
                    getNotSession().invoke()
                }
                else{
                    getToastStr().invoke(response.rs)
                }
            }
            catch (e: Throwable){
                getToast().invoke(R.string.ma_uu_tien_ket_noi_khong_thanh_cong)
            }
            isLoading().value = false
        }
    }

    /**
     * Asks the service whether ngayHetHan is acceptable. The callback runs only after a plain
     * error code, once its message is toasted. It does not run on success, an expired session or a
     * thrown error.
     */
    fun KiemtraNgayHetHan(a:()->Unit){
        // Kiểm tra ngày hết hạn
        CoroutineScope(Dispatchers.Main).launch {
            isLoading().value = true
            try {
                val apiKiemTraHetHan = MaUuTienServiceKiemTraNgayHetHan()
                // toString on a null value gives "null", so the service always receives a non-null
                // string.
                val response = apiKiemTraHetHan.get(ngayHetHan.value.toString())
                // Success needs no action; this empty branch is what keeps the callback from
                // running.
                if (response.rc == "1"){
                }
                else if(response.rc == "-1611" && response.rs == "Invalid session"){
                    getNotSession().invoke()
                }
                else{
                    getToastStr().invoke(response.rs)
                    a.invoke()
                }
            }
            catch (e: Throwable){
                getToast().invoke(R.string.ma_uu_tien_ket_noi_khong_thanh_cong)
            }
            isLoading().value = false
        }
    }

    /**
     * Loads details for the chosen product. For "OUTRIGHT" it queries by idLoTraiPhieu and fills
     * lots, contract types, the rate cap and dates. For any other product it queries by idSanPham
     * alone and fills only thongTinKyHan and the dates.
     */
    fun ThongTin(){
        if (idSanPham == "OUTRIGHT"){
            CoroutineScope(Dispatchers.Main).launch {
                isLoading().value = true
                try {
                    val apiThongTinOutRight = MaUuTienServiceThongTinOutright()
                    val response = apiThongTinOutRight.get(idLoTraiPhieu)
                    if (response.rc == "1"){
                        // Only the first element of data is read; an empty data list throws here
                        // and ends in the connection-failure toast through the catch.
                        thongTinOutright = response.data[0]
                        share_rate_max.value = response.data[0].SHARE_RATE_MAX + "%"
                        listLoTraiPhieu = response.data[0].LIST_LOT.map {
                            it.LOT_CODE
                        }
                        listIDLoTraiPhieu = response.data[0].LIST_LOT.map {
                            it.LOT_ID
                        }
                        listLoaiHopDong = response.data[0].LIST_CONTRACT_TYPE.map {
                            it.NAME
                        }
                        listIDLoaiHopDong = response.data[0].LIST_CONTRACT_TYPE.map {
                            it.CODE
                        }
                        ngayTao.value = response.data[0].C_EFF_DATE
                        // The !! relies on the LiveData never being set to null; it starts at "".
                        if (ngayHetHan.value!!.isEmpty()) {
                            ngayHetHan.value = response.data[0].C_EXP_DATE
                        }
                        ngayHetHanGoc = response.data[0].C_EXP_DATE
                        // Set loaiHopDong và check disable
                        if (listLoaiHopDong.size == 1) {
                            // With exactly one contract type, that type is picked for the user,
                            // setting both its display name and its code. With zero or several,
                            // the previous choice is left as it was.
                            loaiHopDong.value = listLoaiHopDong[0]
                            idLoaiHopDong = listIDLoaiHopDong[0]
                        }
                        // Example: one type gives false, two types give true, and none gives true.
                        checkDisable.value = !(listLoaiHopDong.size == 1)
                    }
                    else if(response.rc == "-1611" && response.rs == "Invalid session"){
                        getNotSession().invoke()
                    }
                    else{
                        getToastStr().invoke(response.rs)
                    }
                }
                catch (e: Throwable){
                    getToast().invoke(R.string.ma_uu_tien_ket_noi_khong_thanh_cong)
                }
                isLoading().value = false
            }
        }
        else{
            CoroutineScope(Dispatchers.Main).launch {
                isLoading().value = true
                try {
                    // Uses the second detail service with idSanPham only; share_rate_max and the
                    // contract-type lists are not set on this path.
                    val apiThongTinKyHan = MaUuTienServiceThongTinKyHan2()
                    val response = apiThongTinKyHan.get(idSanPham)
                    if (response.rc == "1"){
                        thongTinKyHan = response.data[0]
                        ngayTao.value = response.data[0].C_EFF_DATE
                        if (ngayHetHan.value!!.isEmpty()) {
                            ngayHetHan.value = response.data[0].C_EXP_DATE
                        }
                        ngayHetHanGoc = response.data[0].C_EXP_DATE
                    }
                    else if(response.rc == "-1611" && response.rs == "Invalid session"){
                        getNotSession().invoke()
                    }
                    else{
                        getToastStr().invoke(response.rs)
                    }
                }
                catch (e: Throwable){
                    getToast().invoke(R.string.ma_uu_tien_ket_noi_khong_thanh_cong)
                }
                isLoading().value = false
            }
        }
    }
    /**
     * Refreshes terms and contract types for the full selection of product, term, timing and
     * contract type. It patches LIST_TERM and LIST_CONTRACT_TYPE onto the existing thongTinKyHan
     * instead of replacing it, so the dates loaded by ThongTin stay. idSanPham is not checked, so
     * it queries the term service whatever product is chosen.
     */
    fun ThongTin2(){
        CoroutineScope(Dispatchers.Main).launch {
            isLoading().value = true
            try {
                val apiThongTinKyHan = MaUuTienServiceThongTinKyHan()
                // idLoaiHopDong may still be empty here and is sent as it is.
                val response = apiThongTinKyHan.get(idSanPham, idKyHan, idThoiDiemNhanLoiTuc, idLoaiHopDong)
                if (response.rc == "1"){
                    thongTinKyHan.LIST_TERM = response.data[0].LIST_TERM
                    thongTinKyHan.LIST_CONTRACT_TYPE = response.data[0].LIST_CONTRACT_TYPE
                    share_rate_max.value = response.data[0].SHARE_RATE_MAX + "%"
                    listLoaiHopDong = response.data[0].LIST_CONTRACT_TYPE.map {
                        it.NAME
                    }
                    listIDLoaiHopDong = response.data[0].LIST_CONTRACT_TYPE.map {
                        it.CODE
                    }
                    // Set loaiHopDong và check disable
                    if (listLoaiHopDong.size == 1) {
                        loaiHopDong.value = listLoaiHopDong[0]
                        idLoaiHopDong = listIDLoaiHopDong[0]
                    }
                    checkDisable.value = !(listLoaiHopDong.size == 1)
                }
                else if(response.rc == "-1611" && response.rs == "Invalid session"){
                    getNotSession().invoke()
                }
                else{
                    getToastStr().invoke(response.rs)
                }
            }
            catch (e: Throwable){
                getToast().invoke(R.string.ma_uu_tien_ket_noi_khong_thanh_cong)
            }
            isLoading().value = false
        }
    }

    /**
     * Matches ThongTin on the "OUTRIGHT" path. On the other path it queries with all four ids,
     * replaces thongTinKyHan wholesale, and sets share_rate_max and the contract types. It leaves
     * ngayTao, ngayHetHan and ngayHetHanGoc untouched.
     */
    fun ThongTin3(){
        if (idSanPham == "OUTRIGHT"){
            CoroutineScope(Dispatchers.Main).launch {
                isLoading().value = true
                try {
                    val apiThongTinOutRight = MaUuTienServiceThongTinOutright()
                    val response = apiThongTinOutRight.get(idLoTraiPhieu)
                    if (response.rc == "1"){
                        thongTinOutright = response.data[0]
                        share_rate_max.value = response.data[0].SHARE_RATE_MAX + "%"
                        listLoTraiPhieu = response.data[0].LIST_LOT.map {
                            it.LOT_CODE
                        }
                        listIDLoTraiPhieu = response.data[0].LIST_LOT.map {
                            it.LOT_ID
                        }
                        listLoaiHopDong = response.data[0].LIST_CONTRACT_TYPE.map {
                            it.NAME
                        }
                        listIDLoaiHopDong = response.data[0].LIST_CONTRACT_TYPE.map {
                            it.CODE
                        }
                        ngayTao.value = response.data[0].C_EFF_DATE
                        if (ngayHetHan.value!!.isEmpty()) {
                            ngayHetHan.value = response.data[0].C_EXP_DATE
                        }
                        ngayHetHanGoc = response.data[0].C_EXP_DATE
                        // Set loaiHopDong và check disable
                        if (listLoaiHopDong.size == 1) {
                            loaiHopDong.value = listLoaiHopDong[0]
                            idLoaiHopDong = listIDLoaiHopDong[0]
                        }
                        checkDisable.value = !(listLoaiHopDong.size == 1)
                    }
                    else if(response.rc == "-1611" && response.rs == "Invalid session"){
                        getNotSession().invoke()
                    }
                    else{
                        getToastStr().invoke(response.rs)
                    }
                }
                catch (e: Throwable){
                    getToast().invoke(R.string.ma_uu_tien_ket_noi_khong_thanh_cong)
                }
                isLoading().value = false
            }
        }
        else{
            CoroutineScope(Dispatchers.Main).launch {
                isLoading().value = true
                try {
                    val apiThongTinKyHan = MaUuTienServiceThongTinKyHan()
                    val response = apiThongTinKyHan.get(idSanPham, idKyHan, idThoiDiemNhanLoiTuc, idLoaiHopDong)
                    if (response.rc == "1"){
                        // Replacing the whole object drops any LIST_TERM that ThongTin2 patched
                        // in.
                        thongTinKyHan = response.data[0]
                        share_rate_max.value = response.data[0].SHARE_RATE_MAX + "%"
                        listLoaiHopDong = response.data[0].LIST_CONTRACT_TYPE.map {
                            it.NAME
                        }
                        listIDLoaiHopDong = response.data[0].LIST_CONTRACT_TYPE.map {
                            it.CODE
                        }
                        // Set loaiHopDong và check disable
                        if (listLoaiHopDong.size == 1) {
                            loaiHopDong.value = listLoaiHopDong[0]
                            idLoaiHopDong = listIDLoaiHopDong[0]
                        }
                        checkDisable.value = !(listLoaiHopDong.size == 1)
                    }
                    else if(response.rc == "-1611" && response.rs == "Invalid session"){
                        getNotSession().invoke()
                    }
                    else{
                        getToastStr().invoke(response.rs)
                    }
                }
                catch (e: Throwable){
                    getToast().invoke(R.string.ma_uu_tien_ket_noi_khong_thanh_cong)
                }
                isLoading().value = false
            }
        }
    }

    /**
     * Checks the optional amount bounds and toasts the first problem found. Dots and commas are
     * stripped before parsing, so both act as grouping marks: "1.500.000" becomes 1500000 and
     * "1,5" becomes 15. Each given bound must lie between 1000000 and 1000000000000 inclusive.
     * When both are given, the maximum must also be at least the minimum.
     */
    fun checkTien(): Boolean{
        if (C_AMT_MIN.value.toString() == "" && C_AMT_MAX.value.toString() == ""){
            return true
        }
        else if (C_AMT_MIN.value.toString() != "" && C_AMT_MAX.value.toString() == "") {
            // Example: "500.000" parses to 500000, below the lower limit, so the minimum-too-small
            // message shows and false is returned. Text that is still not a number after stripping
            // throws here.
            var a = C_AMT_MIN.value.toString().replace(".","").replace(",","").toFloat()
            if (a >= 1000000 && a <= 1000000000000){
                return true
            }
            else{
                if (a < 1000000){
                    getToast().invoke(R.string.ma_uu_tien_so_tien_toi_thieu_phai_tu)
                }
                else{
                    getToast().invoke(R.string.ma_uu_tien_so_tien_toi_thieu_phai_nho_hon)
                }
                return false
            }
        }
        else if (C_AMT_MIN.value.toString() == "" && C_AMT_MAX.value.toString() != ""){
            var a = C_AMT_MAX.value.toString().replace(".","").replace(",","").toFloat()
            if (a >= 1000000 && a <= 1000000000000){
                return true
            }
            else{
                if (a < 1000000){
                    getToast().invoke(R.string.ma_uu_tien_so_tien_toi_da_phai_lon_hon)
                }
                else{
                    getToast().invoke(R.string.ma_uu_tien_so_tien_toi_da_la)
                }
                return false
            }
        }
        else if (C_AMT_MIN.value.toString() != "" && C_AMT_MAX.value.toString() != ""){
            var b = C_AMT_MIN.value.toString().replace(".","").replace(",","").toFloat()
            var a = C_AMT_MAX.value.toString().replace(".","").replace(",","").toFloat()
            // Example: a minimum of "2.000.000" and a maximum of "1.000.000" give b = 2000000 and
            // a = 1000000; b passes its own limits, so the a < b message is shown.
            if (a >= b && a <= 1000000000000 && b >= 1000000){
                return true
            }
            else{
                // Limits are tested in order, minimum first, so only one toast appears even when
                // several fail.
                if (b < 1000000){
                    getToast().invoke(R.string.ma_uu_tien_so_tien_toi_thieu_phai_tu)
                }
                else if (b > 1000000000000){
                    getToast().invoke(R.string.ma_uu_tien_so_tien_toi_thieu_phai_nho_hon)
                }
                else if (a < b){
                    getToast().invoke(R.string.ma_uu_tien_so_tien_toi_da_phai_lon_hon_hoac_bang_so_tien_toi_thieu)
                }
                else if (a > 1000000000000){
                    getToast().invoke(R.string.ma_uu_tien_so_tien_toi_da_la)
                }
                return false
            }
        }
        return false
    }

    /**
     * Checks the form and calls intent only when every check passes, checkTien included; otherwise
     * one toast names the first failing field. The non-outright path needs product, term, contract
     * type and timing ids, plus a rate above 0 and at most 100 with no more than six decimals. The
     * "OUTRIGHT" path needs a lot and a contract type and rejects a zero rate. Both paths cap the
     * rate at share_rate_max.
     */
    fun ChonKhachHangApDung(context: Context, intent:()->Unit){
        // b counts decimals only when the text has exactly one dot: "2.1234567" splits into two
        // parts and gives 7, which fails the six-digit rule, while "2" or "1.2.3" gives 0.
        var a = nhuongChoKhachHang.value?.split(".")
        if (a?.size != 2){
            a = null
        }
        // Number of digits after the decimal point
        var b = a?.lastOrNull()?.length?:0
        if (idSanPham != "OUTRIGHT"){
            if (idSanPham == ""){
                getToast().invoke(R.string.ma_uu_tien_vui_long_chon_san_pham)
            }
            else if (idKyHan == ""){
                getToast().invoke(R.string.ma_uu_tien_vui_long_chon_ky_han)
            }
            else if (idLoaiHopDong == ""){
                getToast().invoke(R.string.ma_uu_tien_vui_long_chon_loai_hop_dong)
            }
            else if (idThoiDiemNhanLoiTuc == ""){
                getToast().invoke(R.string.ma_uu_tien_vui_long_chon_thoi_diem_nhan_loi_tuc)
            }
            else if (soLuongMaMuonTao.value == ""){
                getToast().invoke(R.string.ma_uu_tien_vui_long_nhap_so_luong_ma_muon_tao)
            }
            else if (nhuongChoKhachHang.value == ""){
                getToast().invoke(R.string.ma_uu_tien_vui_long_nhap_muon_nhuong_cho_khach_hang)
            }
            else if (soLuongMaMuonTao.value.toString().toDouble() == 0.0){
                getToast().invoke(R.string.ma_uu_tien_so_luong_ma_muon_tao_phai_lon_hon_khong)
            }
            else if (nhuongChoKhachHang.value.toString() == "."){
                getToast().invoke(R.string.ma_uu_tien_nhuong_cho_khach_hang_phai_lon_hon_khong)
            }
            else if (nhuongChoKhachHang.value.toString().toDouble() <= 0.0 ){
                getToast().invoke(R.string.ma_uu_tien_nhuong_cho_khach_hang_phai_lon_hon_khong)
            }
            else if (nhuongChoKhachHang.value.toString().toDouble() > 100){
                getToast().invoke(R.string.validate_rate_100)
            }
            else if (b > 6){
                getToast().invoke(R.string.validate_rate_lenght)
            }
            else if (nhuongChoKhachHang.value.toString()
                    .toDouble() > share_rate_max.value.toString().replace("%","").toDouble()){
                // share_rate_max must already be loaded, since an empty value leaves nothing to
                // parse once "%" is stripped and the call throws.
                getToast().invoke(R.string.ma_uu_tien_vuot_qua_hoa_hong_toi_da)
            }
            else if (checkTien()){
                intent()
            }
        }
        else{
            if (idLoTraiPhieu == ""){
                getToast().invoke(R.string.ma_uu_tien_vui_long_chon_lo_trai_phieu)
            }
            else if (idLoaiHopDong == ""){
                getToast().invoke(R.string.ma_uu_tien_vui_long_chon_loai_hop_dong)
            }
            else if (soLuongMaMuonTao.value == ""){
                getToast().invoke(R.string.ma_uu_tien_vui_long_nhap_so_luong_ma_muon_tao)
            }
            else if (nhuongChoKhachHang.value == ""){
                getToast().invoke(R.string.ma_uu_tien_vui_long_nhap_muon_nhuong_cho_khach_hang)
            }
            else if (soLuongMaMuonTao.value.toString().toDouble() == 0.0){
                getToast().invoke(R.string.ma_uu_tien_so_luong_ma_muon_tao_phai_lon_hon_khong)
            }
            else if (nhuongChoKhachHang.value.toString() == "."){
                getToast().invoke(R.string.ma_uu_tien_nhuong_cho_khach_hang_phai_lon_hon_khong)
            }
            else if (nhuongChoKhachHang.value.toString().toDouble() == 0.0 ){
                getToast().invoke(R.string.ma_uu_tien_nhuong_cho_khach_hang_phai_lon_hon_khong)
            }
            else if (nhuongChoKhachHang.value.toString()
                    .toDouble() > share_rate_max.value.toString().replace("%","").toDouble()){
                getToast().invoke(R.string.ma_uu_tien_vuot_qua_hoa_hong_toi_da)
            }
            else if (checkTien()){
                intent()
            }
        }
    }
    /**
     * Gives feedback while the rate is typed: it toasts when the rate exceeds the cap but blocks
     * nothing. It skips the check while either text is empty or the rate is a lone ".", so neither
     * parse fails on those inputs.
     */
    fun ktNhuongChoKhachHang(){
        if (nhuongChoKhachHang.value.toString() != ""
            && share_rate_max.value.toString() != ""
            && nhuongChoKhachHang.value.toString() != "."){
            if (nhuongChoKhachHang.value.toString()
                    .toDouble() > share_rate_max.value.toString().replace("%","").toDouble()){
                getToast().invoke(R.string.ma_uu_tien_vuot_qua_hoa_hong_toi_da)
            }
        }
    }

    /**
     * Only clears the loading flag; nothing is reloaded.
     */
    fun onRefresh() {
        isLoading().value = false
    }
    /**
     * Runs the action only once an expiry date is present, which the information loads supply.
     */
    fun clickNgayHetHan(a: ()-> Unit){
        if (ngayHetHan.value != ""){
            a()
        }
    }
    /**
     * Runs a when checkDisable is true (zero or several contract types) and b otherwise; the !!
     * relies on checkDisable never being set to null.
     */
    fun checkDisableFun(a: ()->Unit, b: ()->Unit){
        if (checkDisable.value!!){
            a.invoke()
        }
        else{
            b.invoke()
        }
    }
}
