/*
 * Works like MaUuTienServiceThongTinKyHan, but the query takes only a seller and sends the
 * API.IFA_GET_INFO_PRIORITY_IPT command name inside the DataRequest. The init block prepares
 * MaUuTienInterface on the live endpoint, and getAccountInfo() supplies the user and session.
 * get() builds the nested Request, suspends on the interface call and returns a Respone of
 * MaUuTienResponseThongTinKyHan.
 */
package com.peldatro.ifa.ui.util.mauutien.service

import com.peldatro.ifa.common.PreferenceHelper
import com.peldatro.ifa.services.adapter.Endpoint
import com.peldatro.ifa.services.entity.NBondLogin
import com.peldatro.ifa.ui.util.mauutien.base.BaseService
import com.peldatro.ifa.ui.util.mauutien.model.MaUuTienResponseThongTinKyHan
import com.peldatro.ifa.ui.util.mauutien.model.Request
import com.peldatro.ifa.ui.util.mauutien.model.Request.DataRequest
import com.peldatro.ifa.ui.util.mauutien.model.Respone

class MaUuTienServiceThongTinKyHan2 : BaseService() {
    lateinit var maUuTienInterface: MaUuTienInterface
    private var accountInfo: NBondLogin? = null

    init {
        URL = Endpoint.URL_LIVE
        initAPI()
        maUuTienInterface = retrofit.create(MaUuTienInterface::class.java)
    }

    /**
     * Falls back from the field to the stored "USER_INFO" object, and then to a new NBondLogin
     * with empty sid and mkt_id, so the return is never null.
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
        seller: String?
    ): Respone<MaUuTienResponseThongTinKyHan> {
        val accountInfo = this.getAccountInfo()
        val request = Request()
        request.user = accountInfo.mkt_id
        request.session = accountInfo.sid
        request.group = "NBOND_IFA"

        val dataRequest = DataRequest()
        dataRequest.cmd = "API.IFA_GET_INFO_PRIORITY_IPT"
        dataRequest.type = "cursor"

        val p1Request = DataRequest.DataP1Request()
        p1Request.account = ""
        p1Request.channel = "F"
        p1Request.lang = "VI"
        p1Request.user = accountInfo.mkt_id

        // Only seller and contract_type are set here, and contract_type is set to an empty string.
        // term and ipt_code keep whatever defaults DataP2Request has.
        val p2Request = DataRequest.DataP2Request()
        p2Request.seller = seller
        p2Request.contract_type = ""

        dataRequest.p1 = p1Request
        dataRequest.p2 = p2Request
        request.data = dataRequest

        return maUuTienInterface.API_IFA_GET_INFO_PRIORITY_TERM(request)
    }
}
