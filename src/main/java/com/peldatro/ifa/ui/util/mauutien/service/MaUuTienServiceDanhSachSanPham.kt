/*
 * Sends the API.IFA_LIST_PRODUCT command for the signed-in user. The constructor sets URL_LIVE,
 * runs initAPI and then creates the MaUuTienInterface proxy from retrofit. get() reads the stored
 * login, builds the request and returns the reply parsed as MaUuTienResponseDanhSachSanPham.
 */
package com.peldatro.ifa.ui.util.mauutien.service

import com.peldatro.ifa.common.PreferenceHelper
import com.peldatro.ifa.services.adapter.Endpoint
import com.peldatro.ifa.services.entity.NBondLogin
import com.peldatro.ifa.ui.util.mauutien.base.BaseService
import com.peldatro.ifa.ui.util.mauutien.model.MaUuTienResponseDanhSachSanPham
import com.peldatro.ifa.ui.util.mauutien.model.Request
import com.peldatro.ifa.ui.util.mauutien.model.Respone

class MaUuTienServiceDanhSachSanPham : BaseService(){

    init {
        // URL is assigned before initAPI runs.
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

    suspend fun get() : Respone<MaUuTienResponseDanhSachSanPham>{

        val accountInfo = getAccountInfo()

        val request = Request().apply {
            user = accountInfo.mkt_id
            session = accountInfo.sid
            group = "NBOND_IFA"
            data = Request.DataRequest().apply {
                // The server acts on this cmd. The interface method chosen below only decides the
                // reply type.
                cmd = "API.IFA_LIST_PRODUCT"
                type = "cursor"
                p1 = Request.DataRequest.DataP1Request().apply {
                    account = ""
                    channel = "F"
                    lang = "VI"
                    user = accountInfo.mkt_id
                }
                // p2 is sent with every field at its DataP2Request default.
                p2 = Request.DataRequest.DataP2Request().apply {
                }
            }
        }

        // Failures from the call propagate to the caller.
        return maUuTienInterface.API_IFA_LIST_PRODUCT(request)
    }

}
