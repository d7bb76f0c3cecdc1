/*
 * Holds one contract row with its allow flags, amounts, dates and status text. rgb_code defaults
 * to white and appendix_id to empty until they are set.
 */
package com.peldatro.ifa.services.entity

class NbondContract {
    var allow_extend: Int = 0
    var allow_liquid: Int = 0
    var allow_reloan: Int = 0
    var amt: String? = null
    var amt_remain: String? = null
    var contract_no: String? = null
    var cust_code: String? = null
    var due_date: String? = null
    var maturity_date: String? = null
    var name: String? = null
    var rowid: String? = null
    var status_text: String? = null
    var total_record: Int = 0
    var rgb_code: String = "#FFFFFF"
    var appendix_id = ""
}
