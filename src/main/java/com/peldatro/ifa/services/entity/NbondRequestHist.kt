/*
 * Holds one history row, with every field, even total_record, kept as a string.
 */
package com.peldatro.ifa.services.entity

class NbondRequestHist
{
    var total_record = ""
    var rowid = ""
    var contract_no = ""
    var cust_code = ""
    var name = ""
    var created_date = ""
    var confirm_time = ""
    var status = ""
    var status_text = ""
    var rgb_code = ""
}
