/*
 * Sends the API.IFA_SUGGESTED_ALL_ACCOUNT command for the signed-in user. Setup matches the
 * sibling services: URL_LIVE, then initAPI, then the interface proxy from retrofit. get() routes
 * the command through API_IFA_LIST_ACCOUNT, so the reply is parsed as
 * MaUuTienResponseDanhSachKhachHang.
 */
package com.peldatro.ifa.ui.util.mauutien.service

import com.peldatro.ifa.common.PreferenceHelper
import com.peldatro.ifa.services.adapter.Endpoint
import com.peldatro.ifa.services.entity.NBondLogin
import com.peldatro.ifa.ui.util.mauutien.base.BaseService
import com.peldatro.ifa.ui.util.mauutien.model.MaUuTienResponseDanhSachKhachHang
import com.peldatro.ifa.ui.util.mauutien.model.Request
import com.peldatro.ifa.ui.util.mauutien.model.Respone

class MaUuTienServiceDanhSachKhachHang2: BaseService(){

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
                // The server acts on this cmd, not on the interface method. Reusing
                // API_IFA_LIST_ACCOUNT only decides how the reply is parsed.
                cmd = "API.IFA_SUGGESTED_ALL_ACCOUNT"
                type = "cursor"
                p1 = Request.DataRequest.DataP1Request().apply {
                    account = ""
                    channel = "F"
                    lang = "VI"
                    user = accountInfo.mkt_id
                }
                // No p2 fields are set, so every field keeps its DataP2Request default.
                p2 = Request.DataRequest.DataP2Request().apply {
                }
            }
        }

        // Errors from the call are not caught and pass to the caller.
        return maUuTienInterface.API_IFA_LIST_ACCOUNT(request)
    }

}
