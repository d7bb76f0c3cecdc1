/*
 * Carries due date, product, account and appendix id for a query, and p2 copies them into a new
 * RequestP2.
 */
package com.peldatro.ifa.services.entity

class NbondExprHoldingRequest {
    var due_date: String = ""
    /**
     * Nullable, unlike due_date and account, so p2 can pass null on.
     */
    var product: String? = ""
    var account: String = ""
    var appendix_id: String? = ""

    val p2: RequestP2 get() {
        val res = RequestP2()
        res.due_date = this.due_date
        res.product = this.product
        res.account = this.account
        res.appendix_id = this.appendix_id
        return res
    }
}
