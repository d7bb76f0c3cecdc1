/*
 * Holds one appendix status code with its text and order, all as strings.
 */
package com.peldatro.ifa.services.entity

class MmAppendixStatus {
    var C_STATUS = ""
    var X_STATUS_TXT = ""
    var X_ORDER = ""
}
