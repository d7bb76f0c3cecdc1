// Stand-in for the FastSave library (not served by the registry): strings and Gson-encoded objects
// kept in the app's SharedPreferences.
package com.appizona.yehiahd.fastsave

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson

/**
 * Keeps strings, and objects as Gson JSON, in SharedPreferences; init must run before getInstance,
 * which otherwise throws.
 */
class FastSave private constructor(private val preferences: SharedPreferences) {
    private val gson = Gson()

    fun saveString(key: String, value: String) = preferences.edit().putString(key, value).apply()

    fun getString(key: String, defaultValue: String): String = preferences.getString(key, defaultValue) ?: defaultValue

    fun saveObject(key: String, value: Any) = saveString(key, gson.toJson(value))

    fun <T> getObject(key: String, classType: Class<T>): T? =
        preferences.getString(key, null)?.let { gson.fromJson(it, classType) }

    companion object {
        private var instance: FastSave? = null

        @JvmStatic
        fun init(context: Context) {
            instance = FastSave(context.getSharedPreferences("FastSave", Context.MODE_PRIVATE))
        }

        @JvmStatic
        fun getInstance(): FastSave = instance ?: throw IllegalStateException("FastSave.init(context) was not called")
    }
}
