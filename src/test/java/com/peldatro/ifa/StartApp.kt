/*
 * Launches the app's launcher activity under Robolectric against the test server. When a
 * start.user system property is set, it types that user and start.password into the login screen,
 * clicks login, and carries on to whichever activity login started. It then runs the main looper
 * for a second, prints each visible text and the latest toast, and draws the window into a PNG
 * under target/shots.
 */
package com.peldatro.ifa

import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Not a test: starts the app under Robolectric (the host) against the stand-in server on 127.0.0.1.
 * Run with `mvn -q test -Pstart [-Dstart.user=ifa01 -Dstart.password=Abc123]`: with a user it logs in
 * and goes on to the main screen. Prints the screen's visible texts and saves target/shots/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        // Reading TestServer.server starts the server and points both Config endpoints at it, so
        // this has to happen before the app makes any call.
        val server = TestServer.server
        val app = RuntimeEnvironment.getApplication()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // The launcher activity is looked up from the manifest through the package manager rather
        // than named in code; first() throws if no activity matches.
        val info = app.packageManager.queryIntentActivities(launch, 0).first().activityInfo
        launch.setClassName(info.packageName, info.name)
        // This is a var because, after a login, it is replaced by the activity that login started.
        var activity: Activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity::class.java), launch).setup().get()

        val user = System.getProperty("start.user").orEmpty()
        if (user.isNotEmpty()) {
            activity.findViewById<EditText>(R.id.edUserName).setText(user)
            activity.findViewById<EditText>(R.id.edPassword).setText(System.getProperty("start.password").orEmpty())
            activity.findViewById<Button>(R.id.btnLogin).performClick()
            val login = activity
            // The wait ends once the login screen finishes or has started another activity. If
            // neither happens within ten seconds, an AssertionError ends the run.
            UiTestUtil.waitOnMain(10_000, "login") { login.isFinishing || shadowOf(login).peekNextStartedActivity() != null }
            // nextStartedActivity consumes the intent that was only peeked at above. If login
            // finished without starting anything, the login activity stays the one reported.
            shadowOf(login).nextStartedActivity?.let { next ->
                activity = Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next).setup().get()
            }
        }
        UiTestUtil.settle(1_000)

        println("== ${activity.javaClass.name} on ${server.baseUrl}")
        for ((view, text) in UiTestUtil.visibleTexts(activity.window.decorView)) {
            println("  [${view.javaClass.simpleName}] $text")
        }
        org.robolectric.shadows.ShadowToast.getTextOfLatestToast()?.let { println("  [Toast] $it") }
        val png = File("target/shots/start.png")
        UiTestUtil.savePng(UiTestUtil.capture(activity.window.decorView), png)
        println("== screenshot ${png.absolutePath}")
    }
}
