/*
 * Holds three string values that Gson binds to their matching JSON keys, each defaulting to empty.
 */
package com.peldatro.ifa.services.controller

import com.google.gson.annotations.SerializedName

data class LIQUIDSItem(
    @SerializedName("C_LIQUID_DATE")
    val C_LIQUID_DATE: String? = "",
    @SerializedName("C_FEE_RATE")
    val C_FEE_RATE: String? = "",
    @SerializedName("C_CAPITAL_LIQUID")
    val C_CAPITAL_LIQUID: String? = ""
)
