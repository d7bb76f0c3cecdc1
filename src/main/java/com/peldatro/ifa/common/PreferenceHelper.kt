/*
 * Keyed reads and writes go straight to the FastSave singleton; the per-user entry is stored under
 * USER_PRIVATE_ followed by the user name, so each user name has its own slot.
 */
package com.peldatro.ifa.common

import android.content.Context
import com.appizona.yehiahd.fastsave.FastSave

/**
 * Session storage on FastSave: "_SID", "USER_INFO" (NBondLogin), "USER_PUB" and the password kept
 * for fingerprint login.
 */
object PreferenceHelper {
    const val SID = "_SID"
    private const val USER_PRIVATE = "USER_PRIVATE_"

    /**
     * A key that was never saved reads back as an empty string rather than null.
     */
    fun getStringValue(key: String): String = FastSave.getInstance().getString(key, "")

    fun saveStringValue(key: String, value: String) = FastSave.getInstance().saveString(key, value)

    fun <T> getObjectValue(key: String, classType: Class<T>): T? = FastSave.getInstance().getObject(key, classType)

    fun saveObjectValue(key: String, value: Any) = FastSave.getInstance().saveObject(key, value)

    fun getUserPrivate(context: Context?, user: String): String = getStringValue(USER_PRIVATE + user)

    fun saveUserPrivate(context: Context?, password: String, user: String) = saveStringValue(USER_PRIVATE + user, password)
}
