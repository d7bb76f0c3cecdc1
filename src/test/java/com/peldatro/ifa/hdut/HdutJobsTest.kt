/*
 * Exercises the fund contract screen through the HdutUi helpers against a reset TestServer.
 * Today's date is removed from fund_holidays at construction so that a wizard opened today is not
 * refused its deposit date. Activities started by taps are not launched automatically: the tests
 * build them from shadowOf(...).nextStartedActivity and drive them directly. The tests cover the
 * paged list with its filter and detail pages, the statistics per group, and the creation wizard
 * through to the stored record and the refreshed list.
 */
package com.peldatro.ifa.hdut

import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.peldatro.ifa.R
import com.peldatro.ifa.TestServer
import com.peldatro.ifa.TestSession
import com.peldatro.ifa.UiTestUtil
import com.peldatro.ifa.hdut.HdutUi.pick
import com.peldatro.ifa.hdut.HdutUi.text
import com.peldatro.ifa.hdut.HdutUi.waitText
import com.peldatro.ifa.ui.product.hdut.detail.ContractHdutDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.array
import standin.objects
import standin.str
import java.text.SimpleDateFormat
import java.util.Date

/** The fund (HĐUT) screen's jobs: the contract list with its filter, paging and detail; the statistics; a new contract. */
@RunWith(RobolectricTestRunner::class)
class HdutJobsTest {
    private val server = TestServer.reset().apply {
        // Formatted as dd/MM/yyyy so it compares equal with the strings stored in fund_holidays.
        val today = SimpleDateFormat("dd/MM/yyyy").format(Date())
        db.array("fund_holidays").removeAll { it.asString == today }
    }

    private fun detailOf(hdut: android.app.Activity, row: String): ContractHdutDetailActivity {
        // The tap has to come first: it is what records the intent that the detail activity is
        // built from.
        HdutUi.tap(hdut.window.decorView, row)
        return Robolectric.buildActivity(ContractHdutDetailActivity::class.java, shadowOf(hdut).nextStartedActivity).setup().get()
    }

    @Test
    fun listsPagesFiltersAndOpensTheTeamsContracts() {
        val first = server.db.objects("fund_contracts").first()
        // Adds 20 copies of the first contract with appendices UT0001-02 to UT0001-21; with the 5
        // fixture contracts that makes 25, shown 20 to a page.
        repeat(20) { i -> server.db.array("fund_contracts").add(first.deepCopy().apply { addProperty("appendix_no", "UT0001-%02d".format(i + 2)) }) }
        TestSession.login()
        val hdut = HdutUi.openHdut().get()
        waitText(hdut, R.id.tvPage, "20/25")

        // UT0003-01's contract has no assets, so its info icon only shows a toast.
        val noAssets = detailOf(hdut, "PL UT0003-01")
        waitText(noAssets, R.id.tvFullName, "Trần Văn Minh")
        noAssets.findViewById<View>(R.id.ivInfo).performClick()
        assertEquals("Không có tài sản ủy thác", ShadowToast.getTextOfLatestToast())

        // Index 19 is the last row of the first page, and reaching it loads the other 5.
        hdut.findViewById<RecyclerView>(R.id.rvContract).scrollToPosition(19)
        waitText(hdut, R.id.tvPage, "25/25")

        hdut.findViewById<View>(R.id.ivFilter).performClick()
        // The filter opens as a dialog fragment in the list fragment's child manager under the tag
        // "Filter", and the settle gives it time to be added.
        UiTestUtil.settle(100)
        val list = hdut.supportFragmentManager.findFragmentById(R.id.container)!!
        val filter = list.childFragmentManager.findFragmentByTag("Filter") as DialogFragment
        HdutUi.tap(filter.requireView(), "Hiệu lực")
        HdutUi.tap(filter.requireView(), "Áp dụng")
        // With the status filter applied, 23 contracts match, shown 20 to a page.
        waitText(hdut, R.id.tvPage, "20/23")
        // Scrolls back so that the row tapped next is laid out; tap only finds visible text.
        hdut.findViewById<RecyclerView>(R.id.rvContract).scrollToPosition(0)

        val withAssets = detailOf(hdut, "PL UT0002-01")
        waitText(withAssets, R.id.tvFullName, "Nguyễn Thị Lan")
        assertEquals("Ủy thác chỉ định", text(withAssets, R.id.tvValueRow1))
        withAssets.findViewById<View>(R.id.ivInfo).performClick()
        // With assets, the info icon shows them in viewHelper instead of a toast.
        val assets = UiTestUtil.visibleTexts(withAssets.findViewById(R.id.viewHelper)).map { it.second }
        assertTrue(assets.toString(), assets.containsAll(listOf("PDT 2025-01", "HĐMB 01/07/2025")))
    }

    @Test
    fun theStatisticsTabCountsTheAppendicesOfEachGroup() {
        TestSession.login()
        val hdut = HdutUi.openHdut().get()
        UiTestUtil.click(hdut.window.decorView, "Thống kê")
        // The unfiltered statistics count 6 with 1,850,000,000 remaining; the chosen group narrows
        // this to 1 and 200,000,000.
        waitText(hdut, R.id.tvContractSize, "6")
        assertEquals("1,850,000,000", text(hdut, R.id.tvAmtRemain))
        hdut.findViewById<View>(R.id.edSearch).performClick()
        pick("Cấp dưới")
        waitText(hdut, R.id.tvContractSize, "1")
        assertEquals("200,000,000", text(hdut, R.id.tvAmtRemain))
    }

    @Test
    fun createsAContractThatTheListThenShows() {
        TestSession.login()
        // The controller is kept so that the list activity can be paused and resumed at the end.
        val screen = HdutUi.openHdut()
        val hdut = screen.get()
        waitText(hdut, R.id.tvPage, "5/5")
        val wizard = HdutUi.openWizard(hdut)
        HdutUi.pickCustomer(wizard, "Nguyễn Thị Lan")
        // The care manager is filled from the chosen customer.
        assertEquals("IFA01 - Nguyễn Văn An", text(wizard, R.id.snpCustomerCare))
        wizard.findViewById<EditText>(R.id.edAmt).setText("100000000")
        wizard.findViewById<View>(R.id.edTrustType).performClick(); pick("Ủy thác toàn quyền")
        wizard.findViewById<View>(R.id.edProduct).performClick(); pick("Ủy thác linh hoạt")
        wizard.findViewById<View>(R.id.edTypeTerm).performClick(); pick("12 tháng")
        // The rate is filled in from the 12-month policy when the term is chosen.
        assertEquals("8", text(wizard, R.id.edRate))
        wizard.findViewById<View>(R.id.edRefContract).performClick(); pick("Lập mới")
        wizard.findViewById<android.widget.RadioButton>(R.id.rbSmartOne).isChecked = true

        val next = wizard.findViewById<android.widget.Button>(R.id.btnNext)
        // Each press of btnNext moves the pager one page on, so two presses reach the summary,
        // where the button caption changes.
        next.performClick() // the receiving account: the securities account, as set by default
        next.performClick() // the summary
        assertEquals("Gửi", next.text.toString())
        assertEquals("Ủy thác linh hoạt", text(wizard, R.id.tvProduct))
        assertEquals("Ký qua SmartOne", text(wizard, R.id.tvMethod))
        next.performClick()
        // Page index 3 is the result page, reached once the send has been answered.
        UiTestUtil.waitOnMain(10_000, "the result page") { wizard.findViewById<ViewPager>(R.id.viewPager).currentItem == 3 }
        UiTestUtil.click(wizard.window.decorView, "Hoàn tất")
        assertTrue(wizard.isFinishing)

        // The new contract is appended last, and its fields are compared as strings.
        val made = server.db.objects("fund_contracts").last()
        assertEquals(listOf("068101", "UTF01", "12", "100000000", "IFA01", "PENDING"),
            listOf("cust_code", "product_code", "term", "amount", "mkt_id", "status").map { made.str(it) })
        // Pausing and resuming the list activity makes it reload, which now shows 6 contracts
        // including the new appendix.
        screen.pause().resume()
        waitText(hdut, R.id.tvPage, "6/6")
        assertTrue(UiTestUtil.visibleTexts(hdut.window.decorView).any { it.second == "PL UT0008-01" })
    }
}
