/*
 * Backs a history screen: each loading method launches a coroutine on the main dispatcher, raises
 * the loading flag, calls one service and lowers the flag when done. Every response follows the
 * same branches. Code "1" stores the data. Code "-1611" together with the exact message "Invalid
 * session" triggers the session callback. Any other code shows the server text. A thrown error
 * shows a connection-failure string. DanhSachLichSu reads the filter fields (account, product id,
 * validity, dates, used, page) when it builds its request, so callers set those first. The clear
 * methods reset a filter, the page and the list, then reload.
 */
package com.peldatro.ifa.ui.util.mauutien.viewmodel

import androidx.lifecycle.MutableLiveData

import com.peldatro.ifa.R
import com.peldatro.ifa.ui.util.mauutien.base.BaseViewModel
import com.peldatro.ifa.ui.util.mauutien.common
import com.peldatro.ifa.ui.util.mauutien.model.MaUuTienResponseDanhSachKhachHang
import com.peldatro.ifa.ui.util.mauutien.model.MaUuTienResponseDanhSachKhachTheoMa
import com.peldatro.ifa.ui.util.mauutien.model.MaUuTienResponseDanhSachSanPham
import com.peldatro.ifa.ui.util.mauutien.model.MaUuTienResponseLichSu
import com.peldatro.ifa.ui.util.mauutien.model.Respone
import com.peldatro.ifa.ui.util.mauutien.service.MaUuTienServiceDanhSachKhachHang2
import com.peldatro.ifa.ui.util.mauutien.service.MaUuTienServiceDanhSachKhachTheoMa
import com.peldatro.ifa.ui.util.mauutien.service.MaUuTienServiceDanhSachSanPham
import com.peldatro.ifa.ui.util.mauutien.service.MaUuTienServiceHuyMa
import com.peldatro.ifa.ui.util.mauutien.service.MaUuTienServiceLichSu

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MaUuTienLichSuViewModel: BaseViewModel() {

    var danhSachSanPham: List<MaUuTienResponseDanhSachSanPham> = emptyList()
    var danhSachLichSu: MutableLiveData<List<MaUuTienResponseLichSu>> = MutableLiveData()
    var danhSachKhachHang: MutableLiveData<List<MaUuTienResponseDanhSachKhachHang>> = MutableLiveData()

    /**
     * Needs at least two entries before DanhSachLichSu runs, because indices 0 and 1 are read.
     * With fewer entries the index error is caught and shown as the connection-failure toast.
     */
    var danhSachHieuLuc: List<String> = ArrayList()

    var danhSachKhachHangTheoMa: MutableLiveData<List<MaUuTienResponseDanhSachKhachTheoMa>> = MutableLiveData()

    var sanPham: MutableLiveData<String> = MutableLiveData()
    var hieuLuc: MutableLiveData<String> = MutableLiveData()
    var idSanPham: String = ""
    var account: MutableLiveData<String> = MutableLiveData("")
    var tkckTenKhachHang: MutableLiveData<String> = MutableLiveData("")

    var paging: MutableLiveData<String> = MutableLiveData("")
    /**
     * DanhSachLichSu overwrites this on each call from hieuLuc, so assigning it directly has no
     * effect on the next request.
     */
    var eff: String = "1"
    var eff_date_from: String = ""
    var eff_date_to: String = ""
    var exp_date_from: String = ""
    var exp_date_to: String = ""
    /**
     * "-1" is the value checkFilter treats as the unfiltered default.
     */
    var used: String = "-1"
    /**
     * Sent to the service as text. clearSanPham and clearHieuLuc reset it to 1.
     */
    var page = 1
    var priority_id: String = ""
    var C_PRIORITY_CODE_TEXT : MutableLiveData<String> = MutableLiveData("")
    var C_PRIORITY_CODE_MIND : MutableLiveData<String> = MutableLiveData("")
    /**
     * Nothing in this class assigns it, so reading it before some caller sets it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dataDialog : MaUuTienResponseDanhSachKhachTheoMa

    fun DanhSachSanPham() {
        // The main dispatcher lets the LiveData value setters below run on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            isLoading().value = true
            try {
                val respone = MaUuTienServiceDanhSachSanPham().get()

                if (respone.rc =="1") {
                    danhSachSanPham = respone.data
                } else if (respone.rc == "-1611" && respone.rs == "Invalid session") {
                    getNotSession().invoke()
                } else {
                    getToastStr().invoke(respone.rs)
                }
            } catch (th: Throwable) {
                getToast().invoke(R.string.ma_uu_tien_ket_noi_khong_thanh_cong)
            }
            // Placed after try/catch, so the flag clears on success, on an error code and on a
            // caught exception alike.
            isLoading().value = false
        }
    }

    fun DanhSachLichSu
            () {
        CoroutineScope(Dispatchers.Main).launch {
            isLoading().value = true
            try {
                // Map the selected validity filter to the API value
                eff = "-1"
                // String templating turns a null hieuLuc into "null", which matches no entry and
                // yields eff "-1". For example, hieuLuc equal to danhSachHieuLuc[1] gives eff "0".
                if ("${hieuLuc.value}" == danhSachHieuLuc[0])
                    eff = "1"
                else if ("${hieuLuc.value}" == danhSachHieuLuc[1])
                    eff = "0"
                else
                    eff = "-1"

                // A null account is sent as the text "null".
                val respone = MaUuTienServiceLichSu().get("${account.value}",idSanPham,eff,eff_date_from,
                    eff_date_to, exp_date_from, exp_date_to, used, page.toString())

                if (respone.rc =="1") {
                    // Replaces the whole list with this page's data; nothing here appends pages
                    // together.
                    danhSachLichSu.value = respone.data
                } else if (respone.rc == "-1611" && respone.rs == "Invalid session") {
                    getNotSession().invoke()
                } else {
                    getToastStr().invoke(respone.rs)
                }
            } catch (th: Throwable) {
                getToast().invoke(R.string.ma_uu_tien_ket_noi_khong_thanh_cong)
            }
            isLoading().value = false
        }
    }

    fun DanhSachKhachHangTheoMa() {
        CoroutineScope(Dispatchers.Main).launch {
            isLoading().value = true
            try {

                val respone = MaUuTienServiceDanhSachKhachTheoMa().get(priority_id)

                if (respone.rc =="1") {
                    danhSachKhachHangTheoMa.value = respone.data
                    // Reads the first element. Empty data throws after the list was already
                    // published, and the catch then shows the connection toast.
                    C_PRIORITY_CODE_TEXT.value = respone.data.get(0).C_PRIORITY_CODE
                    C_PRIORITY_CODE_MIND.value = respone.data.get(0).C_PRIORITY_CODE_MIND
                } else if (respone.rc == "-1611" && respone.rs == "Invalid session") {
                    getNotSession().invoke()
                } else {
                    getToastStr().invoke(respone.rs)
                }
            } catch (th: Throwable) {
                getToast().invoke(R.string.ma_uu_tien_ket_noi_khong_thanh_cong)
            }
            isLoading().value = false
        }
    }

    fun DanhSachKhachHang() {
        CoroutineScope(Dispatchers.Main).launch {
            isLoading().value = true
            try {
                val respone = MaUuTienServiceDanhSachKhachHang2().get()

                if (respone.rc =="1") {
                    this@MaUuTienLichSuViewModel.danhSachKhachHang.value = respone.data
                } else if (respone.rc == "-1611" && respone.rs == "Invalid session") {
                    getNotSession().invoke()
                } else {
                    getToastStr().invoke(respone.rs)
                }

            } catch (th: Throwable) {
                getToast().invoke(R.string.ma_uu_tien_ket_noi_khong_thanh_cong)
            }
            isLoading().value = false
        }
    }

    /**
     * update runs only when cancellation returns "1". On any failure the caller's callback is
     * skipped.
     */
    fun HuyMa(id : String, update : () -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            isLoading().value = true
            try {

                val respone = MaUuTienServiceHuyMa().get(id)

                if (respone.rc =="1") {
                    update()
                } else if (respone.rc == "-1611" && respone.rs == "Invalid session") {
                    getNotSession().invoke()
                } else {
                    getToastStr().invoke(respone.rs)
                }

            } catch (th: Throwable) {
                getToast().invoke(R.string.ma_uu_tien_ket_noi_khong_thanh_cong)
            }
            isLoading().value = false
        }
    }

    /**
     * With a product selected, clears it, resets the page and list, and reloads unfiltered by
     * product. With none selected, only a runs.
     */
    fun clearSanPham(a: () -> Unit) {
        if (idSanPham != "") {
            idSanPham = ""
            sanPham.value = ""
            page = 1
            danhSachLichSu.value = ArrayList()
            DanhSachLichSu()
        } else {
            a()
        }
    }

    /**
     * Lets the view pick its icon based on whether a product filter is active.
     */
    fun setImgSanPham(clear : () -> Unit, notClear : () -> Unit) {
        if (idSanPham != "") {
            clear()
        } else {
            notClear()
        }
    }

    /**
     * Page and list are reset before the check, so they are emptied even when a() runs instead of
     * a reload.
     */
    fun clearHieuLuc(a: () -> Unit) {
        page = 1
        danhSachLichSu.value = ArrayList()
        if ("${hieuLuc.value}" != "") {
            hieuLuc.value = ""
            page = 1
            danhSachLichSu.value = ArrayList()
            DanhSachLichSu()
        } else {
            a()
        }
    }

    fun setImgHieuLuc(clear : () -> Unit, notClear : () -> Unit) {
        if ("${hieuLuc.value}" != "") {
            clear()
        } else {
            notClear()
        }
    }

    /**
     * f runs only when every filter is at its default: used "-1", both effective dates equal
     * common.sys_date_, and both expiry dates empty. For example, used "0" or any expiry date set
     * sends control to t.
     */
    fun checkFilter(t: () -> Unit, f: () -> Unit) {
        if (used == "-1"
            && eff_date_to == common.sys_date_
            && eff_date_from == common.sys_date_
            && exp_date_from == ""
                && exp_date_to == ""
        )
            f()
        else {
            t()
        }
    }
    
    /**
     * Only clears the loading flag; it triggers no reload.
     */
    fun onRefresh() {
        isLoading().value = false
    }

}
