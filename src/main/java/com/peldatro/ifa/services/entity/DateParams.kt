/*
 * Mutable from/to pair that holds a date range as plain strings.
 */
package com.peldatro.ifa.services.entity

class DateParams {
    var from: String = ""
    var to: String = ""
}
