/*
 * Mutable holder for one contract appendix entry, with amounts, dates and status all kept as
 * strings.
 */
package com.peldatro.ifa.services.entity

class FundContract {
    var contract_no: String = ""
    var contract_name: String = ""
    var appendix_seq: String = ""
    var appendix_no: String = ""
    var appendix_name: String = ""
    var type: String = ""
    var cust_code: String = ""
    var amount: String = ""
    var remain_amount: String = ""
    var start_date: String = ""
    var end_date: String = ""
    var status: String = ""
    var status_text: String = ""
    /**
     * Starts as a fixed hex color string instead of empty, unlike the other fields.
     */
    var color_status: String = "#F8C437"
    var name: String = ""
}
