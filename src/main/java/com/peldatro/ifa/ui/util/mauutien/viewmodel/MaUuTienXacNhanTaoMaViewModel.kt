/*
 * Holds the state behind confirming and creating a priority code. The caller fills the request
 * fields first. DinhDangMa then asks a service for a formatted code and publishes it through
 * priority_code and priority_name. TaoMa builds an account list from the chosen customers and
 * calls one of two creation services, picked by whether seller equals "OUTRIGHT". Each network
 * call runs in a new coroutine on the Main dispatcher that sets isLoading() around the request and
 * reports failures through notSession, toastStr or toast from the base class. Both flows share
 * C_AMT_MIN and C_AMT_MAX, and either one may permanently rewrite them to "-1".
 */
package com.peldatro.ifa.ui.util.mauutien.viewmodel

import androidx.lifecycle.MutableLiveData

import com.peldatro.ifa.R
import com.peldatro.ifa.services.controller.BondRepository
import com.peldatro.ifa.services.entity.NbondCashBalance
import com.peldatro.ifa.services.entity.ResponseModel
import com.peldatro.ifa.ui.util.mauutien.base.BaseViewModel
import com.peldatro.ifa.ui.util.mauutien.model.MaUuTienResponseDanhSachKhachHang
import com.peldatro.ifa.ui.util.mauutien.model.Request
import com.peldatro.ifa.ui.util.mauutien.service.MaUuTienServiceDinhDangMa
import com.peldatro.ifa.ui.util.mauutien.service.MaUuTienServiceTaoMaKyHan
import com.peldatro.ifa.ui.util.mauutien.service.MaUuTienServiceTaoMaOutright
import com.peldatro.ifa.utils.toNumberFormat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Every field is a plain public var that the caller writes before starting a flow; the only input
 * check here is the empty-amount replacement.
 */
class MaUuTienXacNhanTaoMaViewModel  : BaseViewModel() {

    // region DinhDangMa Request FIELD
    var trans_date = ""

    /**
     * Compared with "OUTRIGHT" in both DinhDangMa and TaoMa. TaoMa branches on this field, not on
     * C_SELLER, even though C_SELLER is the value it sends.
     */
    var seller = ""

    var term = ""

    var lo_code = ""

    var contract_type = ""

    var amt_min = ""

    var share_rate = ""
    // endregion

    // region livedata
    var soLuongKhachHangDaChon = MutableLiveData("0")
    var soLuongMaDaChon = MutableLiveData("0")
    /**
     * TaoMa reads this list to build C_LIST_ACCOUNT, and xacNhanTaoMa reads it to allow
     * confirmation; an empty list blocks confirmation.
     */
    var danhSachKhachHangDaChon = listOf<MaUuTienResponseDanhSachKhachHang>()
    // endregion

    // region TAO MA FIELD

    var C_EFF_DATE = ""

    var C_EXP_DATE = ""

    var C_SELLER = ""

    var C_TERM = ""

    var C_LOT_CODE = ""

    var C_CONTRACT_TYPE = ""

    var C_SHARE_RATE = ""

    var C_ITP_CODE = ""

    var C_UNIT_PER_CUST = ""

    /**
     * TaoMa replaces this with a new list on each call, so accounts from an earlier call do not
     * build up.
     */
    var C_LIST_ACCOUNT = mutableListOf<Request.DataRequest.DataP2Request.listAccount>()

    /**
     * Set from the first item DinhDangMa gets back when rc is "1".
     */
    var C_PRIORITY_CODE = ""

    var PK_PRIORITY_CODE = ""

    /**
     * Set from C_PRIO_CODE of the first result before onSuccess runs, so the callback can already
     * read it.
     */
    var C_PRIORITY_CODE_TEXT = ""

    /**
     * When empty, this becomes "-1" just before either request is sent. The new value stays in the
     * field for later calls.
     */
    var C_AMT_MIN = ""

    var C_AMT_MAX = ""

    // endregion

    var priority_code = MutableLiveData("")
    /**
     * Both LiveData start as empty strings and are updated only on a successful DinhDangMa.
     */
    var priority_name = MutableLiveData("")

    fun DinhDangMa() {
        CoroutineScope(Dispatchers.Main).launch {
            isLoading().value = true
            // Only one of lo_code and contract_type goes out non-blank. For example, with seller
            // "OUTRIGHT" and contract_type "X", the request carries contract_type "". With any
            // other seller, lo_code is blanked instead.
            if (this@MaUuTienXacNhanTaoMaViewModel.seller != "OUTRIGHT") {
                this@MaUuTienXacNhanTaoMaViewModel.lo_code =
                    ""
            } else {
                this@MaUuTienXacNhanTaoMaViewModel.contract_type =
                    ""
            }

            // region onCheck Data
            if (C_AMT_MIN == "") {
                this@MaUuTienXacNhanTaoMaViewModel.C_AMT_MIN =
                    "-1"
            }

            if (this@MaUuTienXacNhanTaoMaViewModel.C_AMT_MAX == "") {
                this@MaUuTienXacNhanTaoMaViewModel.C_AMT_MAX =
                    "-1"
            }
            // endregion

            try {
                // The amount bounds sent here are C_AMT_MIN and C_AMT_MAX from the creation
                // fields, not amt_min.
                val ma = MaUuTienServiceDinhDangMa()
                val respone = ma.get(
                    this@MaUuTienXacNhanTaoMaViewModel.trans_date,
                    this@MaUuTienXacNhanTaoMaViewModel.seller,
                    this@MaUuTienXacNhanTaoMaViewModel.term,
                    this@MaUuTienXacNhanTaoMaViewModel.lo_code,
                    this@MaUuTienXacNhanTaoMaViewModel.contract_type,
                    this@MaUuTienXacNhanTaoMaViewModel.C_AMT_MIN,
                    this@MaUuTienXacNhanTaoMaViewModel.C_AMT_MAX,
                    this@MaUuTienXacNhanTaoMaViewModel.share_rate,
                    this@MaUuTienXacNhanTaoMaViewModel.C_ITP_CODE
                )

                // rc is compared as the string "1", and only element 0 of data is read.
                if (respone.rc == "1") {
                    priority_code.value =
                        respone.data.get(0).priority_code
                    C_PRIORITY_CODE =
                        respone.data.get(0).priority_code
                    priority_name.value =
                        respone.data.get(0).priority_name
                } else if (respone.rc == "-1611" && respone.rs == "Invalid session") {
                    // The session handler runs only when rc is "-1611" and rs is exactly "Invalid
                    // session". Any other failure shows rs as a toast.
                    notSession.invoke()
                } else {
                    toastStr.invoke(respone.rs)
                }
            } catch (t: Throwable) {
                // Any exception, including an empty data list on the success branch, falls
                // back to the generic connection message.
                toast.invoke(R.string.ma_uu_tien_ket_noi_khong_thanh_cong)
            }
            // Runs after the try/catch, so the loading flag is cleared whether the request
            // succeeded, failed or threw.
            isLoading().value = false
        }
    }

    /**
     * The account list is built before the coroutine starts, so it reflects the selection at the
     * moment TaoMa is called.
     */
    fun TaoMa(onSuccess: () -> Unit) {
        // region loop data
        this@MaUuTienXacNhanTaoMaViewModel.C_LIST_ACCOUNT =
            mutableListOf<Request.DataRequest.DataP2Request.listAccount>()
        for (i in this@MaUuTienXacNhanTaoMaViewModel.danhSachKhachHangDaChon) {
            val list =
                Request.DataRequest.DataP2Request.listAccount()
            // Only the account code is copied from each chosen customer into the request item.
            list.c_account_code = i.account
            this@MaUuTienXacNhanTaoMaViewModel.C_LIST_ACCOUNT.add(
                list
            )
        }
        // endregion

        CoroutineScope(Dispatchers.Main).launch {
            isLoading().value = true

            // region onCheck Data
            if (C_AMT_MIN == "") {
                this@MaUuTienXacNhanTaoMaViewModel.C_AMT_MIN =
                    "-1"
            }

            if (this@MaUuTienXacNhanTaoMaViewModel.C_AMT_MAX == "") {
                this@MaUuTienXacNhanTaoMaViewModel.C_AMT_MAX =
                    "-1"
            }
            // endregion

            try {
                // The OUTRIGHT service also takes C_LOT_CODE; the term service takes the same
                // arguments without it.
                val respone =
                    if (this@MaUuTienXacNhanTaoMaViewModel.seller == "OUTRIGHT") {
                        val outright = MaUuTienServiceTaoMaOutright()
                        outright.get(
                            this@MaUuTienXacNhanTaoMaViewModel.C_EFF_DATE,
                            this@MaUuTienXacNhanTaoMaViewModel.C_EXP_DATE,
                            this@MaUuTienXacNhanTaoMaViewModel.C_SELLER,
                            this@MaUuTienXacNhanTaoMaViewModel.C_TERM,
                            this@MaUuTienXacNhanTaoMaViewModel.C_LOT_CODE,
                            this@MaUuTienXacNhanTaoMaViewModel.C_CONTRACT_TYPE,
                            this@MaUuTienXacNhanTaoMaViewModel.C_SHARE_RATE,
                            this@MaUuTienXacNhanTaoMaViewModel.C_ITP_CODE,
                            this@MaUuTienXacNhanTaoMaViewModel.C_UNIT_PER_CUST,
                            this@MaUuTienXacNhanTaoMaViewModel.C_AMT_MIN,
                            this@MaUuTienXacNhanTaoMaViewModel.C_AMT_MAX,
                            this@MaUuTienXacNhanTaoMaViewModel.C_LIST_ACCOUNT
                        )
                    } else {
                        val han = MaUuTienServiceTaoMaKyHan()
                        han.get(
                            this@MaUuTienXacNhanTaoMaViewModel.C_EFF_DATE,
                            this@MaUuTienXacNhanTaoMaViewModel.C_EXP_DATE,
                            this@MaUuTienXacNhanTaoMaViewModel.C_SELLER,
                            this@MaUuTienXacNhanTaoMaViewModel.C_TERM,
                            this@MaUuTienXacNhanTaoMaViewModel.C_CONTRACT_TYPE,
                            this@MaUuTienXacNhanTaoMaViewModel.C_SHARE_RATE,
                            this@MaUuTienXacNhanTaoMaViewModel.C_ITP_CODE,
                            this@MaUuTienXacNhanTaoMaViewModel.C_UNIT_PER_CUST,
                            this@MaUuTienXacNhanTaoMaViewModel.C_AMT_MIN,
                            this@MaUuTienXacNhanTaoMaViewModel.C_AMT_MAX,
                            this@MaUuTienXacNhanTaoMaViewModel.C_LIST_ACCOUNT
                        )
                    }
                // rc is turned into a string before the compare, and onSuccess runs only on "1".
                // Errors are reported the same way as in DinhDangMa.
                if (respone.rc.toString() == "1") {
                    this@MaUuTienXacNhanTaoMaViewModel.C_PRIORITY_CODE_TEXT =
                        respone.data.get(0).C_PRIO_CODE
                    onSuccess.invoke()
                } else if (respone.rc == "-1611" && respone.rs == "Invalid session") {
                    notSession.invoke()
                } else {
                    toastStr.invoke(respone.rs)
                }
            } catch (t: Throwable) {
                toast.invoke(R.string.ma_uu_tien_ket_noi_khong_thanh_cong)
            }
            isLoading().value = false
        }
    }

    /**
     * Fetches one customer's cash balance and hands it back with that same customer object, so the
     * caller can tell which row the result belongs to.
     */
    fun getBalance(
        account: MaUuTienResponseDanhSachKhachHang,
        onResult: (balance: String, customer: MaUuTienResponseDanhSachKhachHang) -> Unit
    ) {
        CoroutineScope(Dispatchers.Main).launch {
            isLoading().value = true
            val accountCode = account.account
            val model: ResponseModel<NbondCashBalance> =
                BondRepository.getCashBalance(accountCode)
            // rc is compared as the number 1 here. Any other value gives an empty balance string
            // rather than an error message.
            if (model.rc != 1) {
                onResult("", account)
            } else {
                val data = model.data
                // If data or cashBalance is null, the safe-call chain gives null, and an empty
                // string is passed instead.
                onResult(data?.cashBalance?.toNumberFormat() ?: "", account)
            }
            isLoading().value = false
        }
    }

    /**
     * Makes no network call: confirmation goes ahead only when at least one customer is chosen,
     * and otherwise a toast explains why.
     */
    fun xacNhanTaoMa(onConfirm: () -> Unit) {
        if (this@MaUuTienXacNhanTaoMaViewModel.danhSachKhachHangDaChon.isNotEmpty()) {
            onConfirm.invoke()
        } else {
            toast.invoke(R.string.ma_uu_tien_chua_co_khach_hang_nao_duoc_chon)
        }
    }

    /**
     * Only clears the loading flag; coroutines already launched keep running and set it again when
     * they finish.
     */
    fun onRefresh() {
        this@MaUuTienXacNhanTaoMaViewModel.isLoading().value = false
    }
}
