/*
 * Holds a single token id string, empty until assigned.
 */
package com.peldatro.ifa.services.entity

class TokenResource {
    var token_id: String = ""
}
