/*
 * Holds one report filter option as a value and code string pair.
 */
package com.peldatro.ifa.services.entity

class MMFilterReport {
    var X_FILTER_VALUE = ""
    var X_FILTER_CODE = ""
}
