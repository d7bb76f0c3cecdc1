/*
 * Backs a customer-selection screen: DanhSachKhachHang loads customers into danhSachKhachHang,
 * getBalance passes an account's formatted cash balance to a callback, and tiepTuc continues only
 * once danhSachKhachHangDaChon is non-empty. Network work runs in main-dispatcher coroutines that
 * raise isLoading before the call and lower it after. While chonlai is true the list is not
 * reloaded.
 */
package com.peldatro.ifa.ui.util.mauutien.viewmodel

import androidx.lifecycle.MutableLiveData
import com.peldatro.ifa.R
import com.peldatro.ifa.services.controller.BondRepository
import com.peldatro.ifa.services.entity.NbondCashBalance
import com.peldatro.ifa.ui.util.mauutien.base.BaseViewModel
import com.peldatro.ifa.ui.util.mauutien.model.MaUuTienResponseDanhSachKhachHang
import com.peldatro.ifa.ui.util.mauutien.model.Respone
import com.peldatro.ifa.ui.util.mauutien.service.MaUuTienServiceDanhSachKhachHang2
import com.peldatro.ifa.utils.toNumberFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MaUuTienDanhSachKhachViewModel : BaseViewModel() {
    var danhSachKhachHang = MutableLiveData<List<MaUuTienResponseDanhSachKhachHang>>()
    var danhSachKhachHangDaChon: List<MaUuTienResponseDanhSachKhachHang> = emptyList()
    var tkckTenKhachHang = MutableLiveData("")
    var chonlai = MutableLiveData(false)

    fun DanhSachKhachHang() {
        // Returns early while chonlai is true, so the existing list is kept. The !! holds as long
        // as nothing sets chonlai to null.
        if (chonlai.value!!) return
        CoroutineScope(Dispatchers.Main).launch {
            isLoading.value = true
            try {
                val hang = MaUuTienServiceDanhSachKhachHang2()
                val respone: Respone<MaUuTienResponseDanhSachKhachHang> = hang.get()
                // A session expiry is recognised only when rc is -1611 and rs is exactly that
                // text. Any other failure shows rs as a toast.
                if (respone.rc == "1") {
                    danhSachKhachHang.value = respone.data
                } else if (respone.rc == "-1611" && respone.rs == "Invalid session") {
                    // Session expired
                    notSession()
                } else {
                    toastStr(respone.rs)
                }
            } catch (e: Throwable) {
                toast(R.string.ma_uu_tien_ket_noi_khong_thanh_cong)
            }
            // Reached after success, a server error or a caught exception, so loading is cleared
            // in all three cases.
            isLoading.value = false
        }
    }

    fun getBalance(
        account: MaUuTienResponseDanhSachKhachHang,
        a: (String, MaUuTienResponseDanhSachKhachHang) -> Unit
    ) {
        CoroutineScope(Dispatchers.Main).launch {
            isLoading.value = true
            val respone = BondRepository.getCashBalance(account.account)
            if (respone.rc != 1) {
                // On failure the callback gets an empty string, the same value it gets for a
                // missing balance.
                a("", account)
            } else {
                val res: NbondCashBalance? = respone.data
                val cashBalance = res?.cashBalance?.toNumberFormat()
                // A null data or cashBalance reaches the callback as an empty string.
                a(cashBalance ?: "", account)
            }
            isLoading.value = false
        }
    }

    fun tiepTuc(a: () -> Unit) {
        if (danhSachKhachHangDaChon.isNotEmpty()) {
            // Clearing chonlai lets the next DanhSachKhachHang call reload the list.
            chonlai.value = false
            a()
        } else {
            toast(R.string.ma_uu_tien_chua_co_khach_hang_nao_duoc_chon)
        }
    }

    /**
     * Only lowers the loading flag; it does not fetch anything.
     */
    fun onRefresh() {
        isLoading.value = false
    }
}
