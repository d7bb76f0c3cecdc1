/*
 * Collects filter and paging values for a bond contract query and copies them into a RequestP2
 * through the p2 property.
 */
package com.peldatro.ifa.services.entity

class NbondContractRequest {
    var mkt_id: String = ""
    var data_type: String = ""
    var account: String = ""
    var due_date_from: String = ""
    var due_date_to: String = ""
    var maturity_date_from: String = ""
    var maturity_date_to: String = ""
    var status: String = ""
    var page: String = ""
    /**
     * Page size defaults to 50 records, while page itself starts empty.
     */
    var record : String = "50"
    var seller: String = ""
    var allow_extend: Int = 0

    /**
     * Builds a fresh RequestP2 on every read by copying all twelve fields, so later edits to this
     * object do not reach an earlier result.
     */
    val p2: RequestP2 get() {
        val res = RequestP2()
        res.mkt_id = this.mkt_id
        res.data_type = this.data_type
        res.account = this.account
        res.due_date_from = this.due_date_from
        res.due_date_to = this.due_date_to
        res.maturity_date_from = this.maturity_date_from
        res.maturity_date_to = this.maturity_date_to
        res.status = this.status
        res.page = this.page
        res.record = this.record
        res.seller = this.seller
        res.allow_extend = this.allow_extend
        return res
    }
}
