/*
 * Holds one sell listing that Gson fills from upper-case JSON keys. Every field is nullable and
 * defaults to null, so a key missing from the payload leaves its field null.
 */
package com.peldatro.ifa.services.entity

import com.google.gson.annotations.SerializedName

data class SellList(
    @SerializedName("C_MKT_ID_MANAGER_DEPT")
    val cMKTIDMANAGERDEPT: String? = null,
    @SerializedName("C_LOT_CODE")
    val cLOTCODE: String? = null,
    @SerializedName("C_JSON_LIST_CONTRACT")
    val cJSONLISTCONTRACT: List<CJSONLISTCONTRACTItem>? = null,
    @SerializedName("C_MKT_ID_MANAGER_NAME")
    val cMKTIDMANAGERNAME: String? = null,
    @SerializedName("C_MKT_ID_MANAGER_PHONE")
    val cMKT_ID_MANAGER_PHONE: String? = null,
    @SerializedName("C_UNIT")
    val cUNIT: Int? = null
)
