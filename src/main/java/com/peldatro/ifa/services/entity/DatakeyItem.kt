/*
 * Gson model for one JSON record whose upper-case keys map to nullable properties. Dates stay raw
 * strings, and any key missing from the JSON leaves its property null.
 */
package com.peldatro.ifa.services.entity

import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null, so Kotlin also generates a no-argument constructor. Note that
 * C_AMT_LOCK is a Long while C_REFUND_FEE is an Int.
 */
data class DatakeyItem(

	@field:SerializedName("C_AMT_LOCK")
	val C_AMT_LOCK: Long? = null,

	@field:SerializedName("C_TERM_EFF_DATE")
	val C_TERM_EFF_DATE: String? = null,

	@field:SerializedName("C_PACKAGE_ID")
	val C_PACKAGE_ID: String? = null,

	@field:SerializedName("C_REFUND_FEE")
	val C_REFUND_FEE: Int? = null,

	@field:SerializedName("C_PRODUCT_CODE")
	val C_PRODUCT_CODE: String? = null,

	@field:SerializedName("C_CONTRACT_NO")
	val C_CONTRACT_NO: String? = null,

	@field:SerializedName("C_PACKAGE_NAME")
	val C_PACKAGE_NAME: String? = null,

	@field:SerializedName("C_TERM_EXP_DATE")
	val C_TERM_EXP_DATE: String? = null,

	@field:SerializedName("C_TERM")
	val C_TERM: String? = null
)
