/*
 * Holds request inputs that p2 repackages into a new RequestP2 each time it is read.
 */
package com.peldatro.ifa.services.entity

class FundContractAppendixRequest {
    var parts: MutableList<String>? = arrayListOf()
    var appendix_no: String = ""
    val p2:RequestP2
        get() {
            val requestP2 = RequestP2()
            // Shares the list reference rather than a copy.
            requestP2.parts = this.parts
            requestP2.appendix_no = this.appendix_no
            return requestP2
        }
}
