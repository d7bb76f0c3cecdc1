/*
 * Fetches one page of priority-code history filtered by account, seller, status flags and date
 * ranges. init fixes the live URL, runs initAPI and creates the interface proxy, so each instance
 * is ready to call get. Each call reads the saved login for user and session, builds the envelope
 * with fixed group, command and type, fills p1 with fixed channel and lang plus the user, and
 * copies every filter argument into p2. The page size is set here rather than by the caller.
 */
package com.peldatro.ifa.ui.util.mauutien.service

import com.peldatro.ifa.common.PreferenceHelper
import com.peldatro.ifa.services.adapter.Endpoint
import com.peldatro.ifa.services.entity.NBondLogin
import com.peldatro.ifa.ui.util.mauutien.base.BaseService
import com.peldatro.ifa.ui.util.mauutien.model.MaUuTienResponseLichSu
import com.peldatro.ifa.ui.util.mauutien.model.Request
import com.peldatro.ifa.ui.util.mauutien.model.Respone

class MaUuTienServiceLichSu : BaseService() {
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
        // If no login is saved, get still runs and sends "" for user and session.
        if (accountInfo == null) {
            accountInfo = NBondLogin()
            accountInfo!!.sid = ""
            accountInfo!!.mkt_id = ""
        }
        return accountInfo!!
    }

    suspend fun get(
        account: String?,
        seller: String?,
        eff: String?,
        eff_date_from: String?,
        eff_date_to: String?,
        exp_date_from: String?,
        exp_date_to: String?,
        used: String?,
        page: String?
    ): Respone<MaUuTienResponseLichSu> {
        var infoAcc: NBondLogin = getAccountInfo()

        var request = Request()
        request.user = infoAcc.mkt_id
        request.session = infoAcc.sid
        request.group = "NBOND_IFA"

        var requestBody = Request.DataRequest()
        requestBody.cmd = "API.IFA_LIST_PRIORITY_INTRADAY";
        requestBody.type = "cursor"

        val p1 = Request.DataRequest.DataP1Request()
        // p1.account is always "", even though the account filter below may carry a value in p2.
        p1.account = ""
        p1.channel = "F"
        p1.lang = "VI"
        p1.user = infoAcc.mkt_id

        val p2 = Request.DataRequest.DataP2Request()
        // Each filter is copied as given, so a null argument leaves that p2 field null.
        p2.account = account
        p2.seller = seller
        p2.eff = eff
        p2.eff_date_from = eff_date_from
        p2.eff_date_to = eff_date_to
        p2.exp_date_from = exp_date_from
        p2.exp_date_to = exp_date_to
        p2.used = used
        p2.page = page
        // Every request asks for 50 records per page; callers choose only the page value.
        p2.record = "50"

        requestBody.p1 = p1
        requestBody.p2 = p2
        request.data = requestBody

        return maUuTienInterface.API_IFA_LIST_PRIORITY_INTRADAY(request)
    }
}
