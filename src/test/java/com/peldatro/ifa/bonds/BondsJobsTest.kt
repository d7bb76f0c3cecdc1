/*
 * Drives the bond screens end to end against the test server's data. Each test opens
 * BondsActivity, works through it with BondsUi helpers that pick, click and read rows, and follows
 * each started activity with UiTestUtil.follow. Some tests first edit a bond_contracts record so
 * that a date-dependent case applies on the day the test runs. Several check the server's records
 * after a job, then pause and resume the bonds activity so its list is fetched again and shows the
 * change. Waits key on the counter read by BondsUi.page or on field texts, not on fixed delays.
 */
package com.peldatro.ifa.bonds

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.peldatro.ifa.MainActivity
import com.peldatro.ifa.R
import com.peldatro.ifa.TestServer
import com.peldatro.ifa.TestSession
import com.peldatro.ifa.UiTestUtil
import com.peldatro.ifa.bonds.BondsUi.clickContract
import com.peldatro.ifa.bonds.BondsUi.contracts
import com.peldatro.ifa.UiTestUtil.follow
import com.peldatro.ifa.bonds.BondsUi.nextFrom
import com.peldatro.ifa.bonds.BondsUi.page
import com.peldatro.ifa.bonds.BondsUi.pick
import com.peldatro.ifa.bonds.BondsUi.text
import com.peldatro.ifa.ui.product.bonds.BondsActivity
import com.peldatro.ifa.ui.product.bonds.add.confirm.ConfirmBuyFragment
import com.peldatro.ifa.ui.product.bonds.add.confirm.ConfirmSellFragment
import com.peldatro.ifa.ui.product.bonds.list.ListContractFragment
import com.peldatro.ifa.ui.product.bonds.extend.ExtendContractActivity
import com.peldatro.ifa.ui.product.bonds.extend.confirm.ConfirmExtendFragment
import com.peldatro.ifa.ui.product.bonds.info.CashFlowFragment
import com.peldatro.ifa.ui.product.bonds.info.ContractInfoActivity
import com.peldatro.ifa.ui.product.bonds.info.HistoryFragment
import com.peldatro.ifa.ui.product.bonds.list.liquid.LiquidActivity
import com.peldatro.ifa.ui.product.bonds.list.liquid.confirmation.ConfirmmationLiquid
import com.peldatro.ifa.ui.product.bonds.list.liquid.money.MoneyAccountChanges
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** The bond jobs from the bonds screen: lists, contract info, new contract, extension, liquidation, statistics. */
@RunWith(RobolectricTestRunner::class)
class BondsJobsTest {
    /**
     * JUnit runs each test on a new instance, so resetting here gives every test the server's
     * starting data.
     */
    private val server = TestServer.reset()
    /**
     * This is the day/month/year form in which the server's contract records are edited here and
     * in which the screens' dates are compared.
     */
    private val dmy = DateTimeFormatter.ofPattern("dd/MM/yyyy")

    /**
     * Returns the live server record with that appendix_id, so a change to it alters what the
     * server answers next; first throws if the id is absent.
     */
    private fun contract(id: String) = server.db.getAsJsonArray("bond_contracts").map { it.asJsonObject }.first { it["appendix_id"].asString == id }

    /**
     * Returns the first attached fragment of the type from the activity's support fragment
     * manager, and throws if none is attached.
     */
    private fun <T : Fragment> fragment(a: androidx.fragment.app.FragmentActivity, type: Class<T>): T =
        a.supportFragmentManager.fragments.filterIsInstance(type).first()

    @Test
    fun listsTheTeamsContractsFilteredAndSearched() {
        TestSession.login()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The product tab is selected through the navigation view, and the looper then runs so
        // that its items are drawn before the bonds entry is searched for.
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.navigation_product
        UiTestUtil.settle(100)
        (UiTestUtil.visibleTexts(main.window.decorView).first { it.second == "Trái phiếu" }.first.parent as View).performClick()
        val bonds = follow<BondsActivity>(main)
        // The wait ends when the counter shows 5/5, which matches the five rows asserted next.
        UiTestUtil.waitOnMain(10_000, "the contract list") { page(bonds) == "5/5" }
        val rows = contracts(bonds.findViewById(R.id.rvContract))
        assertEquals(listOf("TP/2026/0005", "TP/2025/0004", "TP/2026/0003", "TP/2026/0002", "TP/2026/0001"), rows.map { it.contract_no })
        assertEquals(listOf(1, 0, 0, 1, 1), rows.map { it.allow_liquid })

        // Filtering by one collaborator code narrows the list to one contract; picking the all
        // entry afterwards must bring back all five.
        pick(bonds.findViewById(R.id.llFilterID), "CTV01")
        UiTestUtil.waitOnMain(10_000, "a collaborator's contracts") { page(bonds) == "1/1" }
        pick(bonds.findViewById(R.id.llFilterID), "Tất cả")
        UiTestUtil.waitOnMain(10_000, "all contracts") { page(bonds) == "5/5" }

        bonds.findViewById<View>(R.id.ivFilter).performClick()
        // dialogWith waits until the filter dialog is showing that chip text, which also proves
        // the dialog opened.
        val filter = UiTestUtil.dialogWith("Hiệu lực").window!!.decorView
        for (chip in listOf("Hiệu lực", "Linh hoạt")) {
            (UiTestUtil.visibleTexts(filter).first { it.second == chip }.first.parent as View).performClick()
        }
        UiTestUtil.click(filter, "Áp dụng")
        UiTestUtil.waitOnMain(10_000, "effective flexible contracts") { page(bonds) == "3/3" }

        val search = bonds.findViewById<EditText>(R.id.edTKCK)
        // Each pair is a search text and the counter it must produce. A number finds one contract,
        // and an empty text returns to three, not five, so the chip filter still applies. A
        // lower-case part of a name finds one, and the name asserted below shows the match ignores
        // case.
        for ((text, shown) in listOf("0681021" to "1/1", "" to "3/3", "minh" to "1/1")) {
            // The text is set between gaining and losing focus, as typing would do, so listeners
            // on the text and on focus both fire.
            search.requestFocus()
            search.setText(text)
            search.clearFocus()
            // This advances the paused main looper's clock by two seconds, so any delayed task
            // posted by the text change comes due; idle() alone runs only tasks that are already
            // due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2_000))
            UiTestUtil.waitOnMain(10_000, "the search for \"$text\"") { page(bonds) == shown }
        }
        assertEquals("Trần Văn Minh", contracts(bonds.findViewById(R.id.rvContract)).single().name)

        server.received.clear()
        search.requestFocus()
        search.setText("zzz")
        search.clearFocus()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2_000))
        // An empty result is shown as a notice text inside the list view itself.
        UiTestUtil.waitOnMain(10_000, "no contract found") {
            UiTestUtil.visibleTexts(bonds.findViewById(R.id.rvContract)).any { it.second == "Không tìm thấy HĐ nào" }
        }
        // loadMore is read straight from the list fragment's presenter after the no-match search;
        // the test expects it to be true at that point.
        assertTrue("paging stops at an empty page", fragment(bonds, ListContractFragment::class.java).presenter.loadMore)
    }

    @Test
    fun listsTheContractsMaturingInTheChosenDates() {
        // Moving AP0002's maturity to today's date puts it in the maturing list, and the single()
        // below proves it is the only contract there.
        contract("AP0002").addProperty("maturity_date", LocalDate.now().format(dmy))
        val bonds = BondsUi.open().get()
        bonds.findViewById<RadioButton>(R.id.rbListContractEnd).isChecked = true
        UiTestUtil.waitOnMain(10_000, "maturing contracts") { page(bonds) == "1/1" }
        assertEquals("TP/2026/0002", contracts(bonds.findViewById(R.id.rvContract)).single().contract_no)
    }

    @Test
    fun showsAContractWithItsCashFlowAndTransferHistory() {
        val bonds = BondsUi.open().get()
        // R.id.content is the part of the row that gets the click; other tests click btnExtend or
        // layoutLiquid in the same row to start other jobs.
        clickContract(bonds, "TP/2026/0002", R.id.content)
        val info = follow<ContractInfoActivity>(bonds)
        UiTestUtil.waitOnMain(10_000, "the contract") { text(info, R.id.tvContractNo) == "TP/2026/0002" }
        assertEquals("Trần Văn Minh", text(info, R.id.tvFullName))
        val flow = fragment(info, CashFlowFragment::class.java).requireView()
        // The cash-flow list must show exactly these two texts, a date and an amount, in drawing
        // order.
        assertEquals(listOf("01/10/2027", "53,750,000"), UiTestUtil.visibleTexts(flow.findViewById<RecyclerView>(R.id.recyclerView)).map { it.second })
        val history = fragment(info, HistoryFragment::class.java).requireView()
        assertEquals("Chưa phát sinh lịch sử chuyển giao", history.findViewById<TextView>(R.id.tvNotify).text.toString())

        // The bonds activity is still live after the first info screen was followed, so a second
        // contract can be clicked from it.
        clickContract(bonds, "TP/2026/0003", R.id.content)
        val pending = follow<ContractInfoActivity>(bonds)
        UiTestUtil.waitOnMain(10_000, "the pending contract") { text(pending, R.id.tvContractNo) == "TP/2026/0003" }
        // The second contract's cash-flow notice must equal the app's own string resource, read
        // through the activity so the check follows that resource.
        assertEquals(pending.getString(R.string.txt_cash_flow_not_data),
            fragment(pending, CashFlowFragment::class.java).requireView().findViewById<TextView>(R.id.tvNotify).text.toString())
        // startsWith pins only the opening of the history notice, not its whole text.
        assertTrue(fragment(pending, HistoryFragment::class.java).requireView().findViewById<TextView>(R.id.tvNotify).text.startsWith("Dữ liệu lịch sử chuyển giao không khả dụng"))
    }

    @Test
    fun createsABuyContractThatTheListThenShows() {
        // The controller is kept so the bonds activity can be paused and resumed later, which
        // reloads its list.
        val controller = BondsUi.open()
        val add = BondsUi.addContract(controller.get(), "Nguyễn Thị Lan")
        // Before anything is typed, the amount field's hint shows 125,000,000 for this customer.
        assertEquals("125,000,000", add.findViewById<EditText>(R.id.edAmt).hint.toString())
        BondsUi.fillContract(add, "100000000")
        // After fillContract the rate field reads 7.5, although no rate is typed in this test.
        assertEquals("7.5", text(add, R.id.edRate))
        nextFrom(add, 0)

        // The second radio option lists registered bank accounts; they must load before page 1 can
        // advance.
        add.findViewById<RadioButton>(R.id.radioBtn2).isChecked = true
        UiTestUtil.waitOnMain(10_000, "the registered banks") { UiTestUtil.visibleTexts(add.findViewById(R.id.radiogroup)).isNotEmpty() }
        nextFrom(add, 1)
        // Pages count from 0: 0 is the contract, 1 the payment account, 2 the buy confirmation
        // showing the bond code, 3 the sell confirmation, and 4 is reached after sending.
        assertEquals(2, BondsUi.currentPage(add))
        assertEquals("PBD12501", fragment(add, ConfirmBuyFragment::class.java).requireView().findViewById<TextView>(R.id.tvBondCode).text.toString())
        nextFrom(add, 2)
        assertEquals(3, BondsUi.currentPage(add))
        // The sell confirmation shows a maturity twelve months after today, formatted as the
        // screen formats it.
        assertEquals(LocalDate.now().plusMonths(12).format(dmy),
            fragment(add, ConfirmSellFragment::class.java).requireView().findViewById<TextView>(R.id.tvMaturityDate).text.toString())
        nextFrom(add, 3)
        assertEquals(4, BondsUi.currentPage(add))

        // The sent form adds its contract as the last bond_contracts record, so last() reads what
        // it created.
        val created = server.db.getAsJsonArray("bond_contracts").last().asJsonObject
        assertEquals("100000000", created["amt"].asString)
        // The bank number and name come from the registered account chosen on page 1.
        assertEquals(listOf("0011004455667", "Vietcombank"), listOf(created["bank_no"].asString, created["bank_name"].asString))
        // After the pause and resume the bonds activity fetches its list again, and the counter
        // grows from five to six.
        controller.pause().resume()
        UiTestUtil.waitOnMain(10_000, "the new contract") { page(controller.get()) == "6/6" }
        // The new contract heads the list with the status text of a contract that has just been
        // sent.
        val row = contracts(controller.get().findViewById(R.id.rvContract)).first()
        assertEquals(created["contract_no"].asString, row.contract_no)
        assertEquals("Chờ xử lý", row.status_text)
    }

    @Test
    fun extendsAContractFromItsMaturity() {
        val controller = BondsUi.open()
        // btnExtend in the contract's row opens the extension screen for that contract.
        clickContract(controller.get(), "TP/2026/0002", R.id.btnExtend)
        val extend = follow<ExtendContractActivity>(controller.get())
        // The extension date is filled from the contract's maturity once its detail has loaded.
        UiTestUtil.waitOnMain(10_000, "the contract's detail") { text(extend, R.id.edExtendDate) == "01/10/2027" }
        pick(extend.findViewById(R.id.edTerm), "6 tháng")
        pick(extend.findViewById(R.id.edTypeTerm), "Cuối kỳ")
        pick(extend.findViewById(R.id.edPolicy), "Chính sách tiêu chuẩn")
        // Once term, payment type and policy are all chosen, the rate field fills with 6.8.
        UiTestUtil.waitOnMain(10_000, "the rate") { text(extend, R.id.edRate) == "6.8" }
        nextFrom(extend, 0)
        nextFrom(extend, 1)
        // The new due date is six months, the chosen term, after the extension date read above.
        assertEquals("01/04/2028", fragment(extend, ConfirmExtendFragment::class.java).requireView().findViewById<TextView>(R.id.tvDueDate).text.toString())
        nextFrom(extend, 2)
        assertEquals(3, BondsUi.currentPage(extend))

        controller.pause().resume()
        UiTestUtil.waitOnMain(10_000, "the extension") { page(controller.get()) == "6/6" }
        val rows = contracts(controller.get().findViewById(R.id.rvContract))
        // The extension appears as a new contract, numbered as the old one plus /GH and listed
        // first. Its start is the old maturity and its maturity is six months later.
        assertEquals("TP/2026/0002/GH", rows.first().contract_no)
        assertEquals("01/10/2027 - 01/04/2028", "${rows.first().due_date} - ${rows.first().maturity_date}")
        // The original contract's allow_extend drops to 0, so it cannot be extended again.
        assertEquals(0, rows.first { it.contract_no == "TP/2026/0002" }.allow_extend)
    }

    @Test
    fun liquidatesPartOfAContractWithItsBreakdowns() {
        // A start seven months ago with a 24-month term puts the contract mid-term on whatever day
        // the test runs.
        val start = LocalDate.now().minusMonths(7)
        contract("AP0001").apply {
            addProperty("due_date", start.format(dmy))
            addProperty("maturity_date", start.plusMonths(24).format(dmy))
        }
        val controller = BondsUi.open()
        clickContract(controller.get(), "TP/2026/0001", R.id.layoutLiquid)
        // Clicking layoutLiquid first loads the contract. The wait uses peek so it does not
        // consume the intent that follow reads next.
        UiTestUtil.waitOnMain(10_000, "the contract info") { shadowOf(controller.get()).peekNextStartedActivity()?.component?.className == LiquidActivity::class.java.name }
        val liquid = follow<LiquidActivity>(controller.get())
        UiTestUtil.settle()
        val amount = liquid.findViewById<EditText>(R.id.txtAmtRemain)
        amount.requestFocus()
        amount.setText("50000000")
        amount.clearFocus()
        UiTestUtil.waitOnMain(10_000, "the preview") { text(liquid, R.id.txtC_MATURITY_DATE).isNotEmpty() }
        // With 50,000,000 typed, the preview's remaining amount reads 150,000,000.
        assertEquals("150,000,000", text(liquid, R.id.txtC_AMT_REMAIN))

        // Each breakdown field opens a dialog with the paired title; dismissing it makes sure the
        // next field's dialog is the latest one.
        for ((field, title) in listOf(R.id.txtC_AMT_INCOME to "Số tiền đã nhận (1)", R.id.txtC_INTEREST_PAID to "Số tiền đã nhận (2)",
                R.id.txtC_AMT_INS to "Bồi hoàn bảo hiểm", R.id.txtC_AMT_WILL_RECEIVE to "Số tiền còn lại", R.id.txtC_AMT_CKCG_UT to "CKCG/Tạm ứng")) {
            liquid.findViewById<View>(field).performClick()
            UiTestUtil.dialogWith(title).dismiss()
        }
        // Continue walks three steps in turn: the amount page, the money-account fragment, then
        // the confirmation fragment, which sends the liquidation.
        liquid.findViewById<View>(R.id.txtContinue).performClick()
        UiTestUtil.settle()
        fragment(liquid, MoneyAccountChanges::class.java).requireView().findViewById<View>(R.id.txtContinue).performClick()
        UiTestUtil.settle()
        fragment(liquid, ConfirmmationLiquid::class.java).requireView().findViewById<View>(R.id.txtContinue).performClick()
        UiTestUtil.dialogWith("Quý khách đã thanh lý thành công!")
        // The server's record now holds the reduced remaining amount as plain digits, without
        // separators.
        assertEquals("150000000", contract("AP0001")["amt_remain"].asString)

        controller.pause().resume()
        UiTestUtil.waitOnMain(10_000, "the lower remaining amount") {
            contracts(controller.get().findViewById(R.id.rvContract)).any { it.contract_no == "TP/2026/0001" && it.amt_remain == "150000000" }
        }
    }

    @Test
    fun countsTheTeamsCustomersAndContracts() {
        val bonds = BondsUi.open().get()
        // The report option shows team totals: four contracts and 400,000,000 remaining, with the
        // customer section hidden.
        bonds.findViewById<RadioButton>(R.id.rbReport).isChecked = true
        UiTestUtil.waitOnMain(10_000, "the totals") { text(bonds, R.id.tvAmtRemain) == "400,000,000" }
        assertEquals("4", text(bonds, R.id.tvContractSize))
        assertEquals(View.GONE, bonds.findViewById<View>(R.id.viewCustomer).visibility)
        // Restricting to the direct option drops one contract and 30,000,000 from the totals,
        // leaving 3 and 370,000,000.
        pick(bonds.findViewById(R.id.edSearch), "Trực tiếp")
        UiTestUtil.waitOnMain(10_000, "the direct totals") { text(bonds, R.id.tvAmtRemain) == "370,000,000" }
        assertEquals("3", text(bonds, R.id.tvContractSize))
    }
}
