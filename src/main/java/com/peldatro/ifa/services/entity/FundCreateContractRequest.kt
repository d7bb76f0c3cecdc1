/*
 * Holds the values for creating a fund contract as mutable strings and copies them into a
 * RequestP2 through the p2 property. Each field starts empty, except confirm_type, which starts as
 * SIGN, and expected_rate, which may also be null.
 */
package com.peldatro.ifa.services.entity

open class FundCreateContractRequest {
    var contract_no: String = ""
    var product_code = ""
    var cust_code = ""
    var amount = ""
    var deposit_date = ""
    var start_date = ""
    var term = ""
    var mkt_id = ""
    var mkt_id_manager = ""
    var deposit_method = ""
    var deposit_account = ""
    var receive_method = ""
    var receive_account = ""
    var receive_account_name = ""
    var receive_bank_code = ""
    var receive_bank_branch = ""
    /**
     * Nullable, unlike the other fields, so a null here is copied into p2 as is.
     */
    var expected_rate: String? = ""
    var confirm_type = "SIGN"
    var investing_date = ""
    /**
     * Has no backing field, so every read builds a new RequestP2 from the current values, and
     * changes to one result never reach this request.
     */
    val p2: RequestP2 get() {
        val p2 = RequestP2()
        p2.contract_no= contract_no
        p2.product_code = product_code
        p2.cust_code = cust_code
        p2.amount = amount
        p2.deposit_date = deposit_date
        p2.start_date = start_date
        p2.term = term
        p2.mkt_id = mkt_id
        p2.mkt_id_manager = mkt_id_manager
        p2.deposit_method = deposit_method
        p2.deposit_account = deposit_account
        p2.receive_method = receive_method
        p2.receive_account = receive_account
        p2.receive_account_name = receive_account_name
        p2.receive_bank_code = receive_bank_code
        p2.receive_bank_branch = receive_bank_branch
        p2.expected_rate = expected_rate
        p2.confirm_type = confirm_type
        p2.investing_date = investing_date
        return p2
    }
}
