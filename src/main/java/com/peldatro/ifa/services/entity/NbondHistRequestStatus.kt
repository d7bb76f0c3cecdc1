/*
 * Pairs a history request status code with its display text.
 */
package com.peldatro.ifa.services.entity

class NbondHistRequestStatus {
    var status: String = ""
    var status_text: String = ""
}
