/*
 * Mutable record with one string field, empty by default.
 */
package com.peldatro.ifa.ui.util.mauutien.model

class MaUuTienResponseMa {
    var C_PRIORITY_CODE_TEXT :String = ""
}
