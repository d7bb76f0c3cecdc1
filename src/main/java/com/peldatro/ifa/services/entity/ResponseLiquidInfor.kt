/*
 * Gson maps a JSON object onto this data class, matching each key by the upper-case name in its
 * @SerializedName. Every field is a nullable String that defaults to null, so a missing key stays
 * null. Numeric and date values arrive as unparsed text.
 */
package com.peldatro.ifa.services.entity

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so Kotlin also generates a no-argument constructor, and an
 * instance built that way has every field null.
 */
data class ResponseLiquidInfor(
    @SerializedName("C_ACCOUNT_NAME")
    val C_ACCOUNT_NAME: String? = null,
    @SerializedName("C_CAPITAL_REMAIN_LIQUID")
    val C_CAPITAL_REMAIN_LIQUID: String? = null,
    @SerializedName("C_CAPITAL")
    val C_CAPITAL: String? = null,
    @SerializedName("C_TOTAL_CAPITAL")
    val C_TOTAL_CAPITAL: String? = null,
    @SerializedName("PK_CONTRACT_ID")
    val PK_CONTRACT_ID: String? = null,
    @SerializedName("C_ACCOUNT")
    val C_ACCOUNT: String? = null,
    @SerializedName("C_LIQUI_DATE")
    val C_LIQUI_DATE: String? = null,
    @SerializedName("C_UNIT_BOND")
    val C_UNIT_BOND: String? = null,
    @SerializedName("C_CONTRACT_CODE")
    val C_CONTRACT_CODE: String? = null,
    @SerializedName("C_EXPIRE_DATE")
    val C_EXPIRE_DATE: String? = null,
    @SerializedName("C_INTEREST_CAPITAL")
    val C_INTEREST_CAPITAL: String? = null,
    @SerializedName("C_NOTE")
    val C_NOTE: String? = null,
    @SerializedName("C_CAPITAL_REMAIN")
    val C_CAPITAL_REMAIN: String? = null,
    @SerializedName("C_OPEN_DATE")
    val C_OPEN_DATE: String? = null,
    @SerializedName("C_INTEREST_RATE")
    val C_INTEREST_RATE: String? = null
)
