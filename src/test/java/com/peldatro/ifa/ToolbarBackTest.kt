/*
 * Opens each of eight product screens after logging in and checks that the toolbar back button
 * lies under the visible text "Quay lại". The centre of that text must fall inside the button's
 * window bounds, and a down-and-up touch sent there through the decor view must finish the
 * activity. Both assertions use the screen's class name as their message, so a failure names the
 * screen.
 */
package com.peldatro.ifa

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import com.peldatro.ifa.ui.product.bonds.BondsActivity
import com.peldatro.ifa.ui.product.bonds.info.ContractInfoActivity
import com.peldatro.ifa.ui.product.hdut.HdutActivity
import com.peldatro.ifa.ui.product.hdut.detail.ContractHdutDetailActivity
import com.peldatro.ifa.ui.product.mm.MMActivity
import com.peldatro.ifa.ui.product.mm.report.aum.AumActivity
import com.peldatro.ifa.ui.product.mm.report.group.GroupReportMmOverviewActivity
import com.peldatro.ifa.ui.product.mm.report.group.MMReportGroupContractActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The toolbars whose back button the code gives the placeholder art show the word "Quay lại" on it. */
@RunWith(RobolectricTestRunner::class)
class ToolbarBackTest {
    /**
     * Resetting while JUnit builds the test instance gives the test the server's starting data
     * before it logs in.
     */
    private val server = TestServer.reset()

    @Test
    fun eachToolbarBackButtonShowsItsWordAndATapThereClosesTheScreen() {
        TestSession.login()
        for (type in listOf(BondsActivity::class.java, HdutActivity::class.java, ContractInfoActivity::class.java,
            MMActivity::class.java, AumActivity::class.java, MMReportGroupContractActivity::class.java,
            GroupReportMmOverviewActivity::class.java, ContractHdutDetailActivity::class.java)) {
            val screen: Activity = Robolectric.buildActivity(type, Intent()).setup().get()
            UiTestUtil.settle(100)
            val toolbar = screen.findViewById<Toolbar>(R.id.toolbar)
            // The navigation button is taken to be the toolbar's first ImageButton child; first
            // throws if the toolbar has none.
            val back = (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }
            val word = UiTestUtil.visibleTexts(screen.window.decorView).first { it.second == "Quay lại" }.first
            // Both rectangles are in window coordinates, the same space the touch below uses when
            // it is sent to the decor view.
            val b = UiTestUtil.boundsInWindow(back); val w = UiTestUtil.boundsInWindow(word)
            val x = w.exactCenterX(); val y = w.exactCenterY(); val t = SystemClock.uptimeMillis()
            assertTrue(type.simpleName, b.contains(x.toInt(), y.toInt()))
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
                // Down and up share one timestamp so the pair reads as a tap. Dispatching at the
                // decor view, rather than calling performClick on the button, checks that a touch
                // on the word really reaches the back button.
                screen.window.decorView.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
            UiTestUtil.settle(50)
            assertTrue(type.simpleName, screen.isFinishing)
        }
    }
}
