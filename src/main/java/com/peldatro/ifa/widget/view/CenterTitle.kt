/*
 * Extension helpers that turn a null Int into 0 and a null Boolean into false.
 */
package com.peldatro.ifa.widget.view

fun Int?.orZero() = this ?: 0

fun Boolean?.orFalse(): Boolean = this ?: false
