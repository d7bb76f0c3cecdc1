/*
 * Mutable record of ten string fields, all empty by default; total_record is text like the rest,
 * so numeric use needs parsing.
 */
package com.peldatro.ifa.ui.util.mauutien.model

class MaUuTienResponseLichSu {
    var PK_PRIORITY_CODE: String = ""
    var C_PRIORITY_CODE: String = ""
    var C_SELLER: String = ""
    var C_SELLER_NAME: String = ""
    var C_CODE_NO_USED: String = ""
    var C_CUST_USED: String = ""

    var C_SHARE_RATE: String = ""
    var C_ENABLE_CANCEL: String = ""
    var total_record: String = ""
    var C_PRIORITY_CODE_TEXT: String = ""
}
