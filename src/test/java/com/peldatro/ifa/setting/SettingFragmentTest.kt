/*
 * Tests the setting tab of MainActivity and the About screen under Robolectric. settingTab logs
 * in, selects the setting item of the bottom navigation and returns SettingFragment's view. The
 * password helpers open the change-password bottom sheet from that fragment's child fragment
 * manager, fill it and wait for the change request. Results are read from toasts, dialogs, started
 * intents, stored preferences and the API names the test server received.
 */
package com.peldatro.ifa.setting

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.peldatro.ifa.AboutActivity
import com.peldatro.ifa.MainActivity
import com.peldatro.ifa.R
import com.peldatro.ifa.TestServer
import com.peldatro.ifa.TestSession
import com.peldatro.ifa.UiTestUtil
import com.peldatro.ifa.common.PreferenceHelper
import com.peldatro.ifa.ui.login.LoginActivity
import com.peldatro.ifa.ui.setting.SettingFragment
import com.peldatro.ifa.ui.setting.changedpassword.ChangedPasswordFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The setting tab: change password, fingerprint set-up, log out, links; and the About screen. */
@RunWith(RobolectricTestRunner::class)
class SettingFragmentTest {
    private val server = TestServer.reset()
    /**
     * settingTab sets this field, so the other helpers must run after it.
     */
    private lateinit var main: MainActivity

    /** Logs [user] in and opens the main screen's setting tab; returns the tab's view. */
    private fun settingTab(user: String = "ifa01", password: String = "Abc123"): View {
        TestSession.login(user, password)
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.navigation_setting
        UiTestUtil.settle(100)
        // After the item is selected, the wholeFrame container holds SettingFragment.
        return (main.supportFragmentManager.findFragmentById(R.id.wholeFrame) as SettingFragment).requireView()
    }

    /** Taps "Đổi mật khẩu" and returns the bottom sheet's view. */
    private fun openChangePassword(tab: View): View {
        tab.findViewById<TextView>(R.id.btnChangePassword).performClick()
        UiTestUtil.settle(100)
        val setting = main.supportFragmentManager.findFragmentById(R.id.wholeFrame) as SettingFragment
        // The sheet is a dialog fragment, so its fields live in the dialog window's views, not in
        // the tab's view.
        val sheet = setting.childFragmentManager.findFragmentByTag("changedPasswordFragment") as ChangedPasswordFragment
        return sheet.requireDialog().window!!.decorView
    }

    /**
     * Does not wait: callers either read the toast or wait for the request.
     */
    private fun submit(sheet: View, old: String, new: String, again: String) {
        sheet.findViewById<EditText>(R.id.edOldPassword).setText(old)
        sheet.findViewById<EditText>(R.id.edNewPassword).setText(new)
        sheet.findViewById<EditText>(R.id.edNewPassword2).setText(again)
        sheet.findViewById<TextView>(R.id.btnChangePassword).performClick()
    }

    private fun changePass(tab: View, old: String, new: String) {
        submit(openChangePassword(tab), old, new, new)
        // Waits until the change request reached the server, then settles so the answer's toast is
        // shown.
        UiTestUtil.waitOnMain(10_000, "change answer") { "API.IFA_USER_CHANGE_PASS" in server.received }
        UiTestUtil.settle()
    }

    @Test
    fun changedPasswordIsNeededForTheNextLogin() {
        changePass(settingTab(), "Abc123", "Xyz789")
        assertEquals("Đổi mật khẩu thành công", ShadowToast.getTextOfLatestToast())
        // Logging in with the new password is the check that the server kept the change.
        TestSession.login("ifa01", "Xyz789")
    }

    @Test
    fun wrongOldPasswordShowsTheServersMessage() {
        changePass(settingTab(), "Abc999", "Xyz789")
        assertEquals("Mật khẩu hiện tại không đúng", ShadowToast.getTextOfLatestToast())
        // The old password still works after the refused change.
        TestSession.login("ifa01", "Abc123")
    }

    @Test
    fun passwordChecksStopTheSubmit() {
        val sheet = openChangePassword(settingTab())
        // Each case lists the old, new and repeated password with the toast it should show. The
        // whitespace message appears for a space in either the old or the new field, and a repeat
        // that differs only in case is rejected.
        val cases = listOf(
            listOf("", "a", "a") to "Xin nhập mật khẩu hiện tại",
            listOf("Abc 123", "a", "a") to "Mật khẩu mới không được chứa khoảng trắng",
            listOf("Abc123", "", "") to "Xin nhập mật khẩu mới",
            listOf("Abc123", "Xy 1", "Xy 1") to "Mật khẩu mới không được chứa khoảng trắng",
            listOf("Abc123", "Xyz789", "") to "Xin nhập mật khẩu mới lần nữa",
            listOf("Abc123", "Xyz789", "xyz789") to "Hai mật khẩu mới không trùng nhau"
        )
        for ((fields, message) in cases) {
            submit(sheet, fields[0], fields[1], fields[2])
            assertEquals(message, ShadowToast.getTextOfLatestToast())
        }
        // None of the failing submits reached the server.
        assertFalse("API.IFA_USER_CHANGE_PASS" in server.received)
    }

    @Test
    fun onlyBackAuthenticatedUsersMayChangeThePassword() {
        settingTab("ctv01", "Ctv123").findViewById<TextView>(R.id.btnChangePassword).performClick()
        // For ctv01 a refusal dialog shows and no sheet is added.
        UiTestUtil.dialogWith("Tài khoản ctv01 không được phép đổi mật khẩu")
        val setting = main.supportFragmentManager.findFragmentById(R.id.wholeFrame) as SettingFragment
        assertEquals(null, setting.childFragmentManager.findFragmentByTag("changedPasswordFragment"))
    }

    @Test
    fun fingerprintSetUpLogsInByFingerAndCancelClearsIt() {
        val tab = settingTab()
        val finger = tab.findViewById<TextView>(R.id.btnEnableFinger)
        finger.performClick()
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        assertEquals("ifa01", sheet.findViewById<TextView>(R.id.tvUserName).text.toString())
        sheet.findViewById<EditText>(R.id.edOldPassword).setText("Abc123")
        // Clearing the list first proves the login request comes from this submit, which sends the
        // typed password.
        server.received.clear()
        sheet.findViewById<View>(R.id.btnSubmit).performClick()
        UiTestUtil.waitOnMain(10_000, "set-up") { finger.text == "Hủy đăng nhập bằng vân tay" }
        assertEquals("Đã thiết lập thành công", ShadowToast.getTextOfLatestToast())
        assertTrue("API.IFA_LOGIN" in server.received)

        // A new LoginActivity can then log in with the finger button and start MainActivity.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<Button>(R.id.btnFinger).performClick()
        UiTestUtil.waitOnMain(10_000, "finger login") { login.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)

        finger.performClick()
        UiTestUtil.click(UiTestUtil.dialogWith("Bạn có muốn hủy đăng ký vân tay không?").window!!.decorView, "Đồng ý")
        UiTestUtil.settle(100)
        assertEquals("Đăng ký vân tay", finger.text.toString())
        // Cancelling empties the value stored for ifa01.
        assertEquals("", PreferenceHelper.getUserPrivate(main, "ifa01"))
    }

    @Test
    fun logOutClearsTheSessionAndOpensLogin() {
        settingTab().findViewById<TextView>(R.id.btnLogout).performClick()
        UiTestUtil.click(UiTestUtil.dialogWith("Bạn có muốn đăng xuất tài khoản ifa01 không?").window!!.decorView, "Đăng xuất")
        // Logging out empties _SID, starts LoginActivity and finishes the main screen.
        assertEquals("", PreferenceHelper.getStringValue("_SID"))
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertTrue(main.isFinishing)
    }

    @Test
    fun linksOpenTheStoreAndTheOpenAccountPage() {
        val tab = settingTab()
        tab.findViewById<TextView>(R.id.linkSmartOne).performClick()
        val store = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The first link opens a store details page with ACTION_VIEW. The second opens a web page
        // carrying the custom-tabs session extra.
        assertEquals("market://details?id=com.example.tradingapp", store.dataString)
        tab.findViewById<TextView>(R.id.linkOpenAccount).performClick()
        val page = shadowOf(main).nextStartedActivity
        assertEquals("http://openaccount.example/", page.dataString)
        assertTrue(page.hasExtra("android.support.customtabs.extra.SESSION"))
    }

    @Test
    fun aboutShowsItsPage() {
        // AboutActivity.intent builds the start intent, and the page shows this line of text.
        val about = Robolectric.buildActivity(AboutActivity::class.java, AboutActivity.intent(RuntimeEnvironment.getApplication())).setup().get()
        assertTrue(UiTestUtil.visibleTexts(about.window.decorView).any { it.second == "Ứng dụng dành cho chuyên viên tư vấn tài chính" })
    }
}
