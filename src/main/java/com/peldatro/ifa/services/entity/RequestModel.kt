/*
 * Wraps a request with user, session, a NBOND_API group and data.
 */
package com.peldatro.ifa.services.entity

class RequestModel {
        var user: String = ""
        var session: String = ""
        var group: String = "NBOND_API"
        var data: DataRequest = DataRequest()
    }
