/*
 * Fetches the customers tied to one priority code. Construction sets URL_LIVE, calls initAPI and
 * creates the interface proxy from retrofit, in that order. get(priority_id) reads the login and
 * builds an API.IFA_LIST_PRIORITY_CUST request with the code in p2. It returns the reply parsed as
 * MaUuTienResponseDanhSachKhachTheoMa.
 */
package com.peldatro.ifa.ui.util.mauutien.service

import com.peldatro.ifa.common.PreferenceHelper
import com.peldatro.ifa.services.adapter.Endpoint
import com.peldatro.ifa.services.entity.NBondLogin
import com.peldatro.ifa.ui.util.mauutien.base.BaseService
import com.peldatro.ifa.ui.util.mauutien.model.MaUuTienResponseDanhSachKhachTheoMa
import com.peldatro.ifa.ui.util.mauutien.model.Request
import com.peldatro.ifa.ui.util.mauutien.model.Respone

class MaUuTienServiceDanhSachKhachTheoMa : BaseService(){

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

    /**
     * priority_id is passed through without checks, so an empty string is sent as it is.
     */
    suspend fun get(priority_id : String) : Respone<MaUuTienResponseDanhSachKhachTheoMa>{

        val accountInfo = getAccountInfo()

        val request = Request().apply {
            user = accountInfo.mkt_id
            session = accountInfo.sid
            group = "NBOND_IFA"
            data = Request.DataRequest().apply {
                cmd = "API.IFA_LIST_PRIORITY_CUST"
                type = "cursor"
                p1 = Request.DataRequest.DataP1Request().apply {
                    account = ""
                    channel = "F"
                    lang = "VI"
                    user = accountInfo.mkt_id
                }
                p2 = Request.DataRequest.DataP2Request().apply {
                    // Inside apply the bare name resolves to the function parameter, so "this." is
                    // needed to reach the DataP2Request field. Without it the line would try to
                    // reassign the read-only parameter and would not compile.
                    this.priority_id = priority_id
                }
            }
        }

        // Errors from this suspend call are not caught here.
        return maUuTienInterface.API_IFA_LIST_PRIORITY_CUST(request)
    }

}
