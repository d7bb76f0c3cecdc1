/*
 * Holds string and cursor type names in the JVM class RequestModelKt.
 */
@file:JvmName("RequestModelKt")

package com.peldatro.ifa.services.entity

val TYPE_STRING = "string"
val TYPE_CURSOR = "cursor"
