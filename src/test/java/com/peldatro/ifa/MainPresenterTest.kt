/*
 * Checks that MainPresenter asks for an upgrade only when the server's minimum Android version is
 * above the app's. Each case resets the test server, writes the minimum into its version record,
 * logs in, calls checkVersion, and waits for the version call to reach the server before it counts
 * the prompts the view got.
 */
package com.peldatro.ifa

import com.peldatro.ifa.services.entity.NBondLogin
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainPresenterTest {
    private var upgrades = 0
    private val view = object : MainView {
        override fun showAccont(account: NBondLogin) {}
        override fun showUpgrade() {
            upgrades++
        }
    }

    /** Runs the version check against [minVersion] and counts the upgrade prompts it gives. */
    private fun prompts(minVersion: String): Int {
        val server = TestServer.reset()
        server.db.getAsJsonObject("version").addProperty("android_min_version", minVersion)
        TestSession.login()
        upgrades = 0
        // Clearing the server's call log after login means the wait below only sees calls made
        // from this point on.
        server.received.clear()
        MainPresenter(view).checkVersion()
        UiTestUtil.waitOnMain(10_000, "version check") { "API.IFA_CHECK_VERSION" in server.received }
        UiTestUtil.settle()
        return upgrades
    }

    @Test
    fun asksForTheUpgradeOnlyWhenTheMinimumIsAboveTheApp() {
        // The minimums bracket the app's version. A higher minor or major counts one prompt and a
        // lower patch counts none. 1.9.9 counts none even though it sorts above 1.32.2 as text, so
        // each part must be compared as a number.
        assertEquals(1, prompts("1.33.0"))
        assertEquals(1, prompts("2.0"))
        assertEquals(0, prompts("1.32.2"))
        assertEquals(0, prompts("1.9.9"))
    }
}
