/*
 * Holds the path shared by the POST endpoints; it is const so that annotations can embed it.
 */
package com.peldatro.ifa.services.api

object RouteMM {
    const val route: String = "api/ifa"
}
