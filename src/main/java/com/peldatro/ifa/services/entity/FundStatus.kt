/*
 * Status code with display text and a color string that starts as #F8C437.
 */
package com.peldatro.ifa.services.entity

class FundStatus {
    var code: String = ""
    var text: String = ""
    var color: String = "#F8C437"
}
