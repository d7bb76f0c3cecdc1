/*
 * Mutable record with a single string field, C_PRIO_CODE, empty by default.
 */
package com.peldatro.ifa.ui.util.mauutien.model

class MaUuTienResponseTaoMa {
    var C_PRIO_CODE: String = ""
}
