/*
 * Holds one record decoded from JSON by Gson. Each property is bound through @SerializedName to
 * the JSON key of the same name, and all of them are nullable Strings. Rates, amounts and dates
 * therefore arrive as raw text that callers must parse themselves.
 */
package com.peldatro.ifa.services.entity

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor
 * that Gson can use. Keys absent from the JSON then stay null. Equality, hashCode and copy compare
 * all seventeen fields.
 */
data class ResponseLiquidDetail(
    @SerializedName("C_ACCOUNT_NAME")
    val C_ACCOUNT_NAME: String? = null,
    @SerializedName("C_CAPITAL_REMAIN_LIQUID")
    val C_CAPITAL_REMAIN_LIQUID: String? = null,
    @SerializedName("C_ACCOUNT_CODE")
    val C_ACCOUNT_CODE: String? = null,
    @SerializedName("C_FEE_RATE")
    val C_FEE_RATE: String? = null,
    @SerializedName("C_CAPITAL_LIQUID")
    val C_CAPITAL_LIQUID: String? = null,
    @SerializedName("C_LIQUID_DATE")
    val C_LIQUID_DATE: String? = null,
    @SerializedName("C_CONTRACT_CODE")
    val C_CONTRACT_CODE: String? = null,
    @SerializedName("C_BOND_LIQUID")
    val C_BOND_LIQUID: String? = null,
    @SerializedName("C_EXPIRE_DATE")
    val C_EXPIRE_DATE: String? = null,
    @SerializedName("ID")
    val ID: String? = null,
    @SerializedName("C_CAPITAL_REMAIN")
    val C_CAPITAL_REMAIN: String? = null,
    @SerializedName("C_OPEN_DATE")
    val C_OPEN_DATE: String? = null,
    @SerializedName("C_INTEREST_RATE")
    val C_INTEREST_RATE: String? = null,
    @SerializedName("C_TOTAL_CAPITAL_LIQUID")
    val C_TOTAL_CAPITAL_LIQUID: String? = null,
    @SerializedName("C_PAYMENT_FORM")
    val C_PAYMENT_FORM: String? = null,
    @SerializedName("C_CUSTOMER")
    val C_CUSTOMER: String? = null,
    @SerializedName("C_CHANNEL")
    val C_CHANNEL: String? = null

)
