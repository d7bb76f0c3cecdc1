/*
 * Key and value text pair; both start as empty strings.
 */
package com.peldatro.ifa.services.entity

class FundPart {
    var key: String = ""
    var value: String = ""
}
