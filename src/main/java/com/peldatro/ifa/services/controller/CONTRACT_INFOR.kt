/*
 * Holds one contract record as Gson reads it from JSON, with each property bound by
 * @SerializedName to a key of the same spelling. Amounts, rates and dates all stay nullable
 * Strings, so callers parse them. EXTENSIONS entries are EXTENSIONSItem objects, and LIQUIDS
 * entries are LIQUIDSItem objects.
 */
package com.peldatro.ifa.services.controller

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor that Gson can use. An
 * absent scalar key therefore reads as "", while an explicit JSON null still gives null. Both
 * lists default to null, not empty.
 */
data class CONTRACT_INFOR(
    @SerializedName("C_ACCOUNT_NAME")
    val C_ACCOUNT_NAME: String? = "",
    @SerializedName("C_CAPITAL")
    val C_CAPITAL: String? = "",
    @SerializedName("EXTENSIONS")
    val EXTENSIONS: List<EXTENSIONSItem>? = null,
    @SerializedName("C_INTEREST_DATE")
    val C_INTEREST_DATE: String? = "",
    @SerializedName("C_CONFIRM_TEXT")
    val C_CONFIRM_TEXT: String? = "",
    @SerializedName("C_ACCOUNT_CODE")
    val C_ACCOUNT_CODE: String? = "",
    @SerializedName("C_CONTRACT_NO")
    val C_CONTRACT_NO: String? = "",
    @SerializedName("C_MKT_ID")
    val C_MKT_ID: String? = "",
    @SerializedName("C_CONFIRM_FLAG")
    val C_CONFIRM_FLAG: String? = "",
    @SerializedName("C_MKT_NAME")
    val C_MKT_NAME: String? = "",
    @SerializedName("C_INTEREST_DAYS")
    val C_INTEREST_DAYS: String? = "",
    @SerializedName("C_APPENDIX_AMT")
    val C_APPENDIX_AMT: String? = "",
    @SerializedName("C_APPENDIX_NO")
    val C_APPENDIX_NO: String? = "",
    @SerializedName("C_EXPIRE_DATE")
    val C_EXPIRE_DATE: String? = "",
    @SerializedName("C_INTEREST_CAPITAL")
    val C_INTEREST_CAPITAL: String? = "",
    @SerializedName("ID")
    val ID: String? = "",
    @SerializedName("C_CAPITAL_REMAIN")
    val C_CAPITAL_REMAIN: String? = "",
    @SerializedName("C_OPEN_DATE")
    val C_OPEN_DATE: String? = "",
    @SerializedName("C_INTEREST_RATE")
    val C_INTEREST_RATE: String? = "",
    @SerializedName("C_CAPITAL_TOTAL")
    val C_CAPITAL_TOTAL: String? = "",
    @SerializedName("LIQUIDS")
    val LIQUIDS: List<LIQUIDSItem>? = null
)
