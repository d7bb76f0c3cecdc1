/*
 * Builds a request whose cmd starts empty and type starts as "cursor", with fresh p1 and p2; p3
 * stays null until set.
 */
package com.peldatro.ifa.services.entity

class DataRequest {
    var cmd = ""
    var type = "cursor"
    var p1: RequestP1
    var p2: RequestP2
    var p3: RequestP2? = null

    // default request parameter objects
    init {
        p1 = RequestP1()
        p2 = RequestP2()
    }
}
