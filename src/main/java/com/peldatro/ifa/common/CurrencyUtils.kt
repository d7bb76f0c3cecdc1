/*
 * Declares an empty class with no members, state or behaviour.
 */
package com.peldatro.ifa.common

class CurrencyUtils
