/*
 * Holds one order record as Gson reads it from JSON, mapping each upper-case key named in
 * @SerializedName onto a nullable property, so a key missing from the JSON leaves that property's
 * default. Being Serializable, the whole record can be passed where Java serialization is used.
 */
package com.peldatro.ifa.services.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every property is nullable; cACCOUNT defaults to an empty string, cRATEEXPECT to 0.0 and
 * cDAYREMAIN to 0, the rest to null.
 */
data class BookOrder(

    @SerializedName("C_LOT_CODE")
    val cLOTCODE: String? = null,

    @SerializedName("C_ORDER_NO_MUTUAL")
    val cORDER_NO_MUTUAL: String? = null,

    @SerializedName("C_SIDE")
    val cSIDE: String? = null,

    @SerializedName("C_ACCOUNT")
    val cACCOUNT: String? = "",

    @SerializedName("PK_ORDER_ID")
    val pKORDERID: Long? = null,

    @SerializedName("FK_LOT_ID")
    val fKLOTID: String? = null,

    @SerializedName("C_ORDER_DATE")
    val cORDERDATE: String? = null,

    @SerializedName("C_MKT_ID")
    val cMKTID: String? = null,

    @SerializedName("C_ENABLE_MUTUAL")
    val cENABLEMUTUAL: Int? = null,

    @SerializedName("C_STATUS")
    val cSTATUS: String? = null,

    @SerializedName("C_ENABLE_CANCEL")
    val cENABLECANCEL: Int? = null,

    @SerializedName("C_RATE_EXPECT")
    val cRATEEXPECT: Double? = 0.0,

    @SerializedName("C_UNIT")
    val cUNIT: Int? = null,

    @SerializedName("C_ORDER_NO")
    val cORDERNO: String? = null,

    @SerializedName("C_DAY_REMAIN")
    val cDAYREMAIN: Int? = 0,

    @SerializedName("C_ENABLE_VIEW")
    val cENABLE_VIEW: Int? = null
):Serializable
