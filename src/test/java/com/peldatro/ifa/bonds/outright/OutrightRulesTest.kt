/*
 * Checks that the outright order screens reject bad units and yields on the device, and that a
 * cancel is refused once the order no longer waits. Each test reaches BuyActivity or SellActivity
 * from the book with OutrightUi.next. It feeds (units, yield, message) cases through expect, which
 * waits for each message as the latest toast. Afterwards it asserts on server.received that the
 * order endpoints were never called, so every check must run before a request is sent.
 */
package com.peldatro.ifa.bonds.outright

import android.view.View
import android.widget.EditText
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
import com.peldatro.ifa.ui.product.bonds.outright.market.buy.BuyActivity
import com.peldatro.ifa.ui.product.bonds.outright.market.sell.SellActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.objects
import standin.str

/** The rules the outright orders rest on: the order screens' checks and a cancel the order no longer allows. */
@RunWith(RobolectricTestRunner::class)
class OutrightRulesTest {
    /**
     * Initialised per test instance, so each test method starts with a reset server.
     */
    private val server = TestServer.reset()

    /** Types each (units, yield) pair and expects its message, with no quote asked of the stand-in. */
    private fun expect(units: EditText, rate: EditText, cases: List<Triple<String, String, String>>) {
        // Units are set first because pressing Done on the yield is what runs the check; the wait
        // only compares against the latest toast.
        for ((unit, yield, message) in cases) {
            units.setText(unit)
            rate.typeDone(yield)
            waitToast(message)
        }
    }

    @Test
    fun theBuyOrderChecksItsUnitsAndYield() {
        val bonds = OutrightUi.outright(server)
        bonds.findViewById<View>(R.id.txtBuy).performClick()
        val buy = next(bonds, BuyActivity::class.java)
        OutrightUi.pickAccount(buy, R.id.edtSearch, "0681011")
        val units = buy.findViewById<EditText>(R.id.edtUnit)
        val rate = buy.findViewById<EditText>(R.id.edtRateExpect)
        // With valid numbers but no bond chosen, the missing bond is reported.
        expect(units, rate, listOf(Triple("10", "8", "Chọn trái phiếu")))
        // Both fields are emptied so the bond is picked with nothing typed.
        units.setText("")
        rate.setText("")
        buy.findViewById<View>(R.id.txtSelectBonds).performClick()
        row(buy.list(R.id.rcSelectBottom), "TP.BCL.2037").performClick()
        // Each case replaces both fields: 8.1234567 has seven decimals against the six allowed,
        // and 2001 units is over what the screen allows for TP.BCL.2037.
        expect(units, rate, listOf(
            Triple("0", "8", "Số lượng trái phiếu lớn phải hơn 0"),
            Triple("10", "0", "Lợi xuất kỳ vọng phải lớn hơn 0"),
            Triple("10", "120", "Lợi suất phải trong khoảng 0 đến 100"),
            Triple("10", "8.1234567", "Phần lẻ số thập phân chỉ tối đa 6 số"),
            Triple("2001", "8", "Số lượng TP mua vượt quá mức cho phép")
        ))
        // Left on the last failing case, the confirm button shows the generic input message.
        buy.findViewById<View>(R.id.btnConfermBuy).performClick()
        waitToast(buy.getString(R.string.checkInputText))
        // Neither the quote request nor the confirm endpoint may have been called.
        assertFalse("API.IFA_REQ_BUY_OUTRIGHT" in server.received || "API.IFA_CONFIRM_BUY_OUTRIGHT" in server.received)
    }

    @Test
    fun theSellOrderChecksItsUnitsAndYieldAgainstTheContract() {
        val bonds = OutrightUi.outright(server)
        bonds.findViewById<View>(R.id.txtSell).performClick()
        val sell = next(bonds, SellActivity::class.java)
        val units = sell.findViewById<EditText>(R.id.edtUnitSell)
        val rate = sell.findViewById<EditText>(R.id.edtRateExpectSell)
        OutrightUi.pickAccount(sell, R.id.edtSearch, "0681011")
        UiTestUtil.waitOnMain(10_000, "the contracts") { "API.IFA_CONTRACT_AVAIL_4_SELL_LIST" in server.received }
        UiTestUtil.settle()
        // Sending before any contract is picked gives the generic input message.
        sell.findViewById<View>(R.id.btnSencommant).performClick()
        waitToast(sell.getString(R.string.checkInputText))
        sell.findViewById<View>(R.id.txtSellList).performClick()
        row(sell.list(R.id.rcSelectBottom), "TP.2026.0101").performClick()
        // The yield and unit checks below depend on the picked contract, so its figures must have
        // loaded.
        waitText("the contract") { sell.text(R.id.txtRateOfCust) }
        // 751 is one unit over the 750 the contract leaves free (1000 held, 250 pledged); 8.6 is
        // over the yield this contract allows, while 8 passes.
        expect(units, rate, listOf(
            Triple("751", "8", "Số lượng bán vượt mức cho phép"),
            Triple("10", "8.6", "Lợi suất vượt mức cho phép"),
            Triple("10", "0", "Lợi suất phải lớn hơn 0"),
            Triple("0", "8", "Số lượng bán phải lớn hơn 0")
        ))
        // Left on the zero-units case, sending is refused with the generic message.
        sell.findViewById<View>(R.id.btnSencommant).performClick()
        waitToast("Kiểm tra lại dữ liệu")
        assertFalse("API.IFA_REQ_SELL_OUTRIGHT" in server.received)
        units.setText("10")
        // A valid pair is entered first so the amounts load; the yields below are then only
        // checked on sending.
        rate.typeDone("8")
        waitText("the amounts") { sell.text(R.id.txtAtmInvest) }
        // These yields are set without pressing Done, so the send button's own check must reject
        // each one.
        for ((yield, message) in listOf("120" to "Lợi suất phải trong khoảng 0 đến 100", "8.1234567" to "Phần lẻ số thập phân chỉ tối đa 6 số")) {
            rate.setText(yield)
            sell.findViewById<View>(R.id.btnSencommant).performClick()
            waitToast(message)
        }
        // No sell was confirmed despite the amounts having loaded.
        assertFalse("API.IFA_CONFIRM_SELL_OUTRIGHT" in server.received)
    }

    @Test
    fun anOrderMatchedMeanwhileIsNotCancelled() {
        val bonds = OutrightUi.outright(server)
        val book = bonds.list(R.id.rcBuyORs)
        // OR1002 shows no delete card, so OR1003 is the only order that can be cancelled from this
        // book.
        assertEquals(View.GONE, row(book, "OR1002").findViewById<View>(R.id.cardDelete).visibility)
        val mine = row(book, "OR1003")
        // The server's record changes after the row is shown, so the screen still offers the
        // cancel and only the server's answer can refuse it.
        server.db.objects("bond_orders").first { it.str("order_no") == "OR1003" }.addProperty("status", "DA_KHOP")
        mine.findViewById<View>(R.id.cardDelete).performClick()
        waitToast("Lệnh OR1003 không còn chờ khớp, không được hủy")
        // The refused cancel leaves the record at DA_KHOP rather than DA_HUY.
        assertEquals("DA_KHOP", server.db.objects("bond_orders").first { it.str("order_no") == "OR1003" }.str("status"))
    }
}
