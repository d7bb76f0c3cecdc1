/*
 * Sends the API.IFA_GET_INFO_PRIORITY_TERM command through MaUuTienInterface and returns a Respone
 * of MaUuTienResponseThongTinKyHan. The init block sets the live endpoint and runs initAPI()
 * before creating the interface, so get() can be called as soon as the object exists. Each get()
 * call takes login data from getAccountInfo() and puts the user and session on the outer Request.
 * It then nests a DataRequest whose p1 holds fixed channel and language values and whose p2 holds
 * the four caller arguments.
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

class MaUuTienServiceThongTinKyHan : BaseService() {
    lateinit var maUuTienInterface: MaUuTienInterface
    private var accountInfo: NBondLogin? = null

    /**
     * The order is fixed: URL is assigned first, then initAPI() runs, and only then is retrofit
     * used to create the interface.
     */
    init {
        URL = Endpoint.URL_LIVE
        initAPI()
        maUuTienInterface = retrofit.create(MaUuTienInterface::class.java)
    }

    /**
     * Tries the accountInfo field, then the "USER_INFO" object from PreferenceHelper. If both are
     * null it builds an NBondLogin with sid and mkt_id set to empty strings, so callers never
     * receive null.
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
        seller: String?,
        term: String?,
        ipt_code: String?,
        contract_type: String?
    ): Respone<MaUuTienResponseThongTinKyHan> {
        val accountInfo = this.getAccountInfo()
        val request = Request()
        request.user = accountInfo.mkt_id
        request.session = accountInfo.sid
        request.group = "NBOND_IFA"

        val dataRequest = DataRequest()
        dataRequest.cmd = "API.IFA_GET_INFO_PRIORITY_TERM"
        dataRequest.type = "cursor"

        val p1Request = DataRequest.DataP1Request()
        p1Request.account = ""
        p1Request.channel = "F"
        p1Request.lang = "VI"
        p1Request.user = accountInfo.mkt_id

        val p2Request = DataRequest.DataP2Request()
        // The four arguments are copied unchanged, nulls included, and nothing here checks them.
        p2Request.seller = seller
        p2Request.term = term
        p2Request.ipt_code = ipt_code
        p2Request.contract_type = contract_type

        dataRequest.p1 = p1Request
        dataRequest.p2 = p2Request
        request.data = dataRequest

        return maUuTienInterface.API_IFA_GET_INFO_PRIORITY_TERM(request)
    }
}
