/*
 * Gson data holder that maps the JSON field C_BOND_INFO to one nullable string.
 */
package com.peldatro.ifa.services.entity

import com.google.gson.annotations.SerializedName

data class HtmlBond(

    @field:SerializedName("C_BOND_INFO")
    val cBONDINFO: String? = null
)
