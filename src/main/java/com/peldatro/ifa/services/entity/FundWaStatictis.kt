/*
 * Four amount totals held as Double, each starting at 0.0.
 */
package com.peldatro.ifa.services.entity

class FundWaStatictis {
    var available_amount = 0.0
    var total_active = 0.0
    var total_appendix = 0.0
    var total_pending = 0.0
}
