/*
 * Wraps the notification service for registration: regMapNotificationSO passes the token and user
 * along with fixed OS and language values, and returns the Retrofit call.
 */
package com.peldatro.ifa.services.controller

import com.peldatro.ifa.services.RetrofitClient
import com.peldatro.ifa.services.api.NotificationService
import okhttp3.ResponseBody
import retrofit2.Call

object NotificationController {

    private var OS = "ANDROID"
    private var lang = "VI"

    init {
        OS = "ANDROID"
        lang = "VI"
    }

    private val getService: NotificationService =
        RetrofitClient.notificationService

    fun regMapNotificationSO (
        token: String,
        user: String
    ): Call<ResponseBody> {
        // The call is returned unexecuted, so the caller must execute or enqueue it.
        return getService.regMapNotificationIFA(
            token, OS, user, lang
        )
    }

}
