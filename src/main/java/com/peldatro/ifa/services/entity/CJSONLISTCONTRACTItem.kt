/*
 * Pairs a contract number with an appendix id from JSON, each null when its key is absent.
 */
package com.peldatro.ifa.services.entity

import com.google.gson.annotations.SerializedName

data class CJSONLISTCONTRACTItem(
    @SerializedName("C_CONTRACT_NO")
    val cCONTRACTNO: String? = null,

    @SerializedName("C_APPENDIX_ID")
    val cAPPENDIXID: String? = null
)
