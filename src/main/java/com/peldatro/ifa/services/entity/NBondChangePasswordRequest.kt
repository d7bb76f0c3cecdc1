/*
 * Collects a username with old and new passwords and hands them on as a RequestP2.
 */
package com.peldatro.ifa.services.entity

class NBondChangePasswordRequest {
    var username: String = ""
    var old_pass: String = ""
    var new_pass: String = ""

    /**
     * Builds a new RequestP2 on every read, so edits made after a read need another read of p2.
     */
    val p2: RequestP2
        get() {
            val p2 = RequestP2()
            p2.username = username
            p2.old_pass = old_pass
            p2.new_pass = new_pass
            return p2
        }
}
