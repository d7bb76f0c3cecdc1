/*
 * Serializable value type with five mutable string fields, all required.
 */
package com.peldatro.ifa.fcm

import java.io.Serializable

data class MessageNotification (
    var code : String,
    var type : String,
    var group : String,
    var id : String,
    var tag : String
) : Serializable {

}
