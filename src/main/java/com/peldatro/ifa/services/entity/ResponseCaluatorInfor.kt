/*
 * Holds one JSON record of account, contract, capital, rate, bond-unit, remaining-amount and date
 * values, filled by Gson through each property's SerializedName key.
 */
package com.peldatro.ifa.services.entity

import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable String defaulting to null, so a key missing from the JSON stays
 * null, and amounts, rates and dates arrive as text that callers must parse themselves.
 */
data class ResponseCaluatorInfor(
    @SerializedName("C_ACCOUNT_NAME") val C_ACCOUNT_NAME: String? = null,
    @SerializedName("C_CAPITAL") val C_CAPITAL: String? = null,
    @SerializedName("C_TOTAL_CAPITAL") val C_TOTAL_CAPITAL: String? = null,
    @SerializedName("C_ACCOUNT") val C_ACCOUNT: String? = null,
    @SerializedName("C_CONTRACT_NO") val C_CONTRACT_NO: String? = null,
    @SerializedName("C_RATE") val C_RATE: String? = null,
    @SerializedName("C_UNIT_BOND") val C_UNIT_BOND: String? = null,
    @SerializedName("C_MKT_ID") val C_MKT_ID: String? = null,
    @SerializedName("C_DUE_DATE") val C_DUE_DATE: String? = null,
    @SerializedName("C_AMT_REMAIN") val C_AMT_REMAIN: String? = null,
    @SerializedName("C_UNIT_REMAIN") val C_UNIT_REMAIN: String? = null,
    @SerializedName("C_MATURITY_DATE") val C_MATURITY_DATE: String? = null,
    @SerializedName("C_APPENDIX_ID") val C_APPENDIX_ID: String? = null,
    @SerializedName("C_EXPIRE_DATE") val C_EXPIRE_DATE: String? = null,
    @SerializedName("C_INTEREST_CAPITAL") val C_INTEREST_CAPITAL: String? = null,
    @SerializedName("C_OPEN_DATE") val C_OPEN_DATE: String? = null
)
