/*
 * Holds the status, account, date-range, paging and sort criteria for an appendix list query as
 * mutable fields, and hands them on through p2 as a RequestP2 with the same values. Callers set
 * the fields first and then read p2, because the values are copied at the moment p2 is read.
 */
package com.peldatro.ifa.services.entity

class MmAppendixReq {
    var C_STATUS: String = ""
    var C_ACCOUNT: String = ""
    var C_MKT_ID: String = ""
    var C_DEPOSIT_DATE_FROM: String = ""
    var C_DEPOSIT_DATE_TO: String = ""
    var C_MATURE_DATE_FROM: String = ""
    var C_MATURE_DATE_TO: String = ""
    /**
     * Paging and sort fields start at 0 and empty strings until the caller sets them.
     */
    var PAGE_NO = 0
    var PAGE_SIZE = 0
    var SORT_DATE = ""
    var SORT_AMT = ""

    // Tiêu chí filter theo ngày thanh lý
    var C_LIQUID_DATE_FROM: String? = null
    var C_LIQUID_DATE_TO: String? = null

    var X_CURRENT_NODE_ID: String? = null

    // chỉ lấy các appendix thuôc các điểm GD đối với WA đang cam kết đạt doanh số trong tháng này
    var X_APP_WA: Int? = null

    /**
     * Each read builds a new RequestP2 and assigns all fifteen fields by name, so later edits on
     * either object do not reach the other.
     */
    val p2: RequestP2 get() {
        val requestP2 = RequestP2()
        requestP2.apply {
            C_STATUS = this@MmAppendixReq.C_STATUS
            C_ACCOUNT = this@MmAppendixReq.C_ACCOUNT
            C_MKT_ID = this@MmAppendixReq.C_MKT_ID
            C_DEPOSIT_DATE_FROM = this@MmAppendixReq.C_DEPOSIT_DATE_FROM
            C_DEPOSIT_DATE_TO = this@MmAppendixReq.C_DEPOSIT_DATE_TO
            C_MATURE_DATE_FROM = this@MmAppendixReq.C_MATURE_DATE_FROM
            C_MATURE_DATE_TO = this@MmAppendixReq.C_MATURE_DATE_TO
            PAGE_NO = this@MmAppendixReq.PAGE_NO
            PAGE_SIZE = this@MmAppendixReq.PAGE_SIZE
            SORT_DATE = this@MmAppendixReq.SORT_DATE
            SORT_AMT = this@MmAppendixReq.SORT_AMT
            C_LIQUID_DATE_FROM = this@MmAppendixReq.C_LIQUID_DATE_FROM
            C_LIQUID_DATE_TO = this@MmAppendixReq.C_LIQUID_DATE_TO
            X_CURRENT_NODE_ID = this@MmAppendixReq.X_CURRENT_NODE_ID
            X_APP_WA = this@MmAppendixReq.X_APP_WA
        }
        return requestP2
    }
}
