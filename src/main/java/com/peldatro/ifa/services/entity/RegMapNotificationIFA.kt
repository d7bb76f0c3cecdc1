/*
 * Wraps one message string; as a data class, two instances are equal when their messages match.
 */
package com.peldatro.ifa.services.entity

data class RegMapNotificationIFA(var message: String = "") {
}
