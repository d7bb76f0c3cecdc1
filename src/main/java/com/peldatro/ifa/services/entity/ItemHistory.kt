/*
 * Gson data holder for one order history row, covering status, account, side, colour, order
 * numbers, order id, order date and a total record count.
 */
package com.peldatro.ifa.services.entity

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, but cACCOUNT and cORDER_NO_MUTUAL default to empty strings instead of
 * null, so readers must handle both.
 */
data class ItemHistory(

    @field:SerializedName("C_STATUS")
    val cSTATUS: String? = null,

    @field:SerializedName("C_ACCOUNT_NAME")
    val cACCOUNTNAME: String? = null,

    @field:SerializedName("C_ORDER_NO_MUTUAL")
    val cORDER_NO_MUTUAL: String? = "",

    @field:SerializedName("C_COLOR")
    val cCOLOR: String? = null,

    @field:SerializedName("C_SIDE")
    val cSIDE: String? = null,

    @field:SerializedName("C_ACCOUNT")
    val cACCOUNT: String? = "",

    @field:SerializedName("C_ORDER_NO")
    val cORDERNO: String? = null,

    @field:SerializedName("PK_ORDER_ID")
    val pKORDERID: Long? = null,

    @field:SerializedName("C_ORDER_DATE")
    val cORDERDATE: String? = null,

    @field:SerializedName("C_TOTAL_RECORD")
    val cTOTALRECORD: Int? = null
)
