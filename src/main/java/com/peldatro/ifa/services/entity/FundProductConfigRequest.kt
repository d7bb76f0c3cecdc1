/*
 * Product and customer codes, turned into a new RequestP2 on each read of p2 or p3.
 */
package com.peldatro.ifa.services.entity

class FundProductConfigRequest {
    var product_code: String = ""
    var cust_code: String = ""

    /**
     * This carries only product_code. p3 below also sets cust_code.
     */
    val p2: RequestP2 get() {
        val p2 = RequestP2()
        p2.product_code = product_code
        return p2
    }
    /**
     * Reads cust_code at access time, so set it before reading p3.
     */
    val p3: RequestP2 get() {
        val p3 = RequestP2()
        p3.product_code = product_code
        p3.cust_code = cust_code
        return p3
    }
}
