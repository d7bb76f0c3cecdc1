/*
 * Holds one contract-detail record as Gson reads it from JSON, with one nullable String per key
 * and no parsing or checks of its own.
 */
package com.peldatro.ifa.services.entity

import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null, so Kotlin also emits a no-argument constructor that Gson can
 * use, and a key missing from the JSON leaves its property null instead of failing. Amounts, rates
 * and dates stay raw strings, so callers must handle null before parsing them.
 */
data class ResponseContractDetail(
    @SerializedName("C_ACCOUNT_NAME"      ) val C_ACCOUNT_NAME      : String? = null,
    @SerializedName("C_CAPITAL"           ) val C_CAPITAL           : String? = null,
    @SerializedName("C_ACCOUNT_CODE"      ) val C_ACCOUNT_CODE      : String? = null,
    @SerializedName("C_UNIT_BOND"         ) val C_UNIT_BOND         : String? = null,
    @SerializedName("C_MKT_ID"            ) val C_MKT_ID            : String? = null,
    @SerializedName("C_DUE_DATE"          ) val C_DUE_DATE          : String? = null,
    @SerializedName("C_MKT_NAME"          ) val C_MKT_NAME          : String? = null,
    @SerializedName("C_UNIT_REMAIN"       ) val C_UNIT_REMAIN       : String? = null,
    @SerializedName("C_APPENDIX_AMT"      ) val C_APPENDIX_AMT      : String? = null,
    @SerializedName("C_MATURITY_DATE"     ) val C_MATURITY_DATE     : String? = null,
    @SerializedName("C_CAPITAL_TOTAL"     ) val C_CAPITAL_TOTAL     : String? = null,
    @SerializedName("C_APPENDIX_NO"       ) val C_APPENDIX_NO       : String? = null,
    @SerializedName("C_EXPIRE_DATE"       ) val C_EXPIRE_DATE       : String? = null,
    @SerializedName("C_INTEREST_CAPITAL"  ) val C_INTEREST_CAPITAL  : String? = null,
    @SerializedName("ID"                  ) val ID                  : String? = null,
    @SerializedName("C_OPEN_DATE"         ) val C_OPEN_DATE         : String? = null,
    @SerializedName("C_INTEREST_RATE"     ) val C_INTEREST_RATE     : String? = null,
    @SerializedName("C_CHANNEL"           ) val C_CHANNEL           : String? = null,
)
