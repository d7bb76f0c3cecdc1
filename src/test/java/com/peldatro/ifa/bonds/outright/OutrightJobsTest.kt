/*
 * Drives the outright bond market end to end under Robolectric. Each test opens BondsActivity on
 * its outright tab with OutrightUi.outright, then taps through the order screens it starts. It
 * checks both the views and the records in the server's bond_orders collection. Screens are
 * followed with OutrightUi.next, rows are found by their visible text with OutrightUi.row, and
 * each asynchronous answer is awaited by polling rather than by a fixed delay. Orders OR1001 to
 * OR1004 and contract TP.2026.0101 are already in the server's data when each test starts.
 */
package com.peldatro.ifa.bonds.outright

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.peldatro.ifa.R
import com.peldatro.ifa.TestServer
import com.peldatro.ifa.UiTestUtil
import com.peldatro.ifa.bonds.OutrightUi
import com.peldatro.ifa.bonds.OutrightUi.list
import com.peldatro.ifa.bonds.OutrightUi.next
import com.peldatro.ifa.bonds.OutrightUi.row
import com.peldatro.ifa.bonds.OutrightUi.text
import com.peldatro.ifa.bonds.OutrightUi.typeDone
import com.peldatro.ifa.bonds.OutrightUi.waitText
import com.peldatro.ifa.bonds.OutrightUi.waitToast
import com.peldatro.ifa.ui.product.bonds.outright.market.bandoiung.BanDoiUng
import com.peldatro.ifa.ui.product.bonds.outright.market.buy.BuyActivity
import com.peldatro.ifa.ui.product.bonds.outright.market.muadoiung.MuaDoiUng
import com.peldatro.ifa.ui.product.bonds.outright.market.sell.SellActivity
import com.peldatro.ifa.ui.product.bonds.outright.market.webview_get_bond_html.GetBondHTML
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.objects
import standin.str

/** The outright market from BondsActivity: the book, buy, sell, counter-party orders and the order history. */
@RunWith(RobolectricTestRunner::class)
class OutrightJobsTest {
    /**
     * Initialised once per test instance, and JUnit 4 builds a new instance for every test method,
     * so the reset runs before each test.
     */
    private val server = TestServer.reset()

    /**
     * Looks up an order by its number in the server's records; first throws NoSuchElementException
     * when no order has that number, which fails the test.
     */
    private fun order(no: String): JsonObject = server.db.objects("bond_orders").first { it.str("order_no") == no }
    /**
     * The order a test has just placed is read as the last entry of bond_orders.
     */
    private fun lastOrder(): JsonObject = server.db.objects("bond_orders").last()

    @Test
    @Config(qualifiers = "w411dp-h891dp") // a phone's height: the short book is fully shown, so its next page is asked for
    fun theBookListsWaitingOrdersWithTheirStatusesAndCancelsOne() {
        val bonds = OutrightUi.outright(server)
        val legend = bonds.list(R.id.rcColorStatus)
        // Finding this legend row confirms that two orders are counted under that status before
        // anything is changed.
        row(legend, "Chờ khớp (2)")
        // A status without orders asks for its first page alone.
        row(bonds.list(R.id.rcBuyORs), "OR1003")
        // Lets any page request still in flight finish, so the count taken next is a stable
        // baseline.
        UiTestUtil.settle()
        val asked = server.received.count { it == "API.IFA_BOOK_ORDER" }
        row(legend, "Đã hủy (0)").performClick()
        // The longer settle leaves time for any extra page request to arrive, so asserting exactly
        // one more request is meaningful.
        UiTestUtil.settle(1_000)
        // For example, if 3 book requests had been seen, exactly 4 must be seen now: one for the
        // empty status and no follow-up page.
        assertEquals(asked + 1, server.received.count { it == "API.IFA_BOOK_ORDER" })
        row(legend, "Chờ khớp (2)").performClick()
        // Looked up again after switching back, because the list was rebound for the other status.
        val mine = row(bonds.list(R.id.rcBuyORs), "OR1003")
        assertEquals("TP.BCL.2037", mine.text(R.id.txtLotcode))
        // The delete card cancels the order; both the success toast and DA_HUY in the server's
        // record must follow.
        mine.findViewById<View>(R.id.cardDelete).performClick()
        waitToast("Hủy lệnh thành công")
        assertEquals("DA_HUY", order("OR1003").str("status"))
        val book = bonds.list(R.id.rcBuyORs)
        // Only attached child views are checked, so the wait passes once no shown row mentions
        // OR1003.
        UiTestUtil.waitOnMain(10_000, "the waiting list without OR1003") {
            (0 until book.childCount).none { i -> UiTestUtil.visibleTexts(book.getChildAt(i)).any { it.second.contains("OR1003") } }
        }
        // The cancelled count rises from 0 to 1, and that list now holds OR1003.
        row(legend, "Đã hủy (1)").performClick()
        row(bonds.list(R.id.rcBuyORs), "OR1003")
    }

    @Test
    fun buyingPlacesAnOrderThatTheBookShowsInDetail() {
        val bonds = OutrightUi.outright(server)
        bonds.findViewById<View>(R.id.txtBuy).performClick()
        val buy = next(bonds, BuyActivity::class.java)
        OutrightUi.pickAccount(buy, R.id.edtSearch, "0681011")
        buy.findViewById<View>(R.id.txtSelectBonds).performClick()
        row(buy.list(R.id.rcSelectBottom), "TP.MAH.2036").performClick()
        buy.findViewById<EditText>(R.id.edtUnit).setText("10")
        // typeDone presses Done on the yield, after which the price is awaited as non-empty text.
        buy.findViewById<EditText>(R.id.edtRateExpect).typeDone("8.5")
        waitText("the price") { buy.text(R.id.txtPrice) }
        // 10 units come to 1,000,000, that is 100,000 per unit on this screen.
        assertEquals("1,000,000", buy.text(R.id.txtAmtInvest))
        // Kept to compare with the same figure on the order's detail screen.
        val total = buy.text(R.id.txtPriceTotal)
        buy.findViewById<View>(R.id.btnConfermBuy).performClick()
        waitToast(buy.getString(R.string.confirm_succes))
        assertTrue(buy.isFinishing)
        val placed = lastOrder()
        // The new record is checked field by field: side M, the chosen account, 10 units and
        // status CHO_KHOP.
        assertEquals(listOf("M", "0681011", "10", "CHO_KHOP"), listOf("side", "account", "unit", "status").map { placed.str(it) })

        // Switches the book to its buy-order list, where the new order must now appear.
        bonds.findViewById<View>(R.id.txtBuyOR).performClick()
        row(bonds.list(R.id.rcBuyORs), placed.str("order_no")!!).findViewById<View>(R.id.layoutClickItem).performClick()
        // Opening a listed order starts BuyActivity again, this time showing that order rather
        // than an empty form.
        val view = next(bonds, BuyActivity::class.java)
        waitText("the order detail") { view.text(R.id.txtPriceTotal) }
        assertEquals(total, view.text(R.id.txtPriceTotal))
        assertEquals("TP.MAH.2036", view.text(R.id.txtSelectBonds))
    }

    @Test
    fun sellingPlacesAnOrderOnOneOfTheCustomersContracts() {
        val bonds = OutrightUi.outright(server)
        bonds.findViewById<View>(R.id.txtSell).performClick()
        val sell = next(bonds, SellActivity::class.java)
        OutrightUi.pickAccount(sell, R.id.edtSearch, "0681011")
        // The contract list must have been requested before the picker is opened, and settle lets
        // its answer be bound to the screen.
        UiTestUtil.waitOnMain(10_000, "the contracts") { "API.IFA_CONTRACT_AVAIL_4_SELL_LIST" in server.received }
        UiTestUtil.settle()
        sell.findViewById<View>(R.id.txtSellList).performClick()
        row(sell.list(R.id.rcSelectBottom), "TP.2026.0101").performClick()
        waitText("the contract's units") { sell.text(R.id.txtUnitRemain) }
        assertEquals("750", sell.text(R.id.txtUnitRemain)) // 1000 held, 250 pledged
        sell.findViewById<EditText>(R.id.edtUnitSell).setText("100")
        sell.findViewById<EditText>(R.id.edtRateExpectSell).typeDone("8")
        waitText("the amounts") { sell.text(R.id.txtAtmInvest) }
        assertEquals("10,000,000", sell.text(R.id.txtAtmInvest))
        // Selling 100 of the 750 free units leaves 650, and 100 units at 100,000 each give the
        // 10,000,000 above.
        assertEquals("650", sell.text(R.id.txtUnitRemainSell))
        sell.findViewById<View>(R.id.btnSencommant).performClick()
        waitToast(sell.getString(R.string.confirm_succes))
        val placed = lastOrder()
        // The sell record carries side B and appendix_id H101 for contract TP.2026.0101, with 100
        // units waiting to be matched.
        assertEquals(listOf("B", "H101", "100", "CHO_KHOP"), listOf("side", "appendix_id", "unit", "status").map { placed.str(it) })
    }

    @Test
    fun counterPartyOrdersMatchBothOrders() {
        val bonds = OutrightUi.outright(server)
        // Another team's buy order: sell one of the customer's contracts against it.
        row(bonds.list(R.id.rcBuyORs), "OR1002").findViewById<View>(R.id.cardSell).performClick()
        val sell = next(bonds, BanDoiUng::class.java)
        OutrightUi.pickAccount(sell, R.id.edtSearch, "0681011")
        waitText("the order's lot") { sell.text(R.id.txtLoteCodeMutuaB) }
        // Confirming before a contract is chosen is refused with a toast and sends nothing.
        sell.findViewById<View>(R.id.btnConfirmBanDoiUng).performClick()
        waitToast("Chọn số HĐTP")
        sell.findViewById<View>(R.id.txtHDK_BDU).performClick()
        row(sell.list(R.id.rcSelectBottom), "TP.2026.0101").performClick()
        waitText("the sale") { sell.text(R.id.txtC_PRICE_BDU) }
        sell.findViewById<View>(R.id.btnConfirmBanDoiUng).performClick()
        // The screen finishing is the sign that the match went through.
        UiTestUtil.waitOnMain(10_000, "the match") { sell.isFinishing }
        assertEquals("DA_KHOP", order("OR1002").str("status"))
        // The new order is the counter side: side B, already DA_KHOP, with order_no_mutual
        // pointing at OR1002.
        assertEquals(listOf("B", "DA_KHOP", "OR1002"), listOf("side", "status", "order_no_mutual").map { lastOrder().str(it) })

        // Another team's sell order: buy against it, after reading the bond's terms.
        bonds.findViewById<View>(R.id.txtSellOR).performClick()
        row(bonds.list(R.id.rcSellORs), "OR1001").findViewById<View>(R.id.cardSell).performClick()
        val buy = next(bonds, MuaDoiUng::class.java)
        buy.findViewById<View>(R.id.btnConfermMDU).performClick() // no account yet: nothing is sent
        assertFalse(buy.isFinishing)
        // A different account from the sell above is used for this buy.
        OutrightUi.pickAccount(buy, R.id.edtSearch, "0681021")
        waitText("the price") { buy.text(R.id.txtC_PRICE) }
        assertEquals("Đỗ Văn Hải", buy.text(R.id.txtPhoneNumber))
        buy.findViewById<View>(R.id.imgGetHTMLBDU).performClick()
        // Polls until the buy screen has started another activity.
        UiTestUtil.waitOnMain(10_000, "the terms page") { shadowOf(buy).peekNextStartedActivity() != null }
        // The terms page is built from the htmlBond extra, which must carry the issuer's name.
        assertTrue(next(buy, GetBondHTML::class.java).intent.getStringExtra("htmlBond")!!.contains("Công ty CP Hạ tầng Minh An"))
        buy.findViewById<View>(R.id.btnConfermMDU).performClick()
        UiTestUtil.waitOnMain(10_000, "the match") { buy.isFinishing }
        // The link runs both ways: OR1001 records the new order's number as its counter order.
        assertEquals(lastOrder().str("order_no"), order("OR1001").str("order_no_mutual"))
        bonds.findViewById<View>(R.id.txtSellOR).performClick()
        // After this match the matched count reads 3, and OR1001 must be listed under that status.
        row(bonds.list(R.id.rcColorStatus), "Đã khớp (3)").performClick()
        row(bonds.list(R.id.rcSellORs), "OR1001")
    }

    @Test
    fun theHistoryFiltersOrdersAndOpensOne() {
        val bonds = OutrightUi.outright(server)
        // Tab index 1 is the history.
        bonds.findViewById<TabLayout>(R.id.tabLayoutOutRight).getTabAt(1)!!.select()
        // The history views only exist once the tab's content is inflated, so the wait checks for
        // the view itself.
        UiTestUtil.waitOnMain(10_000, "the history") { bonds.findViewById<View>(R.id.rcStatusCommantd) != null }
        row(bonds.list(R.id.rcStatusCommantd), "Tất cả") // the last 30 days have loaded
        bonds.findViewById<View>(R.id.imgFilterHistory).performClick()
        // The from-date is written straight into the field instead of going through a date picker.
        bonds.findViewById<TextView>(R.id.edtFromDate).text = "01/12/2026"
        bonds.findViewById<View>(R.id.radioButtonSell).performClick()
        OutrightUi.pickAccount(bonds, R.id.txtNameAccount, "0681021")
        bonds.findViewById<View>(R.id.btnApplyConferm).performClick()
        val history = bonds.list(R.id.rcTransactionHistory)
        // Both conditions are polled together because the list refreshes asynchronously: OR1004
        // must appear and OR1003 must drop out.
        UiTestUtil.waitOnMain(10_000, "the filtered history") {
            UiTestUtil.visibleTexts(history).map { it.second }.let { "OR1004" in it && "OR1003" !in it }
        }
        val row = row(history, "OR1004")
        assertEquals("BÁN", row.text(R.id.txtStatus))
        row.performClick()
        // Opening a history row starts SellActivity showing that order's contract and yield.
        val sell = next(bonds, SellActivity::class.java)
        waitText("the order detail") { sell.text(R.id.txtSellList) }
        assertEquals("TP.2026.0103", sell.text(R.id.txtSellList))
        assertEquals("7.9", sell.text(R.id.edtRateExpectSell))
    }
}
