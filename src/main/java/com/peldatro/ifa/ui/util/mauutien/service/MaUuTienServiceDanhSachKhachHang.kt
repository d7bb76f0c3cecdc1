/*
 * Fetches the customer list for the signed-in user. On construction it sets BaseService's URL to
 * Endpoint.URL_LIVE, runs initAPI and then creates the MaUuTienInterface proxy from retrofit.
 * get() reads the login through getAccountInfo, fills a Request with command API.IFA_LIST_ACCOUNT
 * and sends it through API_IFA_LIST_ACCOUNT.
 */
package com.peldatro.ifa.ui.util.mauutien.service

import com.peldatro.ifa.common.PreferenceHelper
import com.peldatro.ifa.services.adapter.Endpoint
import com.peldatro.ifa.services.entity.NBondLogin
import com.peldatro.ifa.ui.util.mauutien.base.BaseService
import com.peldatro.ifa.ui.util.mauutien.model.MaUuTienResponseDanhSachKhachHang
import com.peldatro.ifa.ui.util.mauutien.model.Request
import com.peldatro.ifa.ui.util.mauutien.model.Respone

class MaUuTienServiceDanhSachKhachHang : BaseService(){

    /**
     * Kotlin runs init blocks in declaration order, so URL is set and initAPI is called before the
     * next init block reads retrofit.
     */
    init {
        URL = Endpoint.URL_LIVE
        initAPI()
    }

    lateinit var maUuTienInterface: MaUuTienInterface

    init {
        maUuTienInterface = retrofit.create(MaUuTienInterface::class.java)
    }

    private var accountInfo: NBondLogin? = null

    // Reads the stored login each call; falls back to an empty login
    private fun getAccountInfo() : NBondLogin{
        var accountInfo = this.accountInfo
        if (accountInfo == null || accountInfo == null) {
            accountInfo = PreferenceHelper.getObjectValue("USER_INFO", NBondLogin::class.java)
        }
        // With no stored login the request is still built, with sid and mkt_id as empty strings,
        // rather than failing here.
        if (accountInfo == null) {
            accountInfo = NBondLogin().apply {
                sid = ""
                mkt_id = ""
            }
        }
        return accountInfo
    }

    suspend fun get() : Respone<MaUuTienResponseDanhSachKhachHang>{

        val accountInfo = getAccountInfo()

        val request = Request().apply {
            user = accountInfo.mkt_id
            session = accountInfo.sid
            group = "NBOND_IFA"
            data = Request.DataRequest().apply {
                cmd = "API.IFA_LIST_ACCOUNT"
                type = "cursor"
                p1 = Request.DataRequest.DataP1Request().apply {
                    account = ""
                    channel = "F"
                    lang = "VI"
                    user = accountInfo.mkt_id
                }
                p2 = Request.DataRequest.DataP2Request().apply {
                    account = ""
                    // page and record are sent as strings: page "1" with record "10000".
                    page = "1"
                    dob_filter_code = ""
                    record = "10000"
                }
            }
        }

        // Nothing is caught here, so network and Retrofit errors reach the caller of this suspend
        // function.
        return maUuTienInterface.API_IFA_LIST_ACCOUNT(request)
    }

}
