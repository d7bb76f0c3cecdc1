/*
 * Holds the request history status strings PENDING, CONFIRMED and EXPIRED.
 */
package com.peldatro.ifa.services.entity

object RequestHistStatus {
    var STATUS_PENDING = "PENDING"
    var STATUS_CONFIRM = "CONFIRMED"
    var STATUS_EXPIRED = "EXPIRED"
}
