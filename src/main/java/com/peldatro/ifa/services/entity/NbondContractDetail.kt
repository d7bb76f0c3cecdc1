/*
 * Holds the full details of one contract, with its buy and sell contract numbers, dates and
 * remaining amount. mktid_direct_change_flag defaults to 1, and both mktid_direct fields start
 * null.
 */
package com.peldatro.ifa.services.entity

class NbondContractDetail {
    var mktid_direct: String? = null
    var mktid_direct_name: String? = null
    var product: String?=""
    var amt: String = ""
    var contract_no: String = ""
    var contract_no_buy: String = ""
    var contract_no_sell: String = ""
    var due_date: String = ""
    var maturity_date: String = ""
    var extend_date: String = ""
    var account: String = ""
    var account_name: String = ""
    var sell_type: String = ""
    var lot_id: String = ""
    var remark: String = ""
    var mktid_direct_change_flag: Int = 1
    var amt_remain: String = ""
}
