/*
 * Holds status, date range and paging filters for a pending-request query, and p2 copies all six
 * into a fresh RequestP2.
 */
package com.peldatro.ifa.services.entity

class NbondPendingRequest {
    var data_type: String = ""
    var status: String = ""
    var date_from: String = ""
    var date_to: String = ""
    var page: String = ""
    /**
     * Starts empty, with no default page size.
     */
    var record: String = ""

    val p2: RequestP2 get() {
        val res = RequestP2()
        res.data_type = this.data_type
        res.status = this.status
        res.date_from = this.date_from
        res.date_to = this.date_to
        res.page = this.page
        res.record = this.record
        return res
    }
}
