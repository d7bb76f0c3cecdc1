/*
 * Keeps mutable process-wide endpoint URLs, a production and test pair each for service and
 * notification, plus a test flag.
 */
package com.peldatro.ifa.app

object Config {

    var SERVICE_ENDPOINT_PRODUCT = "https://service.example/"
    var SERVICE_ENDPOINT_TEST = "https://service-test.example/"
    var SERVICE_ENDPOINT_NOTI_PRODUCT = "https://notification.example/"
    var SERVICE_ENDPOINT_NOTI_TEST = "https://notification-test.example/"

    //True Neu Moi Truong Test
    var IS_TEST = false
}
