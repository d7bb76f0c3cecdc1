/*
 * Holds request inputs that p2 copies into a fresh RequestP2 on every read.
 */
package com.peldatro.ifa.services.entity

class FundContractConfigRequest {
    var trust_type: String = ""
    var parts: MutableList<String>? = arrayListOf()
    val p2: RequestP2
        get() {
            val requestP2 = RequestP2()
            requestP2.trust_type = this.trust_type
            // Passes the same, possibly null, list reference rather than a copy.
            requestP2.parts = this.parts
            return requestP2
        }
}
