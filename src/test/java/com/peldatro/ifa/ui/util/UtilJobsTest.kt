/*
 * Tests the util tab of the main screen under Robolectric. openCard logs in, switches the bottom
 * navigation to the util item, taps a card and follows the activity it starts, and openPolicy does
 * the same with a product screen's policy button. The helpers read screens through
 * UiTestUtil.visibleTexts: waitForText polls until some visible text contains the wanted one,
 * tapRow climbs from an exact text to its row, and pick waits for a popup before choosing in it.
 * Each test then checks list contents, counts, detail fields, the screen class a row opens, or the
 * PDF page count.
 */
package com.peldatro.ifa.ui.util

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.github.barteksc.pdfviewer.PDFView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.peldatro.ifa.MainActivity
import com.peldatro.ifa.R
import com.peldatro.ifa.TestServer
import com.peldatro.ifa.TestSession
import com.peldatro.ifa.UiTestUtil
import com.peldatro.ifa.UiTestUtil.follow
import com.peldatro.ifa.ui.product.bonds.BondsActivity
import com.peldatro.ifa.ui.product.bonds.extend.DetailExtendActivity
import com.peldatro.ifa.ui.product.bonds.info.ContractInfoActivity
import com.peldatro.ifa.ui.product.bonds.list.liquid.detail.DetailLiquiActivity
import com.peldatro.ifa.ui.product.bonds.sponsor.advance.newadvance.detail.DetailAdvanceActivity
import com.peldatro.ifa.ui.product.bonds.sponsor.advance.toreturn.detail.DetailReturnActivity
import com.peldatro.ifa.ui.product.mm.MMActivity
import com.peldatro.ifa.ui.util.confirm.ConfirmRequestActivity
import com.peldatro.ifa.ui.util.history.HistoryRequestActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The util tab: requests waiting for confirmation and their detail screens, request history, the policy PDFs. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2400dp") // a tall screen, so that every row of the lists is laid out
class UtilJobsTest {
    private val server = TestServer.reset()

    /** Logs in, opens the util tab of the main screen, taps [card] and builds the screen it starts. */
    private fun openCard(card: Int): Activity {
        TestSession.login()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.navigation_util
        // Lets the tab switch take effect before the card is searched for in main's view tree.
        UiTestUtil.settle(100)
        main.findViewById<View>(card).performClick()
        return follow(main)
    }

    private fun texts(a: Activity) = UiTestUtil.visibleTexts(a.window.decorView).map { it.second }

    /**
     * On a timeout the error is rethrown with every visible text appended, so the failure shows
     * what the screen held instead.
     */
    private fun waitForText(a: Activity, text: String) = try {
        UiTestUtil.waitOnMain(10_000, "\"$text\" on ${a.javaClass.simpleName}") { texts(a).any { it.contains(text) } }
    } catch (e: AssertionError) { throw AssertionError("${e.message}; shown: ${texts(a)}") }

    /** Taps the list row showing [text]. */
    private fun tapRow(a: Activity, text: String) {
        // Needs an exact match, unlike waitForText, which accepts a substring; first throws if no
        // visible text equals it.
        var v: View = UiTestUtil.visibleTexts(a.window.decorView).first { it.second == text }.first
        // Climbs to the ancestor with id viewItem, the view the click goes to; with no such
        // ancestor the cast throws at the top of the tree.
        while (v.id != R.id.viewItem) v = v.parent as View
        v.performClick()
    }

    /** Picks [text] in the drop-down list shown last. */
    private fun pick(text: String) {
        // The drop-down opens from a click made before this call, so it is awaited instead of
        // assumed.
        UiTestUtil.waitOnMain(5_000, "the drop-down") { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.isShowing == true }
        UiTestUtil.pickFromPopup(text)
    }

    @Test
    fun pendingRequestsListAndALiquidationRequestOpensItsDetail() {
        val list = openCard(R.id.cho_xac_nhan)
        assertTrue(list is ConfirmRequestActivity)
        waitForText(list, "TP.2407.0101")
        assertEquals("5/5", list.findViewById<TextView>(R.id.tvPage).text.toString())
        assertTrue(texts(list).containsAll(listOf("Nguyễn Thị Lan", "Chờ xác nhận")))
        tapRow(list, "TP.2407.0101")
        val detail = follow<Activity>(list)
        assertTrue(detail is DetailLiquiActivity)
        waitForText(detail, "TP.2407.0101")
        // received = 200,000,000 + 14,000,000 - 700,000 - 1,000,000 - 500,000; days 10/07/2024..10/07/2025
        assertEquals("211,800,000", detail.findViewById<TextView>(R.id.txtC_AMT_RECEIVE).text.toString())
        assertEquals("365", detail.findViewById<TextView>(R.id.txtC_DAYS).text.toString())
        assertEquals("Nguyễn Thị Lan", detail.findViewById<TextView>(R.id.txtNameCustomer).text.toString())
        assertEquals("0681011", detail.findViewById<TextView>(R.id.txtAccountUser).text.toString())
    }

    @Test
    fun eachRequestTypeOpensItsOwnDetailScreen() {
        val list = openCard(R.id.cho_xac_nhan)
        waitForText(list, "TP.2407.0101")
        val routes = listOf(
            "UT.2408.0102" to DetailAdvanceActivity::class.java,
            "TP.2507.0104" to ContractInfoActivity::class.java,
            "UT.2403.0103" to DetailReturnActivity::class.java,
            "TP.2310.0105" to DetailExtendActivity::class.java
        )
        // The TP and UT prefixes don't decide the screen: each prefix leads to two different
        // detail screens in this list.
        for ((contract, screen) in routes) {
            tapRow(list, contract)
            val detail = follow<Activity>(list)
            // An exact class match, so a subclass of the expected screen would fail.
            assertEquals(screen, detail.javaClass)
            waitForText(detail, contract)
        }
    }

    @Test
    fun requestHistoryOfTheWeekFilteredByStatus() {
        val hist = openCard(R.id.lich_su_yeu_cau)
        assertTrue(hist is HistoryRequestActivity)
        waitForText(hist, "TP.2506.0106")
        assertEquals("7/7", hist.findViewById<TextView>(R.id.tvCount).text.toString())
        hist.findViewById<View>(R.id.tvStatus).performClick()
        pick("Đã xác nhận")
        // The count drops from 7/7 to 1/1, so the confirmed status keeps one of the seven
        // requests.
        UiTestUtil.waitOnMain(10_000, "the confirmed requests") { hist.findViewById<TextView>(R.id.tvCount).text.toString() == "1/1" }
        assertTrue(texts(hist).containsAll(listOf("TP.2506.0106", "Vũ Văn Sơn", "Đã xác nhận")))
    }

    @Test
    fun noDepositRequestsThisWeekShowsNoHistory() {
        val hist = openCard(R.id.lich_su_yeu_cau)
        waitForText(hist, "TP.2506.0106")
        hist.findViewById<View>(R.id.dataType).performClick()
        pick("Tiền gửi")
        waitForText(hist, "Không có thông tin lịch sử")
        // Both the empty-state text and the absence of any TP. or MM. contract must hold, so rows
        // left from the unfiltered list fail the test.
        assertTrue(texts(hist).none { it.startsWith("TP.") || it.startsWith("MM.") })
    }

    /** Logs in, opens [host] and taps its policy button; returns the PDF screen. */
    private fun openPolicy(host: Class<out Activity>): Activity {
        TestSession.login()
        val screen = Robolectric.buildActivity(host).setup().get()
        screen.findViewById<View>(R.id.fabPolicy).performClick()
        return follow(screen)
    }

    @Test
    fun bondAndMoneyMarketPoliciesShowTheirPdf() {
        // Each host with the page count its policy PDF must have: two for bonds, one for money
        // market.
        for ((host, pages) in listOf(BondsActivity::class.java to 2, MMActivity::class.java to 1)) {
            val pdf = openPolicy(host)
            val view = pdf.findViewById<PDFView>(R.id.pdfView)
            // pageCount stays 0 until the document has loaded, so this waits for the load, not
            // just the screen.
            UiTestUtil.waitOnMain(10_000, "the PDF of ${host.simpleName}") { view.pageCount > 0 }
            assertEquals(pages, view.pageCount)
        }
    }

    @Test
    fun aTokenPastItsTimeFailsTheDownload() {
        // Added before openPolicy builds the screen, so the first download already runs with
        // policy_token_seconds at 0.
        server.db.addProperty("policy_token_seconds", 0)
        val pdf = openPolicy(BondsActivity::class.java)
        UiTestUtil.waitOnMain(10_000, "the download error") { ShadowToast.getTextOfLatestToast() == "Lỗi kết nối" }
        // Lets pending main-thread work run after the toast, so a load that still finished would
        // show in pageCount.
        UiTestUtil.settle()
        assertEquals(0, pdf.findViewById<PDFView>(R.id.pdfView).pageCount)
    }
}
