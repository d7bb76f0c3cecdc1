/*
 * Sends the API.IFA_GET_PRIORITY_CODE command, built from nine caller-supplied strings, through
 * API_IFA_GET_PRIORITY_CODE and returns MaUuTienResponseDinhDangThongTin. Like the sibling
 * services, construction sets URL_LIVE, runs initAPI and then creates the interface proxy from
 * retrofit. get() reads the login first, then copies its arguments into p2.
 */
package com.peldatro.ifa.ui.util.mauutien.service

import com.peldatro.ifa.common.PreferenceHelper
import com.peldatro.ifa.services.adapter.Endpoint
import com.peldatro.ifa.services.entity.NBondLogin
import com.peldatro.ifa.ui.util.mauutien.base.BaseService
import com.peldatro.ifa.ui.util.mauutien.model.MaUuTienResponseDinhDangThongTin
import com.peldatro.ifa.ui.util.mauutien.model.Request
import com.peldatro.ifa.ui.util.mauutien.model.Respone

class MaUuTienServiceDinhDangMa : BaseService(){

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
     * Every argument is a String copied without checks or conversion, so callers must format each
     * value themselves; for example, amt_min and amt_max go out as text.
     */
    suspend fun get(
        trans_date : String,
        seller : String,
        term : String,
        lo_code : String,
        contract_type : String,
        amt_min : String,
        amt_max : String,
        share_rate : String,
        ipt_code : String
    ) : Respone<MaUuTienResponseDinhDangThongTin>{

        // The login is read once, so user, session and p1.user in this request all come from the
        // same NBondLogin.
        val accountInfo = getAccountInfo()

        val request = Request().apply {
            user = accountInfo.mkt_id
            session = accountInfo.sid
            group = "NBOND_IFA"
            data = Request.DataRequest().apply {
                cmd = "API.IFA_GET_PRIORITY_CODE"
                type = "cursor"
                p1 = Request.DataRequest.DataP1Request().apply {
                    account = ""
                    channel = "F"
                    lang = "VI"
                    user = accountInfo.mkt_id
                }
                p2 = Request.DataRequest.DataP2Request().apply {
                    c_trans_date = trans_date
                    c_seller = seller
                    c_term = term
                    // The lo_code argument fills c_lot_id; every other parameter fills the c_
                    // field with its own name.
                    c_lot_id = lo_code
                    c_contract_type = contract_type
                    c_amt_min = amt_min
                    c_amt_max = amt_max
                    c_share_rate = share_rate
                    c_ipt_code = ipt_code
                }
            }
        }

        // Errors from the call are not caught here.
        return maUuTienInterface.API_IFA_GET_PRIORITY_CODE(request)
    }

}
