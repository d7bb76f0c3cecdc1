/*
 * Gson data holder for one lot that can be bought, with nullable lot code, lot id and a Long
 * maximum of remaining units.
 */
package com.peldatro.ifa.services.entity

import com.google.gson.annotations.SerializedName

data class ItemBuy(

    @field:SerializedName("C_LOT_CODE")
    val cLOTCODE: String? = null,

    @field:SerializedName("C_LOT_ID")
    val cLOTID: String? = null,

    @field:SerializedName("C_UNIT_REMAIN_MAX")
    val cUNIT_REMAIN_MAX: Long? = null
)
