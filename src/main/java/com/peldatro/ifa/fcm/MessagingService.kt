/*
 * Turns each incoming push message's data map into a system notification that opens the login
 * screen, and sends a refreshed push token to the notification backend when a user is stored. On
 * Oreo and later it first registers the channel that the builder posts to. A process-wide counter
 * gives each pending intent its own request code.
 */
package com.peldatro.ifa.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.peldatro.ifa.R
import com.peldatro.ifa.common.PreferenceHelper
import com.peldatro.ifa.services.controller.NotificationController
import com.peldatro.ifa.services.entity.NBondLogin
import com.peldatro.ifa.ui.login.LoginActivity
import java.util.concurrent.atomic.AtomicInteger

class MessagingService : FirebaseMessagingService(){
    companion object {
        /**
         * Seeded from the clock truncated to Int, so the first value may be negative;
         * incrementAndGet wraps on overflow, and codes stay distinct until a full wrap.
         */
        private val requestCodes = AtomicInteger(System.currentTimeMillis().toInt())
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        Log.d("TAG", "From: ${remoteMessage.from}")
        val data = remoteMessage.data
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Must equal the channel id given to NotificationCompat.Builder below, or the
            // notification is not shown on Oreo and later.
            val channelId = "IFA"
            val channel = NotificationChannel(channelId,  "Notification", NotificationManager.IMPORTANCE_MAX)
            channel.description = "VPS"
            channel.enableLights(true)
            channel.lightColor =  ContextCompat.getColor(this, R.color.white)
            // Pairs of off and on times in milliseconds: wait 0, vibrate 1000, pause 500, vibrate
            // 1000.
            channel.vibrationPattern = longArrayOf(0, 1000, 500, 1000)
            channel.setShowBadge(true)
            notificationManager.createNotificationChannel(channel)
        }

        val context = this

        // Create an explicit intent for an Activity in your app
        val intent = Intent(context, LoginActivity::class.java)
        // A missing key gives null, which is stored as a null extra rather than skipped.
        try{
            intent.putExtra("REQ_ID", data["REQ_ID"])
            Log.d("TAG", "REQ_ID: ${data["REQ_ID"]}")
            intent.putExtra("code", data["code"])
            Log.d("TAG", "code: ${data["code"]}")
        }catch (e:Exception){
            e.printStackTrace()
        }

        // FLAG_ONE_SHOT lets this PendingIntent be sent only once; each message has its own request
        // code, so it keeps its own extras.
        val pendingIntent: PendingIntent = PendingIntent.getActivity(context, requestCodes.incrementAndGet(), intent, PendingIntent.FLAG_ONE_SHOT)
        // Collapsed text falls back from body to message and can be null if both are absent; the
        // expanded text adds an empty-string fallback.
        val builder = NotificationCompat.Builder(context,"IFA")
            .setColor(resources.getColor(R.color.colorPrimary))
            .setContentTitle(data["msgtitle"] ?: "")
            .setContentText(data["body"] ?: data["message"])
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setAutoCancel(true)
            .setStyle(NotificationCompat.BigTextStyle()
                .setBigContentTitle(data["msgtitle"] ?: "")
                .bigText(data["body"] ?: data["message"] ?: ""))
        val group = data["group"] ?: ""
        builder.setContentIntent(pendingIntent)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.drawable.ic_notification);
        }else {
            builder.setSmallIcon (R.mipmap.ic_launcher)
        }

        // Only ids 1 (BOND group) and 0 (all others) are used, so each new message replaces the
        // shown one with the same id, e.g. a second BOND message overwrites the first.
        notificationManager.notify(if (group == "BOND") 1 else 0, builder.build())
    }

    override fun onNewToken(token: String) {
        try {
            // Registration runs only when stored user info exists; the username is read again and
            // forced non-null, so a null username throws and the empty catch swallows it.
            val user = PreferenceHelper.getObjectValue("USER_INFO",NBondLogin::class.java)
            if(user != null){
                NotificationController.regMapNotificationSO(token,PreferenceHelper.getObjectValue("USER_INFO",NBondLogin::class.java)!!.username!!).execute()
            }
        } catch (e: Exception) {}
    }
}
