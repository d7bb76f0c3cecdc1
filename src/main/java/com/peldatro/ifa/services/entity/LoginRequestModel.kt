/*
 * Carries the user and password strings sent for a login request.
 */
package com.peldatro.ifa.services.entity

data class LoginRequestModel (
    var user: String,
    var password: String
)
