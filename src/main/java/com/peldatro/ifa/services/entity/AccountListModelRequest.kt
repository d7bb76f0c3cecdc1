/*
 * Collects account-list query fields as mutable strings and converts them into a RequestP2 through
 * the p2 getter.
 */
package com.peldatro.ifa.services.entity

class AccountListModelRequest {
    var mkt_id = ""
    var record: String? = null
    var page: String? = null
    var account: String? = null
    var dob_filter_code: String? = null
    var dob_from = ""
    var dob_to = ""

    /**
     * Each read builds a new RequestP2, and dob_from and dob_to are not copied into it.
     */
    val p2: RequestP2
        get() {
            val ret: RequestP2 = RequestP2()
            ret.mkt_id = mkt_id
            ret.record = record
            ret.page = page
            ret.account = account
            ret.dob_filter_code = dob_filter_code
            return ret
        }
}
