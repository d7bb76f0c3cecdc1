/*
 * Maps a flat JSON object to and from a Kotlin data class with Gson, where each nullable property
 * binds to the upper-case JSON key given in its @SerializedName annotation.
 */
package com.peldatro.ifa.services.entity

import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null, so Kotlin generates a no-argument constructor for Gson. A key
 * missing from the JSON leaves its property null. Gson leaves out null properties when writing
 * unless serializeNulls is set. A fractional JSON number such as 1.5 fails to parse into an Int
 * property.
 */
data class ReqSell(
    @SerializedName("C_MSL_EXPECT")
    val cMSLEXPECT: Double? = null,
    @SerializedName("C_PRICE")
    val cPRICE: Int? = null,
    @SerializedName("C_AMT_INVEST")
    val cAMTINVEST: Double? = null,
    @SerializedName("C_DAYS_REMAIN")
    val cDAYSREMAIN: Int? = null,
    @SerializedName("C_BOND_MATURE_DATE")
    val cBONDMATUREDATE : String? = null,
    @SerializedName("C_UNIT_REMAIN")
    val cUNITREMAIN: Int? = null,
    @SerializedName("C_MSL_RECEIVED")
    val cMSLRECEIVED: Int? = null,
    @SerializedName("C_DAYS_HOLD")
    val cDAYSHOLD: Int? = null,
    @SerializedName("C_RATE_NET_WILL_RECV")
    val cRATENETWILLRECV: Double? = null,
    @SerializedName("C_AMT_PRICE_TOTAL")
    val cAMTPRICETOTAL: Double? = null,
    @SerializedName("C_UNIT")
    val cUNIT: Int? = null,
    @SerializedName("C_MSL_WILL_RECV")
    val cMSLWILLRECV: Double? = null,
    @SerializedName("C_AMT_TRANSFER_TOTAL")
    val cAMTTRANSFERTOTAL: Double? = null
)
