/*
 * Carries a datakey list, whose entries may themselves be null, together with a hashkey string.
 */
package com.peldatro.ifa.services.entity

import com.google.gson.annotations.SerializedName

data class CJsonInsInfo(
	@SerializedName("datakey")
    val datakey: List<DatakeyItem?>? = null,

	@SerializedName("hashkey")
    val hashkey: String? = null
)
