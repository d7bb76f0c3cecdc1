/*
 * Models one sell request for a mutual holding, with its lot, order, price, unit, amount, date and
 * cash-flow details, as Gson maps it to and from JSON. Each @SerializedName binds an upper-case
 * JSON key to the Kotlin property below it. Every property is nullable and defaults to null, so a
 * key missing from the JSON leaves that property null.
 */
package com.peldatro.ifa.services.entity

import com.google.gson.annotations.SerializedName

/**
 * Amounts and rates are Double and counts and prices are Int, so Gson parses each value with that
 * number type. The C_JSON_CASH_FLOW key is read as a list of CJSONCASHFLOWItem. Being a data
 * class, it gives equals, hashCode and copy over all twenty fields.
 */
data class ReqSellMutual(
        @SerializedName("C_LOT_CODE")
        val cLOTCODE: String? = null,
        @SerializedName("C_ORDER_NO")
        val cORDER_NO: String? = null,
        @SerializedName("C_MSL_EXPECT")
        val cMSLEXPECT: Double? = null,
        @SerializedName("C_PRICE")
        val cPRICE: Int? = null,
        @SerializedName("C_AMT_INVEST")
        val cAMTINVEST: Double? = null,
        @SerializedName("C_ORDER_DATE")
        val cORDERDATE: String? = null,
        @SerializedName("C_MKT_ID")
        val cMKTID: String? = null,
        @SerializedName("C_DAYS_REMAIN")
        val cDAYSREMAIN: Int? = null,
        @SerializedName("C_BOND_MATURE_DATE")
        val cBONDMATUREDATE: String? = null,
        @SerializedName("C_MKT_NAME")
        val cMKTNAME: String? = null,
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
        @SerializedName("C_JSON_CASH_FLOW")
        val cJSONCASHFLOW: List<CJSONCASHFLOWItem>? = null,
        @SerializedName("C_PHONE")
        val cPHONE: String? = null,
        @SerializedName("C_AMT_TRANSFER_TOTAL")
        val cAMTTRANSFERTOTAL: Double? = null

)
