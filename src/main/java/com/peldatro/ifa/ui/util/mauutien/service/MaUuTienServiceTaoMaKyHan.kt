/*
 * Submits a term-type priority code with its dates, seller, amounts, rates and account list, and
 * returns the reply as MaUuTienResponseTaoMa. init fixes the live URL, runs initAPI and creates
 * the interface proxy. get reads the saved login, builds the envelope and command, fills p1 with
 * fixed channel and lang plus the user, and maps each argument onto a c_-prefixed p2 field. The
 * command string marks this as the term variant, while the call goes through
 * API_IFA_SUGGESTED_ACCOUNT.
 */
package com.peldatro.ifa.ui.util.mauutien.service

import com.peldatro.ifa.common.PreferenceHelper
import com.peldatro.ifa.services.adapter.Endpoint
import com.peldatro.ifa.services.entity.NBondLogin
import com.peldatro.ifa.ui.util.mauutien.base.BaseService
import com.peldatro.ifa.ui.util.mauutien.model.MaUuTienResponseTaoMa
import com.peldatro.ifa.ui.util.mauutien.model.Request
import com.peldatro.ifa.ui.util.mauutien.model.Respone

class MaUuTienServiceTaoMaKyHan : BaseService() {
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
        if (accountInfo == null) {
            accountInfo = NBondLogin()
            accountInfo!!.sid = ""
            accountInfo!!.mkt_id = ""
        }
        return accountInfo!!
    }

    /**
     * All ten text parameters are String?, so passing them out of order still compiles; keep the
     * order effDate, expDate, seller, term, contractType, shareRate, iptCode, unitPerCust, amtMin,
     * amtMax.
     */
    suspend fun get(
        effDate: String?,
        expDate: String?,
        seller: String?,
        term: String?,
        contractType: String?,
        shareRate: String?,
        iptCode: String?,
        unitPerCust: String?,
        amtMin: String?,
        amtMax: String?,
        list : MutableList<Request.DataRequest.DataP2Request.listAccount>?
    ): Respone<MaUuTienResponseTaoMa> {
        var infoAcc: NBondLogin = getAccountInfo()

        var request = Request()
        request.user = infoAcc.mkt_id
        request.session = infoAcc.sid
        request.group = "NBOND_IFA"

        var requestBody = Request.DataRequest()
        requestBody.cmd = "API.IFA_MBTP_PRIORITY_CODE_UPDATE_TERM";
        requestBody.type = "cursor"

        val p1 = Request.DataRequest.DataP1Request()
        p1.account = ""
        p1.channel = "F"
        p1.lang = "VI"
        p1.user = infoAcc.mkt_id

        val p2 = Request.DataRequest.DataP2Request()
        p2.c_eff_date = effDate
        p2.c_exp_date = expDate
        p2.c_seller = seller
        p2.c_term = term
        // c_lot_id is always "" because this method takes no lot argument.
        p2.c_lot_id = ""
        p2.c_contract_type = contractType
        p2.c_amt_min = amtMin
        p2.c_amt_max = amtMax
        p2.c_share_rate = shareRate
        p2.c_ipt_code = iptCode
        p2.c_unit_per_cust = unitPerCust

        // p2 keeps the caller's list object itself, so it must not be changed while the call is
        // running.
        p2.c_list_account = list

        requestBody.p1 = p1
        requestBody.p2 = p2
        request.data = requestBody


        return maUuTienInterface.API_IFA_SUGGESTED_ACCOUNT(request)
    }
}
