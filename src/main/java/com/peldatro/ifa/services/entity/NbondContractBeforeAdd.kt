/*
 * Holds the figures for a contract before it is added, such as volume, transfer amount, tax and
 * amount to receive. Both confirm flags default to 1.
 */
package com.peldatro.ifa.services.entity

class NbondContractBeforeAdd {
    var customer_confirm: String? = null
    var bond_code: String = ""
    var rate: String = ""
    var bond_vol: String = ""
    var post_date: String = ""
    var maturity_date: String = ""
    var amt_transfer: String = ""
    var tax: String = ""
    var amt_will_receive: String = ""
    var note: String = ""
    var need_confirm_buy: Int = 1
    var need_confirm_sell: Int = 1
    var ceiling_cost: String = ""
    var amt: String = ""
}
