/*
 * Filter and paging values for listing contracts, copied into a new RequestP2 on each read of p2.
 */
package com.peldatro.ifa.services.entity

class FundListContractRequest {
    var fromLiquid: String? = null
    var toLiquid: String? = null
    var startDate: DateParams? = DateParams()
    var endDate: DateParams? = DateParams()
    var account = ""
    var status = ""
    var mkt_id = ""
    var mkt_ids:List<String> = arrayListOf();
    var parts: List<String> = arrayListOf<String>()
    var page = 1
    var pageSize = 1
    val p2: RequestP2 get() {
        val p2 = RequestP2()
        p2.start_date = startDate
        p2.end_date = endDate
        p2.account = account
        p2.status = status
        p2.mkt_id = mkt_id
        p2.parts = parts
        // page goes across as text, so page 3 becomes "3", while pageSize is passed on unchanged.
        p2.page = page.toString()
        p2.pagesize = pageSize
        p2.mkt_ids = mkt_ids
        return p2
    }
}
