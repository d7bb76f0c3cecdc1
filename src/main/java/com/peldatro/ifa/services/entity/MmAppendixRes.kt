package com.peldatro.ifa.services.entity

class MmAppendixRes {
    /**
     * Paging counters start at 0 until assigned.
     */
    var ROW_NUM: Int = 0
    var TOTAL_COUNT: Int = 0
    var SHOW: Boolean = false
    var C_ACCOUNT: String = ""
    var C_FULL_NAME: String = ""
    var PK_APPENDIX_ID: String = ""
    var C_APPENDIX_NO: String = ""
    /**
     * Amounts and rates are strings, so parse them before comparing or summing. As strings, "9"
     * sorts after "10".
     */
    var C_AMT: String = ""
    var C_AMT_REMAIN: String = ""
    var C_RATE_BF_TAX: String = ""
    var C_RATE_AF_TAX: String = ""
    var X_INTEREST_AF_TAX: String = ""
    var C_DEPOSIT_DATE: String = ""
    var C_MATURE_DATE: String = ""
    var C_STATUS: String = ""
    var X_STATUS_TXT: String = ""
    var X_STATUS_RGB: String = ""
    var X_FLAG_LIQUID: Int = 0 // app can chuyen - menu thanh ly
    var X_FLAG_EXTEND: Int = 0 // app can chuyen - menu gia han
    var C_LIQUID_DATE: String = "" // ngay thanh ly
    var C_AMT_BEFORE: String = "" // Tong von trc gia han
    var C_AMT_RECEIVED: String = "" // Tong tien nhan sau thanh ly
    var X_LIQ_RATE_AF_TAX: String = "" // Lai suat sau thue thanh ly
}
