/*
 * Checks the login flow from presenter to stored session. Each test hands LoginPresenter a
 * LoginRequestModel, and the fake view records every showMessage call as a (success, message)
 * pair. The assertions compare that list with the saved "_SID", the USER_INFO object and the
 * server's session table. noSession empties "_SID" before each test, so a passing success test
 * proves the login wrote a new id.
 */
package com.peldatro.ifa.ui.login

import com.google.gson.JsonArray
import com.peldatro.ifa.TestServer
import com.peldatro.ifa.UiTestUtil
import com.peldatro.ifa.common.PreferenceHelper
import com.peldatro.ifa.services.entity.LoginRequestModel
import com.peldatro.ifa.services.entity.NBondLogin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.Reply

@RunWith(RobolectricTestRunner::class)
class LoginPresenterTest {
    /**
     * Tests compare the whole list, so an extra or repeated message fails them as much as a wrong
     * one.
     */
    private val messages = mutableListOf<Pair<Boolean, String>>()
    private val view = object : LoginView {
        override fun showProgress(show: Boolean) {}
        override fun clearSetupFinger() {}
        override fun date(sysDate: String?) {}
        override fun showMessage(success: Boolean, msg: String) {
            messages += success to msg
        }
    }
    private val server = TestServer.reset()

    @Before
    fun noSession() = PreferenceHelper.saveStringValue("_SID", "")

    private fun login(user: String, password: String) {
        LoginPresenter(view).login(LoginRequestModel(user, password))
        // Stops at the first recorded message, within a 10,000 ms limit, so later messages are not
        // awaited.
        UiTestUtil.waitOnMain(10_000, "login answer") { messages.isNotEmpty() }
    }

    @Test
    fun rightPasswordStoresTheSessionAndReportsSuccess() {
        login("ifa01", "Abc123")
        assertEquals(listOf(true to ""), messages)
        val sid = PreferenceHelper.getStringValue("_SID")
        // The login used lower-case "ifa01", yet the server must map the stored id to "IFA01".
        assertEquals("IFA01", server.sessions[sid])
        val user = PreferenceHelper.getObjectValue("USER_INFO", NBondLogin::class.java)!!
        assertEquals("IFA01", user.mkt_id)
        assertEquals(sid, user.sid)
    }

    @Test
    fun wrongPasswordIsRefused() {
        login("ifa01", "wrong")
        assertEquals(listOf(false to "Mật khẩu hoặc tên đăng nhập không đúng"), messages)
        assertEquals("", PreferenceHelper.getStringValue("_SID"))
    }

    @Test
    fun aSuccessWithoutALoginRecordIsAFailure() {
        // Saved first so the finally block restores it even when the wait inside login() throws.
        val login = server.handler("API.IFA_LOGIN")!!
        server.on("API.IFA_LOGIN", session = false) { Reply.ok(JsonArray()) }
        try {
            login("ifa01", "Abc123")
        } finally {
            server.on("API.IFA_LOGIN", session = false, handler = login)
        }
        assertEquals(listOf(false to ""), messages)
    }

    @Test
    fun emptyFieldsAreCheckedBeforeAnyCall() {
        LoginPresenter(view).login(LoginRequestModel("", "Abc123"))
        LoginPresenter(view).login(LoginRequestModel("ifa01", ""))
        LoginPresenter(view).login(LoginRequestModel("ifa01", "Abc 123"))
        // No wait comes before this check, so it holds only if each rejection is reported during
        // the login() call itself.
        assertEquals(
            listOf(
                false to "Vui lòng nhập tên đăng nhập",
                false to "Vui lòng nhập mật khẩu",
                false to "Mật khẩu không được chứa khoảng trắng"
            ), messages
        )
        assertTrue(server.received.isEmpty())
    }
}
