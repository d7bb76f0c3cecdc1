/*
 * Mutable record of rate details kept as strings; only min_rate and max_rate start non-empty.
 */
package com.peldatro.ifa.services.entity

class InterestRate {
    var term: String = ""
    var expected_rate: String = ""
    var min_rate: String = "-9"
    var max_rate: String = "9999"
    var term_text: String = ""
}
