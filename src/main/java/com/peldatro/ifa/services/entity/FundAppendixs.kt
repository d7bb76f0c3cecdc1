/*
 * Mutable appendix record whose fields, amounts and dates included, are strings that start empty.
 */
package com.peldatro.ifa.services.entity

class FundAppendixs() {
    var appendix_no: String = ""
    var appendix_seq: String = ""
    var appendix_name: String = ""
    var type: String = ""
    var status: String = ""
    var amount: String = ""
    var remain_amount: String = ""
    var start_date: String = ""
    var end_date: String = ""
}
