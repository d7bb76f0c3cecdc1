/*
 * Holds one pledge contract row that Gson builds from JSON keys matching the property names, with
 * amounts, rates and dates kept as text. Every parameter has a default, so Kotlin adds a
 * no-argument constructor, and a key missing from the JSON leaves its default rather than null.
 */
package com.peldatro.ifa.services.entity

import com.google.gson.annotations.SerializedName

/**
 * Each row carries TotalRecord next to its RowId. C_IS_LIQUID, C_BASE_PRICE and C_INTEREST_RATE
 * are var, so they can be changed after parsing, while the others are fixed. An explicit JSON null
 * still makes a nullable field null.
 */
data class ResponsePledgeContract(
        @SerializedName("C_ACCOUNT_NAME")
        val C_ACCOUNT_NAME: String? = "",
        @SerializedName("RowId")
        val RowId: String? = "",
        @SerializedName("C_CAPITAL")
        val C_CAPITAL: String? = "",
        @SerializedName("TotalRecord")
        val TotalRecord: Int = 0,
        @SerializedName("C_CONFIRM_TEXT")
        val C_CONFIRM_TEXT: String? = "",
        @SerializedName("C_CONTRACT_NO")
        val C_CONTRACT_NO: String? = "",
        @SerializedName("C_EXPIRE_DATE")
        val C_EXPIRE_DATE: String? = "",
        @SerializedName("ID")
        val ID: String? = "",
        @SerializedName("C_CAPITAL_REMAIN")
        val C_CAPITAL_REMAIN: String? = "",
        @SerializedName("C_OPEN_DATE")
        val C_OPEN_DATE: String? = "",
        @SerializedName("C_MKT_ID")
        val C_MKT_ID: String? = "",
        @SerializedName("C_MKT_NAME")
        val C_MKT_NAME: String? = "",
        @SerializedName("C_ACCOUNT_CODE")
        val C_ACCOUNT_CODE: String? = "",
        @SerializedName("C_RGB")
        val C_RGB: String? = "",
        @SerializedName("C_IS_LIQUID")
        var C_IS_LIQUID: Int? = 0,
        @SerializedName("C_BASE_PRICE")
        var C_BASE_PRICE: String? = "",
        @SerializedName("C_INTEREST_RATE")
        var C_INTEREST_RATE: String? = "",
        @SerializedName("C_CONFIRM_FLAG")
        val C_CONFIRM_FLAG: String? = ""
)
