/*
 * Carries a searched account plus page and record values, all kept as strings.
 */
package com.peldatro.ifa.services.entity

class NBondSugestedAccountRequest {
    var account: String = ""
    var page: String = ""
    var record: String = ""
    /**
     * Copies all three fields into a new RequestP2 on each read.
     */
    val p2: RequestP2
        get() {
            val p2 = RequestP2()
            p2.account = account
            p2.record = record
            p2.page = page
            return p2
        }
}
