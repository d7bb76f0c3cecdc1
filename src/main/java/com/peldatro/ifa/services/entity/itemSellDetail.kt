/*
 * Holds one sell-detail record for Gson, with each property tied to its upper-case JSON key by
 * SerializedName on the backing field.
 */
package com.peldatro.ifa.services.entity

import com.google.gson.annotations.SerializedName

/**
 * All ten properties are nullable and default to null, so a key missing from the JSON leaves its
 * property null.
 */
data class itemSellDetail(
	@field:SerializedName("C_RATE_OF_CUST")
	val cRATEOFCUST: Double? = null,

	@field:SerializedName("C_UNIT_REMAIN")
	val cUNITREMAIN: Double? = null,

	@field:SerializedName("C_MSL_RECEIVED")
	val cMSLRECEIVED: Int? = null,

	@field:SerializedName("C_LOT_CODE")
	val cLOTCODE: String? = null,

	@field:SerializedName("C_AMT_REMAIN")
	val cAMTREMAIN: Double? = null,

	@field:SerializedName("C_HOLD_DATE")
	val cHOLDDATE: String? = null,

	@field:SerializedName("C_CONTRACT_NO")
	val cCONTRACTNO: String? = null,

	@field:SerializedName("C_APPENDIX_ID")
	val cAPPENDIXID: String? = null,

	@field:SerializedName("C_PAR")
	val cPAR: Double? = null,

	@field:SerializedName("C_LOT_ID")
	val cLOTID: String? = null
)
