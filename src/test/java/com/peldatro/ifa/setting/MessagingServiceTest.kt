/*
 * Feeds RemoteMessage objects straight into MessagingService's callbacks and checks what it posts
 * to the notification manager and sends to the test server. The first test follows a
 * notification's tap intent through LoginActivity, to check that the request id and code reach the
 * screen started after login. The second checks that a new push token is registered for the
 * logged-in user.
 */
package com.peldatro.ifa.setting

import android.app.NotificationManager
import android.content.Context
import android.widget.Button
import android.widget.EditText
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.RemoteMessage
import com.peldatro.ifa.R
import com.peldatro.ifa.fcm.MessagingService
import com.peldatro.ifa.TestServer
import com.peldatro.ifa.TestSession
import com.peldatro.ifa.UiTestUtil
import com.peldatro.ifa.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.str

/** Push messages as the host hands them to MessagingService. */
@RunWith(RobolectricTestRunner::class)
class MessagingServiceTest {
    private val server = TestServer.reset()
    /**
     * setupService creates the service and runs its onCreate once per test instance, so each test
     * gets a fresh service.
     */
    private val service = Robolectric.setupService(MessagingService::class.java)

    @Test
    fun messageIsNotifiedAndItsTapLeadsThroughLoginWithTheRequest() {
        val message = RemoteMessage.Builder("ifa@fcm.googleapis.com")
            .addData("msgtitle", "Hợp đồng mới").addData("body", "HĐ 123 chờ xác nhận")
            .addData("group", "BOND").addData("REQ_ID", "R123").addData("code", "BUY")
            .build()
        service.onMessageReceived(message)
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The BOND message is posted under id 1. The later FUND message lands under id 0, so it
        // does not replace the first, and each keeps its own tap intent.
        val notification = shadowOf(manager).getNotification(1)
        assertEquals("IFA", notification.channelId)
        assertEquals("Hợp đồng mới", notification.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals("HĐ 123 chờ xác nhận", notification.extras.getString(NotificationCompat.EXTRA_TEXT))
        // The tap opens LoginActivity carrying REQ_ID and code, so the request survives until the
        // user logs in.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(LoginActivity::class.java.name, tap.component!!.className)
        assertEquals("R123", tap.getStringExtra("REQ_ID"))
        assertEquals("BUY", tap.getStringExtra("code"))
        service.onMessageReceived(RemoteMessage.Builder("ifa@fcm.googleapis.com")
            .addData("msgtitle", "Yêu cầu mới").addData("group", "FUND").addData("REQ_ID", "R456").build())
        assertEquals("R456", shadowOf(shadowOf(manager).getNotification(0).contentIntent).savedIntent.getStringExtra("REQ_ID"))
        assertEquals("R123", shadowOf(shadowOf(manager).getNotification(1).contentIntent).savedIntent.getStringExtra("REQ_ID"))

        // Logging in from that intent passes REQ_ID and code on as DATA and MORE.
        val login = Robolectric.buildActivity(LoginActivity::class.java, tap).setup().get()
        login.findViewById<EditText>(R.id.edUserName).setText("ifa01")
        login.findViewById<EditText>(R.id.edPassword).setText("Abc123")
        login.findViewById<Button>(R.id.btnLogin).performClick()
        UiTestUtil.waitOnMain(10_000, "login") { login.isFinishing }
        val main = shadowOf(login).nextStartedActivity
        assertEquals(listOf("R123", "BUY"), listOf(main.getStringExtra("DATA"), main.getStringExtra("MORE")))
    }

    @Test
    fun newTokenIsRegisteredForTheStoredUser() {
        TestSession.login()
        // The server records a single registration holding the token, the platform, the stored
        // user and the language.
        service.onNewToken("token-1")
        val registration = server.db.getAsJsonArray("notification_registrations").single().asJsonObject
        assertEquals(
            listOf("token-1", "ANDROID", "ifa01", "VI"),
            listOf("tokenfirebase", "mobi_type", "accountlogin", "lang").map { registration.str(it) }
        )
    }
}
