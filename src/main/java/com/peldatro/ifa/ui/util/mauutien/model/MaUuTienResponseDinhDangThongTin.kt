/*
 * Mutable record of two string fields, both empty by default.
 */
package com.peldatro.ifa.ui.util.mauutien.model

class MaUuTienResponseDinhDangThongTin {
    var priority_code: String = ""
    var priority_name: String = ""
}
