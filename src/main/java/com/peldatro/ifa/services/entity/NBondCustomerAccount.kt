package com.peldatro.ifa.services.entity

/**
 * One customer of the adviser, as API.IFA_LIST_ACCOUNT lists them; total_record is the size of the
 * whole result, not of this page.
 */
class NBondCustomerAccount {
    var total_record = 0
    var rowid = 0
    var cust_code: String? = ""
    var name: String? = ""
    var card_id: String? = ""
    var phone_number: String? = ""
    var email: String? = ""
    var birthday: String? = ""
    var mkt_id: String? = ""
    var mkt_name: String? = ""
    var contract_type_list: String? = ""
}
