/*
 * Describes one pending request row: contract, customer, creation date, status with text and
 * colour code, and request type and id.
 */
package com.peldatro.ifa.services.entity

class NbondPending {
    var total_record: String = ""
    var rowid: String = ""
    var contract_no: String = ""
    var cust_code: String = ""
    var name: String = ""
    var created_date: String = ""
    var status: String = ""
    var status_text: String = ""
    var rgb_code: String = ""
    var REQ_TYPE: String = ""
    var REQ_ID: String = ""
}
