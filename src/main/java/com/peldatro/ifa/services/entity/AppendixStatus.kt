package com.peldatro.ifa.services.entity

/**
 * Pairs a status text and code with a hex display color default.
 */
class AppendixStatus {
    var text: String = ""
    var code: String = ""
    var color: String = "#6CD846"
}
