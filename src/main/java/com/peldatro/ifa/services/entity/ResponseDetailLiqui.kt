/*
 * Holds one liquidation-detail record parsed from a JSON response, keeping every value, amounts
 * and dates included, as a raw string. Gson fills the constructor properties by their serialized
 * keys. The mutable body properties start empty and are meant to be assigned after construction.
 */
package com.peldatro.ifa.services.entity

import com.google.gson.annotations.SerializedName

/**
 * A key missing from the JSON leaves its property null, since every parameter defaults to null.
 * Because all parameters have defaults, Kotlin also emits a no-argument constructor on the JVM.
 */
data class ResponseDetailLiqui (
    @SerializedName("C_AMT_RECEIVE") val C_AMT_RECEIVE : String? = null,
    @SerializedName("C_INTEREST_PAID") val C_INTEREST_PAID : String? = null,
    @SerializedName("C_AMT_OTHER") val C_AMT_OTHER : String? = null,
    @SerializedName("C_ACCOUNT") val C_ACCOUNT : String? = null,
    @SerializedName("C_AMT_REMAIN_TAX") val C_AMT_REMAIN_TAX : String? = null,
    @SerializedName("C_RECEIVE_MONEY") val C_RECEIVE_MONEY : String? = null,
    @SerializedName("C_MKT_ID") val C_MKT_ID : String? = null,
    @SerializedName("C_AMT_TRANSFER") val C_AMT_TRANSFER : String? = null,
    @SerializedName("C_REG_ONLINE_ID") val C_REG_ONLINE_ID : String? = null,
    @SerializedName("C_LIQUID_DATE") val C_LIQUID_DATE : String? = null,
    @SerializedName("C_AMT_REMAIN") val C_AMT_REMAIN : String? = null,
    @SerializedName("C_ACCOUNT_NAME") val C_ACCOUNT_NAME : String? = null,
    @SerializedName("C_UNIT_LIQUID") val C_UNIT_LIQUID : String? = null,
    @SerializedName("C_AMT_INS") val C_AMT_INS : String? = null,
    @SerializedName("C_AMT_TAX") val C_AMT_TAX : String? = null,
    @SerializedName("C_CONTRACT_NO") val C_CONTRACT_NO : String? = null,
    @SerializedName("C_AMT_LIQUID") val C_AMT_LIQUID : String? = null,
    @SerializedName("C_AMT_CKCG_UT") val C_AMT_CKCG_UT : String? = null,
    @SerializedName("C_UNIT_REMAIN") val C_UNIT_REMAIN : String? = null,
    @SerializedName("C_MKT_NAME") val C_MKT_NAME : String? = null,
    @SerializedName("C_MATURITY_DATE") val C_MATURITY_DATE : String? = null,
    @SerializedName("C_APPENDIX_ID") val C_APPENDIX_ID : String? = null,
    @SerializedName("C_AMT_INCOME") val C_AMT_INCOME : String? = null,
    @SerializedName("C_TOTAL_DEDUCT") val C_TOTAL_DEDUCT : String? = null,
    @SerializedName("C_DAYS") val C_DAYS : String? = null,
    @SerializedName("C_AMT_WILL_RECEIVE") val C_AMT_WILL_RECEIVE : String? = null
) {
    // Body properties sit outside the data-class constructor, so equals, hashCode, toString and
    // copy ignore them. For example, copy() yields an instance whose body properties are back to
    // "" rather than carrying the source values over.
    var ContractNo : String = ""
    var C_AMT_INVEST : String = ""
    var C_BUY_UNIT : String = ""
    var C_MATURE_DATE : String = ""
    var C_SELL_AMT_TOTAL : String = ""
    var C_SELL_TAX : String = ""
    var C_SELL_AMT_RECV : String = ""
    var C_RECEIVED_MONEY_REMARK : String = ""
    var C_NOTE : String = ""
    var C_CSKH : String = ""
    var C_CONFIRM_TEXT : String = ""
}
