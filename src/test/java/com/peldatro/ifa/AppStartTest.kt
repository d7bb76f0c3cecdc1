/*
 * Drives the login screen and the main screen under Robolectric against TestServer. The login
 * tests type in credentials and wait for the login request to reach the server. The other tests
 * start from TestSession.login, then check the tabs, the upgrade dialog or the session-expiry
 * dialog.
 */
package com.peldatro.ifa

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.peldatro.ifa.ui.customer.CustomerFragment
import com.peldatro.ifa.ui.login.LoginActivity
import com.peldatro.ifa.ui.product.ProductFragment
import com.peldatro.ifa.ui.product.hdut.HdutActivity
import com.peldatro.ifa.ui.setting.SettingFragment
import com.peldatro.ifa.ui.util.UtilFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The start of the app: log in, the main screen with its header, tabs and version check, session expiry. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * JUnit builds a new instance for each test, so every test starts from a reset server. Tests
     * change its db and sessions directly.
     */
    private val server = TestServer.reset()

    private fun typeLogin(user: String, password: String): LoginActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.edUserName).setText(user)
        login.findViewById<EditText>(R.id.edPassword).setText(password)
        login.findViewById<Button>(R.id.btnLogin).performClick()
        // Waits up to 10 000 ms until the server has seen the login call, and only then settles
        // and checks the screen.
        UiTestUtil.waitOnMain(10_000, "login answer") { "API.IFA_LOGIN" in server.received }
        UiTestUtil.settle()
        return login
    }

    private fun mainScreen(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test
    fun logInOpensTheMainScreenWithTheUserInTheHeader() {
        val login = typeLogin("ifa01", "Abc123")
        // A good login finishes this screen. The intent it started is then given to the new
        // MainActivity, so that screen gets what login passed on.
        assertTrue(login.isFinishing)
        val next = shadowOf(login).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // The user id is typed as ifa01 but shows in upper case.
        assertEquals("Nguyễn Văn An - IFA", main.findViewById<TextView>(R.id.tvFullName).text.toString())
        assertEquals("IFA01", main.findViewById<TextView>(R.id.tvMkId).text.toString())
    }

    @Test
    fun wrongPasswordStaysOnTheLoginScreen() {
        val login = typeLogin("ifa01", "nope")
        assertFalse(login.isFinishing)
        assertNull(shadowOf(login).nextStartedActivity)
        // A failed login starts nothing and only shows this toast.
        assertEquals("Mật khẩu hoặc tên đăng nhập không đúng", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun eachBottomTabShowsItsFragment() {
        TestSession.login()
        val main = mainScreen()
        val nav = main.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        val tabs = listOf(
            R.id.navigation_util to UtilFragment::class.java,
            R.id.navigation_product to ProductFragment::class.java,
            R.id.navigation_setting to SettingFragment::class.java,
            R.id.navigation_cusomer to CustomerFragment::class.java
        )
        // Customer is the first tab shown. It is selected last so that the loop also checks coming
        // back to it from another tab.
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.wholeFrame) is CustomerFragment)
        for ((item, fragment) in tabs) {
            nav.selectedItemId = item
            UiTestUtil.settle(100)
            assertEquals(fragment, main.supportFragmentManager.findFragmentById(R.id.wholeFrame)!!.javaClass)
        }
    }

    @Test
    fun asksForTheUpgradeWhenTheServerNeedsANewerVersion() {
        // Only this field changes before the session and main screen start, so the dialog comes
        // from the version check.
        server.db.getAsJsonObject("version").addProperty("android_min_version", "1.40.0")
        TestSession.login()
        mainScreen()
        UiTestUtil.dialogWith("Đã có bản cập nhật IFA")
    }

    @Test
    fun anExpiredSessionGoesBackToTheLoginScreen() {
        TestSession.login()
        // The client still holds its login, but the server no longer knows the session, so the
        // next server call from HdutActivity is refused.
        server.sessions.clear()
        val screen: Activity = Robolectric.buildActivity(HdutActivity::class.java).setup().get()
        val dialog = UiTestUtil.dialogWith("Phiên làm việc của bạn đã hết hạn")
        // Tapping OK in the dialog is what starts LoginActivity, and that is checked on the screen
        // that showed the dialog.
        UiTestUtil.click(dialog.window!!.decorView, "OK")
        assertEquals(LoginActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }
}
