/*
 * Holds one mutable process-wide flag, isVPN, defaulting to false.
 */
package com.peldatro.ifa.app

object AppConfig {
    var isVPN = false
}
