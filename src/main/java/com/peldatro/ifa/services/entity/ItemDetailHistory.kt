/*
 * Holds one order or lot history record read from JSON with Gson, carrying its order, contract,
 * lot, market, amount, rate and cash-flow fields. Each property is bound through
 * @field:SerializedName, so Gson matches the upper-case JSON keys to the backing fields whatever
 * the Kotlin property names are. Because every constructor parameter has a default, Kotlin also
 * emits a no-argument constructor, which lets absent keys keep their defaults. Only C_ACCOUNT
 * defaults to a non-null value.
 */
package com.peldatro.ifa.services.entity

import com.google.gson.annotations.SerializedName

/**
 * Amount, unit and price values are split across Int, Long, Double and String, such as
 * C_AMT_REMAIN as String against C_AMT_PRICE_TOTAL as Int, so callers must convert before doing
 * arithmetic. The two Any? fields take whatever Gson builds for the JSON value. The
 * C_JSON_CASH_FLOW list can be null and can also hold null elements. Data-class equality, hashCode
 * and copy cover every field.
 */
data class ItemDetailHistory(

    @field:SerializedName("C_LOT_CODE")
    val cLOTCODE: String? = null,

    @field:SerializedName("C_ORDER_NO_MUTUAL")
    val cORDER_NO_MUTUAL: String? = null,

    @field:SerializedName("C_ACCOUNT")
    val cACCOUNT: String?  ="",

    @field:SerializedName("C_PRICE")
    val cPRICE: Int? = null,

    @field:SerializedName("C_AMT_INVEST")
    val cAMTINVEST: Int? = null,

    @field:SerializedName("PK_ORDER_ID")
    val pKORDERID: Long? = null,

    @field:SerializedName("C_ORDER_DATE")
    val cORDERDATE: String? = null,

    @field:SerializedName("C_MKT_ID")
    val cMKTID: String? = null,

    @field:SerializedName("C_BOND_MATURE_DATE")
    val cBONDMATUREDATE: String? = null,

    @field:SerializedName("C_STATUS")
    val cSTATUS: String? = null,

    @field:SerializedName("C_MKT_ID_MANAGER")
    val cMKTIDMANAGER: Any? = null,

    @field:SerializedName("C_DAYS_HOLD")
    val cDAYSHOLD: Int? = null,

    @field:SerializedName("C_MSL_WILL_RECV")
    val cMSLWILLRECV: Int? = null,

    @field:SerializedName("C_AMT_TRANSFER_TOTAL")
    val cAMTTRANSFERTOTAL: Int?= null,

    @field:SerializedName("C_DAY_REMAIN")
    val cDAYREMAIN: Int? = null,

    @field:SerializedName("C_SIDE")
    val cSIDE: String? = null,

    @field:SerializedName("C_MSL_EXPECT")
    val cMSLEXPECT: Int? = null,

    @field:SerializedName("C_CONTRACT_NO")
    val cCONTRACTNO: Any? = null,

    @field:SerializedName("FK_LOT_ID")
    val fKLOTID: String? = null,

    @field:SerializedName("C_CONTRACT_UNIT_BF")
    val cCONTRACT_UNIT_BF: String? = null,

    @field:SerializedName("C_UNIT_REMAIN")
    val cUNITREMAIN: Int? = null,

    @field:SerializedName("C_MSL_RECEIVED")
    val cMSLRECEIVED: Int? = null,

    @field:SerializedName("C_RATE_EXPECT")
    val cRATEEXPECT: Double? = null,

    @field:SerializedName("C_CONTRACT_RATE_NET")
    val C_CONTRACT_RATE_NET: Double? = null,

    @field:SerializedName("C_RATE_NET_WILL_RECV")
    val cRATENETWILLRECV: Double? = null,

    @field:SerializedName("C_AMT_PRICE_TOTAL")
    val cAMTPRICETOTAL: Int? = null,

    @field:SerializedName("C_UNIT")
    val cUNIT: Int? = null,

    @field:SerializedName("C_ORDER_NO")
    val cORDERNO: String? = null,

    @field:SerializedName("C_MKT_ID_ORDER")
    val cMKTIDORDER: String? = null,

    @field:SerializedName("C_AMT_REMAIN")
    val cAMT_REMAIN: String? = null,

    @field:SerializedName("C_CONTRACT_AMT_BF")
    val cCONTRACT_AMT_BF: String? = null,

    @field:SerializedName("C_JSON_CASH_FLOW")
    val cJSONCASHFLOW: List<CJSONCASHFLOWItem?>? = null


)
