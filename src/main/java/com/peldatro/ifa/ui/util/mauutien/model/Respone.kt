/*
 * Generic response holder with cmd, rc, rs strings and a typed data list.
 */
package com.peldatro.ifa.ui.util.mauutien.model

class Respone<T> {
    var cmd: String = ""
    var rc: String = ""
    var rs: String = ""

    var data: List<T> = emptyList()

}
