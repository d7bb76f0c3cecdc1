/*
 * Holds one row of a paged bank account list, with its row id and the total record count.
 */
package com.peldatro.ifa.services.entity

class NbondBank {
    var rowid = 0
    var total_record = 0
    var bank_no: String = ""
    var bank_holder: String = ""
    var bank_code: String = ""
    var bank_name: String = ""
    var bank_branch: String = ""
    var bank_province: String = ""
    var code: String = ""
    /**
     * Selection flag that starts false and is set from outside.
     */
    var isCheck = false
}
