/*
 * Holds a date range, day count, remaining-amount total and X_AUM value, all strings.
 */
package com.peldatro.ifa.services.entity

class MmAum {
    var C_FROM_DATE = ""
    var C_TO_DATE = ""
    var X_TOTAL_DAYS = ""
    var X_AMT_REMAIN_TOTAL = ""
    var X_AUM = ""
}
