/*
 * Holds a buy-outright result that Gson fills from upper-case JSON keys. Every field is nullable
 * and defaults to null, and the cash-flow list may also contain null items.
 */
package com.peldatro.ifa.services.entity

import com.google.gson.annotations.SerializedName

data class dataBuyOutright(
    @SerializedName("C_PRICE")
    val cPRICE: Int? = null,
    @SerializedName("C_AMT_INVEST")
    val cAMTINVEST: Double? = null,
    @SerializedName("C_AMT_PRICE_TOTAL")
    val cAMTPRICETOTAL: Double? = null,
    @SerializedName("C_MSL_WILL_RECV")
    val cMSLWILLRECV: Int? = null,
    @SerializedName("C_JSON_CASH_FLOW")
    val cJSONCASHFLOW: List<CJSONCASHFLOWItem?>? = null,
    @SerializedName("C_DAYS_REMAIN")
    val cDAYSREMAIN: Int? = null
)
