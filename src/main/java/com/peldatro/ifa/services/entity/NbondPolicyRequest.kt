/*
 * Gathers a policy request's inputs as strings. validateRequest alerts through the Context on the
 * first empty required field, and p2 maps the fields into a RequestP2.
 */
package com.peldatro.ifa.services.entity

import android.content.Context
import com.peldatro.ifa.common.alert

class NbondPolicyRequest
{
    var account = ""
    var amt = ""
    var due_date = ""
    // Nullable, though it starts as an empty string; p2 passes a null on unchanged.
    var product: String? = ""
    var expr_holding = ""
    var interest_payment = ""
    var appendix_id: String? = ""
    // Returns a fresh RequestP2 on each read with all seven fields copied, including a null
    // product or appendix_id.
    val p2: RequestP2 get()
    {
        val p2 = RequestP2()
        p2.account = this.account
        p2.amt = this.amt
        p2.due_date = this.due_date
        p2.product = this.product
        p2.expr_holding = this.expr_holding
        p2.interest_payment = this.interest_payment
        p2.appendix_id = this.appendix_id
        return p2
    }
    // Checks five fields in order and stops with false after alerting on the first empty one.
    // product and appendix_id are not checked, so a null product still returns true.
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
        return true
    }
}
