/*
 * Holds minimum and current app versions and a url for each platform, plus an ip.
 */
package com.peldatro.ifa.services.entity

class VersionApp {
    var ios_min_version: String = ""
    var ios_current_version: String = ""
    var ios_url: String = ""
    var android_min_version: String = ""
    var android_current_version: String = ""
    var android_url: String = ""
    var ip: String = ""
}
