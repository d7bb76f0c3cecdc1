/*
 * Holds customer, appendix and remaining-amount totals, each kept as a string.
 */
package com.peldatro.ifa.services.entity

class MmStatisticInfo {
    var X_CUST_TOTAL = ""
    var X_APPENDIX_TOTAL = ""
    var X_AMT_REMAIN_TOTAL = ""
}
