/*
 * Holds the parameters of one request as a flat set of mutable, nullable properties, with no
 * methods and no validation. Every property starts as null, so a caller fills in only the fields
 * that a given call needs, and the rest stay null. The class is open, so a subclass can add fields
 * and still inherit all of these. Several ideas appear under more than one spelling, and each
 * spelling is a separate field; nothing copies a value from one to another.
 */
package com.peldatro.ifa.services.entity

open class RequestP2 {
    var id: String? = null
    var req_id: String? = null
    var page: String? = null
    /**
     * pagesize is one of three independent page-size fields, along with PAGE_SIZE and page_size,
     * and setting one leaves the other two null.
     */
    var pagesize: Int? = null
    var action: String? = null
    var token_id: String? = null
    var username: String? = null
    var password: String? = null
    var old_pass: String? = null
    var new_pass: String? = null
    var customer_confirm: Int? = null
    var data_type: String? = null
    var reg_id: String? = null
    var reg_online_id: String? = null
    var phone_no: String? = null
    var X_APP_WA: Int? = null

    var trust_type: String? = null

    var cust_code: String? = null
    var bond_code: String? = null
    /**
     * Typed Any?, so a string, number or any other object is accepted here with no check, while
     * end_date accepts only a DateParams.
     */
    var start_date: Any? = null
    var end_date: DateParams? = null

    var order_type: String? = null
    var capital: String? = null
    var capital_liquid: String? = null
    var investing_date: String? = null
    var interest_rate: String? = null

    /**
     * A null list and an empty list are different values here, and nothing in this class turns one
     * into the other.
     */
    var parts: List<String>? = null

    var record: String? = null
    var liquid_value: String? = null

    /**
     * Held as a Long, while the other id-like fields in this class are strings.
     */
    var order_id: Long? = null
    var platform: String? = null

    var policy_code: String? = null
    var card_id: String? = null
    var dob_filter_code: String? = null
    var dob_from: String? = null
    var dob_to: String? = null

    var bank_code: String? = null
    var bank_branch: String? = null
    var bank_branch_name: String? = null
    var bank_holder: String? = null
    var bank_no: String? = null
    var bank_name: String? = null
    var bank_province: String? = null
    var bank_province_name: String? = null

    var lot_id: String? = null
    var sell_type: String? = null
    var amt: String? = null
    var unit: String? = null

    var expireDate: String? = null
    var interest_capital: String? = null
    var amount: String? = null
    var term: String? = null
    var confirm_type: String? = null
    var expected_rate: String? = null

    var PAGE_SIZE: Int? = null

    /**
     * Orderby and order_by are separate fields, so both can hold different values at the same
     * time.
     */
    var Orderby: String? = null
    var order_by: String? = null
    var InterestCapital: String? = null
    var PAGE_NO: Int? =null
    var SORT_DATE: String? = null
    var SORT_AMT: String? = null
    var WA_TYPE_CODE: String? = null
    var C_FROM_DATE: String? = null
    var C_TO_DATE: String? = null
    var X_CURRENT_NODE_ID: String? = null
    var C_MKT_ID: String? = null
    var account: String? = null
    var account_mutual: String? = null
    var C_ACCOUNT: String? = null
    var C_TYPE: String? = null
    var X_SELF_REPORT: Int? = null

    var mkt_id: String? = null
    var account_no: String? = null
    var contract_no: String? = null

    var date_from : String? = null
    var date_to : String? = null
    var mktid : String? = null

    var order_date_from : String? = null
    var order_date_to : String? = null
    var expr_holding : String? = null
    /**
     * isBalance and is_balance are distinct properties, and nothing keeps them in step.
     */
    var isBalance : String? = null
    var receive_bank_code: String? = null
    var receive_bank_branch: String? = null
    var is_balance: String? = null
    var aggregate_type: String? = null

    var order_date: String? = null
    var deposit_method: String? = null
    var receive_method: String? = null

    var product: String? = null
    var mktid_direct: String? = null

    var deposit_account: String? = null
    var receive_account: String? = null
    var receive_account_name: String? = null

    var product_code: String? = null
    var deposit_date: String? = null
    var contractId: String? = null

    var C_MATURE_DATE_FROM : String? = null
    var C_MATURE_DATE_TO : String? = null
    var C_LIQUID_DATE_FROM : String? = null
    var C_LIQUID_DATE_TO : String? = null
    var C_DEPOSIT_DATE_FROM : String? = null
    var C_DEPOSIT_DATE_TO : String? = null
    var C_STATUS : String? = null

    var X_FILTER_CODE : String? = null
    var C_AUM_TYPE: String? = null
    var OpenFromDate: String? = null
    var OpenToDate: String? = null
    var ExpireFromDate: String? = null
    var ExpireToDate: String? = null
    var LiquidFromDate: String? = null
    var LiquidToDate: String? = null
    /**
     * The list form sits beside the single-valued mkt_id, mktid and C_MKT_ID strings, and each is
     * stored independently.
     */
    var mkt_ids: List<String>? = null
    var ContractNo: String? = null

    var rate: String? = null
    var contract_id: String? = null
    var interestRate: String? = null
    var rate_cust: String? = null

    var due_date: String? = null

    /**
     * Typed as a Double, while rate, interestRate and rate_cust are strings.
     */
    var rate_expect: Double? = null
    var status: String? = null
    var appendix_id: String? = null
    var appendix_no: String? = null
    var due_date_from: String? = null
    var due_date_to: String? = null
    var maturity_date_from: String? = null
    var maturity_date_to: String? = null
    var mkt_id_manager: String? = null
    var post_date: String? = null
    var seller: String? = null

    var allow_extend: Int? = null
    var expire_date: String? = null
    var interest_payment: String? = null
    var liquid_date: String? = null
    var amt_remain: String? = null
    var date: String? = null

    /**
     * page_size and page_num are Int, while page above is a String, so paging values come in mixed
     * types.
     */
    var page_size: Int? = null
    var page_num: Int? = null
    var appendixId: String? = null

    var liquidDate: String? = null
    var expire_from_date: String? = null
    var expire_to_date: String? = null
    /**
     * requestDate and request_date are two fields, as are liquidDate and liquid_date above, so a
     * value set under one name is not visible under the other.
     */
    var requestDate: String? = null
    var request_date: String? = null
    var open_from_date: String? = null
    var open_to_date: String? = null
    var liquid_from_date: String? = null
    var liquid_to_date: String? = null
}
