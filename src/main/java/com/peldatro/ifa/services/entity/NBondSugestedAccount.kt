/*
 * Holds one row of a paged account list, with its row id and the total record count.
 */
package com.peldatro.ifa.services.entity

class NBondSugestedAccount {
    var total_record = 0
    var rowid = 0
    var cust_code: String? = ""
    var account: String? = ""
    var name: String? = ""
    var mkt_id: String? = ""
    var mkt_name: String? = ""
}
