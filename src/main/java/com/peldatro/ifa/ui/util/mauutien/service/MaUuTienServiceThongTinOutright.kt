/*
 * Requests API.IFA_GET_INFO_PRIORITY_OUT data for one lot and returns a Respone of
 * MaUuTienResponseThongTinOutright. Setup and the login lookup match the two KyHan services: the
 * init block readies MaUuTienInterface on the live endpoint, and getAccountInfo() supplies the
 * user and session. get() differs in its p2 block, which fixes the seller and carries the lot
 * code. It also calls API_IFA_GET_INFO_PRIORITY_OUT instead of the term method.
 */
package com.peldatro.ifa.ui.util.mauutien.service

import com.peldatro.ifa.common.PreferenceHelper
import com.peldatro.ifa.services.adapter.Endpoint
import com.peldatro.ifa.services.entity.NBondLogin
import com.peldatro.ifa.ui.util.mauutien.base.BaseService
import com.peldatro.ifa.ui.util.mauutien.model.MaUuTienResponseThongTinOutright
import com.peldatro.ifa.ui.util.mauutien.model.Request
import com.peldatro.ifa.ui.util.mauutien.model.Request.DataRequest
import com.peldatro.ifa.ui.util.mauutien.model.Respone

class MaUuTienServiceThongTinOutright : BaseService() {
    lateinit var maUuTienInterface: MaUuTienInterface
    private var accountInfo: NBondLogin? = null

    init {
        URL = Endpoint.URL_LIVE
        initAPI()
        maUuTienInterface = retrofit.create(MaUuTienInterface::class.java)
    }

    /**
     * Never returns null. If both the field and the "USER_INFO" preference are missing, it returns
     * a new NBondLogin with empty sid and mkt_id, and these go into the request as user and
     * session.
     */
    private fun getAccountInfo(): NBondLogin {
        var accountInfo = this.accountInfo
        if (accountInfo == null) {
            accountInfo =
                PreferenceHelper.getObjectValue("USER_INFO", NBondLogin::class.java)
        }
        if (accountInfo == null) {
            accountInfo = NBondLogin()
            accountInfo.sid = ""
            accountInfo.mkt_id = ""
        }
        return accountInfo
    }

    suspend fun get(
        lot_code: String?
    ): Respone<MaUuTienResponseThongTinOutright> {
        val accountInfo = this.getAccountInfo()
        val request = Request()
        request.user = accountInfo.mkt_id
        request.session = accountInfo.sid
        request.group = "NBOND_IFA"

        val dataRequest = DataRequest()
        dataRequest.cmd = "API.IFA_GET_INFO_PRIORITY_OUT"
        dataRequest.type = "cursor"

        val p1Request = DataRequest.DataP1Request()
        p1Request.account = ""
        p1Request.channel = "F"
        p1Request.lang = "VI"
        p1Request.user = accountInfo.mkt_id

        val p2Request = DataRequest.DataP2Request()
        // The seller is always "OUTRIGHT" and does not come from the caller. The lot_code argument
        // is stored under lot_id, and the other p2 fields keep their defaults.
        p2Request.seller = "OUTRIGHT"
        p2Request.lot_id = lot_code

        dataRequest.p1 = p1Request
        dataRequest.p2 = p2Request
        request.data = dataRequest

        return maUuTienInterface.API_IFA_GET_INFO_PRIORITY_OUT(request)
    }
}
