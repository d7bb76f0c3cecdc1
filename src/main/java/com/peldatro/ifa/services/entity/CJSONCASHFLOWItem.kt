/*
 * One cash-flow entry read by Gson from JSON; the date stays a string, and any absent key leaves
 * its property null.
 */
package com.peldatro.ifa.services.entity

import com.google.gson.annotations.SerializedName

data class CJSONCASHFLOWItem(
    @SerializedName("C_AMT")
    val cAMT: Double? = null,

    @SerializedName("C_TRANS_DATE")
    val cTRANSDATE: String? = null,

    @SerializedName("C_NOTE")
    val cNOTE: String? = null,

    @SerializedName("C_IDX")
    val cIDX: Int? = null
)
