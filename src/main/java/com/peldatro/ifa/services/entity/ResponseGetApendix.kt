/*
 * Holds one record from a JSON response that Gson decodes. Each property takes the JSON key named
 * in its SerializedName, which matches the property name exactly. Numbers, rates and dates arrive
 * as text, so callers must parse them.
 */
package com.peldatro.ifa.services.entity

import com.google.gson.annotations.SerializedName

/**
 * Every field is a nullable String that defaults to null, so a missing key leaves null. These
 * defaults also give a no-argument constructor that Gson can use.
 */
data class ResponseGetApendix(
    @SerializedName("C_UNIT_REMAIN")
    val C_UNIT_REMAIN: String? = null,
    @SerializedName("C_MATURITY_DATE")
    val C_MATURITY_DATE: String? = null,
    @SerializedName("C_AMT_BORROW")
    val C_AMT_BORROW: String? = null,
    @SerializedName("C_EXPIRE_DATE")
    val C_EXPIRE_DATE: String? = null,
    @SerializedName("C_POST_DATE")
    val C_POST_DATE: String? = null,
    @SerializedName("C_APPENDIX_NO")
    val C_APPENDIX_NO: String? = null,
    @SerializedName("C_AMT_REMAIN")
    val C_AMT_REMAIN: String? = null,
    @SerializedName("C_APPENDIX_ID")
    val C_APPENDIX_ID: String? = null,
    @SerializedName("C_PAR")
    val C_PAR: String? = null,
    @SerializedName("C_DUE_DATE")
    val C_DUE_DATE: String? = null,
    @SerializedName("C_DOY")
    val C_DOY: String? = null,
    @SerializedName("C_INTEREST_RATE")
    val C_INTEREST_RATE: String? = null,
    @SerializedName("C_MAX_RATE")
    val C_MAX_RATE: String? = null,
    @SerializedName("C_ACCOUNT")
    val C_ACCOUNT: String? = null,
    @SerializedName("C_ACCOUNT_NAME")
    val C_ACCOUNT_NAME: String? = null,
    @SerializedName("C_MKT_ID")
    val C_MKT_ID: String? = null,
    @SerializedName("C_MKT_NAME")
    val C_MKT_NAME: String? = null
)
