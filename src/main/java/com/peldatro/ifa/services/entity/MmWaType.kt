/*
 * Holds a code and its text, both defaulting to empty strings.
 */
package com.peldatro.ifa.services.entity

class MmWaType {
    var X_WA_TYPE_CODE = ""
    var X_WA_TYPE_TXT = ""
}
