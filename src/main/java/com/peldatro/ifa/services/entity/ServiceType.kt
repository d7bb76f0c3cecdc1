/*
 * Holds service type codes and builds a time-stamped request id.
 */
package com.peldatro.ifa.services.entity

import com.peldatro.ifa.common.showDate

import java.util.Date

object ServiceType {
    const val TYPE_FUND = "FUND"
    const val TYPE_BOND = "BOND"
    const val TYPE_MM = "MM"
    fun getRequestId(type: String):String{
        when(type){
            "MM" -> return "GUIDID_MM_IFA_ANDROID_"+Date().showDate("yyyyMMddHHmmss")
        }
        // Any type other than "MM" falls through to an empty id.
        return ""
    }


}
