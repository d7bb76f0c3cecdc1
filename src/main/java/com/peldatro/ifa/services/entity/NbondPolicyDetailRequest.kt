/*
 * Collects a policy-detail request as strings. validateRequest checks the required fields and
 * shows an alert through the given Context on the first empty one. p2 copies every field into a
 * RequestP2.
 */
package com.peldatro.ifa.services.entity

import android.content.Context
import com.peldatro.ifa.common.alert

class NbondPolicyDetailRequest
{
    var account = ""
    var amt = ""
    var due_date = ""
    var product = ""
    var expr_holding = ""
    var interest_payment = ""
    var policy_code = ""
    var rate_cust = ""
    var sell_type = ""
    var post_date = ""
    var appendix_id: String? = null
    // Builds a new RequestP2 on every read, copying all eleven fields as they stand. It runs no
    // validation, so empty values pass through unchanged.
    val p2: RequestP2 get()
    {
        val p2 = RequestP2()
        p2.account = this.account
        p2.amt = this.amt
        p2.due_date = this.due_date
        p2.product = this.product
        p2.expr_holding = this.expr_holding
        p2.interest_payment = this.interest_payment
        p2.policy_code = this.policy_code
        p2.rate_cust = this.rate_cust
        p2.sell_type = this.sell_type
        p2.post_date = this.post_date
        p2.appendix_id = this.appendix_id
        return p2
    }
    // Checks the fields in a fixed order and returns false after a single alert call at the first
    // empty one. product, rate_cust, sell_type, post_date and appendix_id are never checked.
    fun validateRequest(context: Context): Boolean
    {
        if (this.account.length == 0)
        {
            alert("Chưa có thông tin khách hàng", context)
            return false
        }
        if (this.amt.length == 0)
        {
            alert("Chưa có số tiền", context)
            return false
        }
        if (this.due_date.length == 0)
        {
            alert("Chưa có ngày nộp tiền", context)
            return false
        }
        if (this.expr_holding.length == 0)
        {
            alert("Chưa có thời gian nắm giữ trái phiếu", context)
            return false
        }
        if (this.interest_payment.length == 0)
        {
            alert("Chưa có hình thức đầu tư", context)
            return false
        }
        if (this.policy_code.length == 0)
        {
            alert("Chưa có chính sách", context)
            return false
        }

        if (this.policy_code.length == 0)
        {
            alert("Chưa có chính sách", context)
            return false
        }
        return true
    }
}
