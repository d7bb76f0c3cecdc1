/*
 * Holds overview figures as strings that start at "0", with identifying fields for market id, type
 * and name that start empty, so unset figures read as zero and not null.
 */
package com.peldatro.ifa.services.entity

class AdReportOverview {
    var C_CUST_TOTAL = "0"
    var C_CUST_INCREASE = "0"
    var C_CUST_DECREASE = "0"
    var C_CUST_NAV = "0"
    var C_AMT_REMAIN_TOTAL = "0"
    var C_AMT_INCREASE = "0"
    var C_AMT_DECREASE = "0"
    var C_AMT_NAV = "0"
    var C_APP_CUST_TOTAL = "0"
    var C_APP_CUST_INCREASE = "0"
    var C_APP_CUST_DECREASE = "0"
    var C_CUST_APP_NAV = "0"
    var C_AMT_REMAIN_PERCENTAGE = "0"
    var C_APP_CUST_NAV = "0"

    var C_MKT_ID = ""
    var C_TYPE = ""
    var C_NAME = ""
}
