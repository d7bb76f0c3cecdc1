/*
 * One contract extension entry as Gson reads it: extended capital plus effective and expiry dates,
 * all as strings.
 */
package com.peldatro.ifa.services.controller

import com.google.gson.annotations.SerializedName

data class EXTENSIONSItem(
	@SerializedName("C_CAPITAL_EXTENSION")
	val C_CAPITAL_EXTENSION: String? = "",
	@SerializedName("C_EFF_DATE")
    val C_EFF_DATE: String? = "",
	@SerializedName("C_EXP_DATE")
    val C_EXP_DATE: String? = ""
)
