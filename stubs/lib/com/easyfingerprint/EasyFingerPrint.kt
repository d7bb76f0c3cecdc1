// Stand-in for the EasyFingerPrint library: the fingerprint reader is a device this host lacks, so
// a scan reports a recognised finger at once.
package com.easyfingerprint

import android.app.Activity
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import javax.crypto.Cipher

class EasyFingerPrint(private val activity: Activity?) {
    interface ResultFingerPrintListern {
        fun onError(mensage: String, code: Int)
        fun onSucess(cryptoObject: FingerprintManagerCompat.CryptoObject)
    }

    private var listener: ResultFingerPrintListern? = null

    fun setTittle(title: String) = this
    fun setSubTittle(subTitle: String) = this
    fun setDescription(description: String) = this
    fun setColorPrimary(color: Int) = this
    fun setIcon(icon: Drawable?) = this
    fun setListern(listener: ResultFingerPrintListern) = apply { this.listener = listener }

    /**
     * Unlike the library, which prompts for a finger and may call onError, this stub always posts
     * onSucess on the main looper.
     */
    fun startScan() {
        val crypto = FingerprintManagerCompat.CryptoObject(Cipher.getInstance("AES/CBC/PKCS5Padding"))
        Handler(Looper.getMainLooper()).post { listener?.onSucess(crypto) }
    }

    companion object {
        const val CODE_ERRO_CANCEL = 1
        const val CODE_ERRO_GREATER_ANDROID_M = 2
        const val CODE_ERRO_HARDWARE_NOT_SUPPORTED = 3
        const val CODE_ERRO_NOT_ABLED = 4
        const val CODE_ERRO_NOT_FINGERS = 5
        const val CODE_NOT_PERMISSION_BIOMETRIC = 6
    }
}
