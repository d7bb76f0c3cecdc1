/*
 * Gson model for an order detail that carries market, lot, price, amount and remaining-days values
 * plus a nested cash-flow list. All properties are nullable and default to null.
 */
package com.peldatro.ifa.services.entity

import com.google.gson.annotations.SerializedName

/**
 * The property names differ from the JSON keys, so each SerializedName string alone decides the
 * mapping. Renaming a property is harmless, but editing an annotation string detaches that field.
 * Monetary totals are Double while price and unit are Int.
 */
data class DetailMuaDoiUng(

	@field:SerializedName("C_MKT_NAME")
	val cMKTNAME: String? = null,

	@field:SerializedName("C_ORDER_NO")
	val cORDER_NO: String? = null,

	@field:SerializedName("C_LOT_CODE")
	val cLOTCODE: String? = null,

	@field:SerializedName("C_RATE_EXPECT")
	val cRATEEXPECT: Double? = null,

	@field:SerializedName("C_PHONE")
	val cPHONE: String? = null,

	@field:SerializedName("C_DEPT_CODE")
	val cDEPTCODE: String? = null,

	@field:SerializedName("C_PRICE")
	val cPRICE: Int? = null,

	@field:SerializedName("C_AMT_INVEST")
	val cAMTINVEST: Double? = null,

	@field:SerializedName("C_AMT_PRICE_TOTAL")
	val cAMTPRICETOTAL: Double? = null,

	@field:SerializedName("C_UNIT")
	val cUNIT: Int? = null,

	@field:SerializedName("C_MSL_WILL_RECV")
	val cMSLWILLRECV: Int? = null,

	@field:SerializedName("C_JSON_CASH_FLOW")
	val cJSONCASHFLOW: List<CJSONCASHFLOWItem>? = null,

	@field:SerializedName("C_DAYS_REMAIN")
	val cDAYSREMAIN: Int? = null
)
