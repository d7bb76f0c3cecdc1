/*
 * Holds an interest payment code and its name and exposes them as a BaseData pair, code first.
 */
package com.peldatro.ifa.services.entity

import com.peldatro.ifa.widget.model.BaseData

class NbondInterestPayment {
    var interest_payment: String = ""
    var interest_payment_name: String = ""

    fun getBaseData(): BaseData {
        return BaseData(interest_payment, interest_payment_name)
    }
}
