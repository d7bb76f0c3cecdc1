/*
 * Collects the fields for adding a contract, including the bank payout details, and turns them
 * into a RequestP2 through the p2 getter. action starts as NEW_CONTRACT, appendix_id, mktid_direct
 * and post_date start empty, and every other field starts null.
 */
package com.peldatro.ifa.services.entity

class NbondContractAddRequest {

    var account: String? = null
    var amt: String? = null
    var bank_branch: String? = null
    var bank_branch_name: String? = null
    var bank_code: String? = null
    var bank_holder: String? = null
    var bank_name: String? = null
    var bank_no: String? = null
    var bank_province: String? = null
    var bank_province_name: String? = null
    var bond_code: String? = null
    var customer_confirm: Int? = null
    var due_date: String? = null
    var expr_holding: String? = null
    var interest_payment: String? = null
    var lot_id: String? = null
    var policy_code: String? = null
    var product: String? = null
    var rate: String? = null
    var rate_cust: String? = null
    var sell_type: String? = null
    var action = "NEW_CONTRACT"
    var appendix_id: String? = ""
    var mktid_direct = ""
    var post_date = ""

    /**
     * Builds a fresh RequestP2 on each read, so later edits to the returned object do not flow
     * back here. bank_name, bank_branch_name and bank_province_name are not copied, so only the
     * bank number, holder and codes reach the result.
     */
    val p2: RequestP2
        get() {
            val request = RequestP2()
            request.account = account
            request.amt = amt
            request.due_date = due_date
            request.product = product
            request.expr_holding = expr_holding
            request.interest_payment = interest_payment
            request.policy_code = policy_code
            request.rate = rate
            request.rate_cust = rate_cust
            request.sell_type = sell_type
            request.rate_cust = rate_cust
            request.bond_code = bond_code
            request.lot_id = lot_id
            request.action = action
            request.appendix_id = appendix_id
            request.customer_confirm = customer_confirm
            request.mktid_direct = mktid_direct
            request.bank_no = bank_no
            request.bank_holder = bank_holder
            request.bank_code = bank_code
            request.bank_branch = bank_branch
            request.bank_province = bank_province
            request.post_date = post_date
            return request
        }
}
