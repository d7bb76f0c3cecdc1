/*
 * Asks the server to check an expiry date and returns its reply typed as
 * MaUuTienResponseDanhSachKhachHang. Setup in init fixes the live URL, runs initAPI and creates
 * the interface proxy once per instance. Each get call reads the saved login, wraps it with the
 * fixed group, command and type, sets p1 to fixed channel and lang values with the user, and puts
 * the date into p2. The body's cmd string decides the server action, while the interface method
 * chosen on the last line decides how the reply is read.
 */
package com.peldatro.ifa.ui.util.mauutien.service

import com.peldatro.ifa.common.PreferenceHelper
import com.peldatro.ifa.services.adapter.Endpoint
import com.peldatro.ifa.services.entity.NBondLogin
import com.peldatro.ifa.ui.util.mauutien.base.BaseService
import com.peldatro.ifa.ui.util.mauutien.model.MaUuTienResponseDanhSachKhachHang
import com.peldatro.ifa.ui.util.mauutien.model.Request
import com.peldatro.ifa.ui.util.mauutien.model.Respone

class MaUuTienServiceKiemTraNgayHetHan : BaseService() {
    lateinit var maUuTienInterface: MaUuTienInterface
    private var accountInfo: NBondLogin? = null

    init {
        this.URL = Endpoint.URL_LIVE
        initAPI()
        maUuTienInterface = retrofit.create(MaUuTienInterface::class.java)
    }

    // The stored login is read fresh each call and never cached in the field
    private fun getAccountInfo(): NBondLogin {
        var accountInfo = this.accountInfo
        if (accountInfo == null || accountInfo == null) {
            accountInfo = PreferenceHelper.getObjectValue("USER_INFO", NBondLogin::class.java)
        }
        // Without a saved login the request still goes out, with "" as both user and session.
        if (accountInfo == null) {
            accountInfo = NBondLogin()
            accountInfo!!.sid = ""
            accountInfo!!.mkt_id = ""
        }
        return accountInfo!!
    }

    suspend fun get(
        ngayHetHan: String?,
    ): Respone<MaUuTienResponseDanhSachKhachHang> {
        var infoAcc: NBondLogin = getAccountInfo()

        var request = Request()
        request.user = infoAcc.mkt_id
        request.session = infoAcc.sid
        request.group = "NBOND_IFA"

        var requestBody = Request.DataRequest()
        requestBody.cmd = "API.IFA_CHECK_EXP_DATE";
        requestBody.type = "cursor"

        val p1 = Request.DataRequest.DataP1Request()
        p1.account = ""
        p1.channel = "F"
        p1.lang = "VI"
        p1.user = infoAcc.mkt_id

        val p2 = Request.DataRequest.DataP2Request()
        // The date string is passed through unchanged; a null argument leaves c_exp_date null.
        p2.c_exp_date = ngayHetHan

        requestBody.p1 = p1
        requestBody.p2 = p2
        request.data = requestBody

        // The reply type comes from this method's declaration, not from the cmd set above.
        return maUuTienInterface.API_IFA_LIST_ACCOUNT(request)
    }
}
