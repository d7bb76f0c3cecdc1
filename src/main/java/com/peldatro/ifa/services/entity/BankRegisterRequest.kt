/*
 * Collects bank registration fields as strings, all empty by default, and copies them into a
 * RequestP2 through the p2Request getter.
 */
package com.peldatro.ifa.services.entity

class BankRegisterRequest {
    var account: String = ""
    var bank_no: String = ""
    var bank_holder: String = ""

    var bank_branch: String = ""

    var bank_code: String = ""
    var bank_province: String = ""
    var bank_name: String = ""
    var bank_branch_name: String = ""
    var bank_province_name: String = ""

    /**
     * Each read builds a fresh RequestP2 and copies all nine fields, so later changes here leave
     * earlier results unchanged.
     */
    val p2Request: RequestP2
        get() {
            val ret = RequestP2()
            ret.account = account
            ret.bank_no = bank_no
            ret.bank_holder = bank_holder
            ret.bank_code = bank_code
            ret.bank_branch = bank_branch
            ret.bank_province = bank_province
            ret.bank_name = bank_name
            ret.bank_branch_name = bank_branch_name
            ret.bank_province_name = bank_province_name
            return ret
        }
}
