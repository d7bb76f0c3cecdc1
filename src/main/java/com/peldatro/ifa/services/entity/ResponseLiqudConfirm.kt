/*
 * Wraps the c_json_ins_info object, which stays null when that key is absent.
 */
package com.peldatro.ifa.services.entity

import com.google.gson.annotations.SerializedName

data class ResponseLiqudConfirm(
    @SerializedName("c_json_ins_info")
    val c_json_ins_info: CJsonInsInfo? = null
)
