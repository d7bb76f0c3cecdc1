/*
 * Holds one dated history row with customer and remaining-amount totals as strings.
 */
package com.peldatro.ifa.services.entity

class MMReportHist {
    var C_HIST_DATE = ""
    var C_APP_CUST_TOTAL = ""
    var C_AMT_REMAIN_TOTAL = ""
}
