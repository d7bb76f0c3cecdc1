/*
 * Product code, name and amount limits, all kept as text.
 */
package com.peldatro.ifa.services.entity

class FundProduct {
    var code: String = ""
    var name: String = ""
    var min_cap: String = "0"
    /**
     * 9000000000000 is above Int's maximum of 2147483647, so parsing this default needs Long or
     * wider.
     */
    var max_cap: String = "9000000000000"
    var multiple_amount: String = ""
}
