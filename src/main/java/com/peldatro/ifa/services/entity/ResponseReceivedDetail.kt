/*
 * Holds one received-amount entry that Gson reads from JSON.
 */
package com.peldatro.ifa.services.entity

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so callers must handle missing values.
 */
data class ResponseReceivedDetail(
        @SerializedName("C_AMT")
        val C_AMT: String? = null,
        @SerializedName("C_CONTRACT_CODE")
        val C_CONTRACT_CODE: String? = null,
        @SerializedName("C_TRANS_DATE")
        val C_TRANS_DATE: String? = null,
        @SerializedName("C_ROW_ID")
        val C_ROW_ID: String? = null
)
