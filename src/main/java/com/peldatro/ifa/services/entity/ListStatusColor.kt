/*
 * Status entry that Gson fills from name, color, code and total-record keys. checkItemSelect is
 * mutable and has no SerializedName, so Gson matches it by field name.
 */
package com.peldatro.ifa.services.entity

import com.google.gson.annotations.SerializedName

data class ListStatusColor(
	@field:SerializedName("C_STATUS_NAME")
	val cSTATUSNAME: String?= null,

	@field:SerializedName("C_COLOR")
	val cCOLOR: String?= null,

	@field:SerializedName("C_STATUS_CODE")
	val cSTATUSCODE: String?= null,

	@field:SerializedName("C_TOTAL_RECORD")
	val C_TOTAL_RECORD: String? = null,

	var checkItemSelect: Boolean = false,
)
