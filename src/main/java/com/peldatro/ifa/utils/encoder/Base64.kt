package com.peldatro.ifa.utils.encoder

/**
 * Base64 decoding, handed on to android.util.Base64 (flags as there, e.g. 0 = DEFAULT).
 */
object Base64 {

    @JvmStatic
    fun decode(str: String, flags: Int): ByteArray = android.util.Base64.decode(str, flags)
}
