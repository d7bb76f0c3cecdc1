/*
 * Gson-mapped contract number and appendix id; either may be missing and then stays null.
 */
package com.peldatro.ifa.ui.product.bonds.outright.market.sell

import com.google.gson.annotations.SerializedName

data class Contract(
	@SerializedName("C_CONTRACT_NO")
	val cCONTRACTNO: String? = null,

	@SerializedName("C_APPENDIX_ID")
	val cAPPENDIXID: String? = null
)
