/*
 * Holds one bond contract's details as plain mutable fields: identifiers, dates, amounts, bank
 * payout data, and nested cash-flow and transfer-history lists. Almost every value is kept as
 * text, so callers must parse amounts themselves.
 */
package com.peldatro.ifa.services.entity

import java.util.ArrayList

class NbondContractInfo {
    var contract_no: String = ""
    var contract_type: String = ""
    var interest_payment: String = ""
    var due_date: String = ""
    var maturity_date: String = ""
    var account: String = ""
    var account_name: String = ""
    var mktid_direct: String = ""
    var mktid_direct_name: String = ""
    var bond_code: String = ""
    /**
     * The only floating-point field here; every other amount is a string.
     */
    var rate: Float = 0f
    var amt: String = ""
    /**
     * Starts as "0" rather than empty, unlike the other amount fields.
     */
    var amt_remain: String = "0"
    var unit_remain: String = ""
    var par_value: String = ""
    var total_amt: String = ""
    var tax: String = ""
    var received_amt: String = ""
    var bank_no: String = ""
    var bank_holder: String = ""
    var bank_name: String = ""
    var bank_branch: String = ""
    var bank_province: String = ""
    var received_money_remark: String = ""
    /**
     * Both lists start empty rather than null, so callers can iterate them before data is filled
     * in.
     */
    var cash_flow: List<NbondCashFlow> = ArrayList()
    var transfer_his: List<NbondHistory> = ArrayList()

    var cashflow_available: Int = 0
    var transferhis_available: Int = 0
    var C_PRODUCT_NAME: String = ""
    var C_SERVICE_TYPE: String = ""
}
