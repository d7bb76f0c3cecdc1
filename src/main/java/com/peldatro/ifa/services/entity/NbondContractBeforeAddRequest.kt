/*
 * Gathers the inputs for a check made before adding a contract, and offers two conversions. Every
 * field is a non-null string defaulting to empty, except customer_confirm, so p2 and
 * nbondContractAddRequest can copy them without null checks. The same input can be sent first as a
 * RequestP2 and later turned into an NbondContractAddRequest.
 */
package com.peldatro.ifa.services.entity

class NbondContractBeforeAddRequest {

    var customer_confirm: Int? = null
    var account: String = ""
    var amt: String = ""
    var due_date: String = ""
    var product: String = ""
    var expr_holding: String = ""
    var interest_payment: String = ""
    var policy_code: String = ""
    var rate_cust: String = ""
    var sell_type: String = ""
    var bond_code: String = ""
    var lot_id: String = ""
    var action: String = "NEW_CONTRACT"
    var appendix_id: String = ""
    var mktid_direct: String = ""
    var post_date: String = ""

    /**
     * Builds a new RequestP2 on each read. No rate or bank field is set, because this class holds
     * neither.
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
            request.rate_cust = rate_cust
            request.sell_type = sell_type
            request.bond_code = bond_code
            request.lot_id = lot_id
            request.action = action
            request.appendix_id = appendix_id
            request.customer_confirm = customer_confirm
            request.mktid_direct = mktid_direct
            request.post_date = post_date
            return request
        }

    /**
     * Builds a new add request on each read. action and appendix_id are not copied, so the result
     * keeps its own defaults, NEW_CONTRACT and empty, and its rate and bank fields stay null.
     */
    val nbondContractAddRequest: NbondContractAddRequest
        get() {
            val request = NbondContractAddRequest()
            request.account = account
            request.amt = amt
            request.due_date = due_date
            request.product = product
            request.expr_holding = expr_holding
            request.interest_payment = interest_payment
            request.policy_code = policy_code
            request.rate_cust = rate_cust
            request.sell_type = sell_type
            request.bond_code = bond_code
            request.lot_id = lot_id
            request.customer_confirm = customer_confirm
            request.mktid_direct = mktid_direct
            request.post_date = post_date
            return request
        }
}
