/*
 * Groups a contract's customer and trust-type fields with lists of appendices and statuses; both
 * lists start empty and are not nullable.
 */
package com.peldatro.ifa.services.entity

class FundContractAppendix {
    var contract_no: String = ""
    var contract_name: String = ""
    var cust_code: String = ""
    var customer_name: String = ""
    var trust_type: String = ""
    var trust_type_text: String = ""
    var appendixs: MutableList<FundAppendixs> = mutableListOf()
    var status: MutableList<FundStatus> = mutableListOf()
}
