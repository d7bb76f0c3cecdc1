/*
 * Mutable record whose text fields all default to empty strings, so a field never set reads as
 * empty rather than null; check is a separate Boolean that starts false.
 */
package com.peldatro.ifa.ui.util.mauutien.model

class MaUuTienResponseDanhSachKhachHang {
    var check: Boolean = false

    var total_record: String = ""
    var cust_code: String = ""
    var name: String = ""
    var birthday: String = ""
    var age: String = ""
    var gender: String = ""
    var cust_type: String = ""
    var email: String = ""
    var phone_number: String = ""
    var mkt_id: String = ""
    var mkt_name: String = ""

    var card_id: String = ""
    var contract_total: String = ""
    var amt_remain_total: String = ""
    var contract_type_list: String = ""
    var account: String = ""
}
