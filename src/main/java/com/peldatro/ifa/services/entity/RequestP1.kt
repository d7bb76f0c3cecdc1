/*
 * Holds request header fields, with language VI and channel F by default.
 */
package com.peldatro.ifa.services.entity

 class RequestP1 {
        var requestid: String? = null
        var lang: String = "VI"
        var user: String? = ""
        var account: String? = ""
        var channel: String = "F"
    }
