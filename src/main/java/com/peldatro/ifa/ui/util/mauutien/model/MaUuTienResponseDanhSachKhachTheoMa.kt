/*
 * Mutable record of string fields, each empty by default, plus a list of nested data entries.
 */
package com.peldatro.ifa.ui.util.mauutien.model

class MaUuTienResponseDanhSachKhachTheoMa {
    /**
     * Unlike the string fields, LIST_CUS has no default; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var LIST_CUS: List<data>

    var C_PRIORITY_CODE: String = ""
    var C_PRIORITY_CODE_MIND: String = ""
    var C_SELLER: String = ""
    var C_SHARE_RATE_MAX: String = ""
    var C_EFF_DATE: String = ""

    var C_EXP_DATE: String = ""
    var C_TERM_CODE: String = ""
    var C_TERM_NAME: String = ""
    var C_CONTRACT_TYPE: String = ""
    var C_CONTRACT_NAME: String = ""
    var C_IPT_CODE: String = ""
    var C_IPT_NAME: String = ""
    var C_LOT_CODE: String = ""

    var C_AMT_MIN: String = ""
    var C_AMT_MAX: String = ""
    var C_UNIT_PER_CUST: String = ""
    var C_SHARE_RATE: String = ""

    /**
     * Nested element type of LIST_CUS; it holds no reference to the outer object, and its fields
     * also default to empty strings.
     */
    class data {
        var PK_PRIORITY_CUST: String = ""
        var FK_PRIORITY_CODE: String = ""
        var C_PRIORITY_CODE: String = ""
        var C_ACCOUNT: String = ""
        var C_ACCOUNT_NAME: String = ""
        var C_CODE_NO_USED: String = ""
    }
}
