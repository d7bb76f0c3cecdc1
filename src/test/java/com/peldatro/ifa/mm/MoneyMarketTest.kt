/*
 * Drives the money-market screen under Robolectric against the in-process test server: it logs in
 * through TestSession, builds MMActivity and checks visible text, list rows and which API names
 * reached the server. mm() must run before the view helpers, because it sets the lateinit screen
 * they use as their default root. Tabs are switched by checking radio buttons, and popups and
 * filters are driven through UiTestUtil. follow() picks up the activity a click started, and later
 * lookups pass it as root. Loads finish asynchronously, so checks wait on the main thread for a
 * text or for an entry in server.received.
 */
package com.peldatro.ifa.mm

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.DataSet
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.peldatro.ifa.R
import com.peldatro.ifa.TestServer
import com.peldatro.ifa.TestSession
import com.peldatro.ifa.UiTestUtil
import com.peldatro.ifa.UiTestUtil.follow
import com.peldatro.ifa.services.entity.MmAppendixRes
import com.peldatro.ifa.ui.product.mm.MMActivity
import com.peldatro.ifa.ui.product.mm.report.aum.AumActivity
import com.peldatro.ifa.ui.product.mm.report.group.GroupReportMmOverviewActivity
import com.peldatro.ifa.ui.product.mm.report.group.MMReportGroupContractActivity
import com.peldatro.ifa.ui.product.mm.report.treeview.GraphViewActivity
import com.peldatro.ifa.widget.slimadapter.SlimAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.time.LocalDate
import standin.array

/** The money-market screen (MMActivity): portfolio, maturing contracts, statistics, AUM, reports. */
@RunWith(RobolectricTestRunner::class)
class MoneyMarketTest {
    /**
     * JUnit creates a new instance for each test method, so the server is reset once per test and
     * database edits made by one test do not carry into the next.
     */
    private val server = TestServer.reset()
    /**
     * mm() sets this, and the AUM test later points it at AumActivity, so view, text and waitText
     * default to whichever screen is current.
     */
    private lateinit var screen: Activity

    private fun <T : View> view(id: Int, root: Activity = screen): T = root.findViewById(id)
    private fun text(id: Int, root: Activity = screen) = view<TextView>(id, root).text.toString()
    /**
     * Polls the main thread for up to 10 s until the TextView shows exactly value. The resource
     * entry name only labels the failure message. A missing view counts as not yet matching rather
     * than throwing.
     */
    private fun waitText(id: Int, value: String, root: Activity = screen) =
        UiTestUtil.waitOnMain(10_000, "\"$value\" in ${root.resources.getResourceEntryName(id)}") {
            root.findViewById<TextView>(id)?.text?.toString() == value
        }

    /** Runs the main looper's clock on by [ms], for the screens' delayed loads. */
    private fun later(ms: Long) {
        // Advancing the paused main looper fires posted delayed work, such as a delayed search,
        // and settle then lets the work that follows it run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        UiTestUtil.settle()
    }

    /**
     * Logs in first so the activity starts with a session. It returns only after the portfolio
     * request reached the server, so callers can wait on the first page right away.
     */
    private fun mm(user: String = "ifa01", password: String = "Abc123"): MMActivity {
        TestSession.login(user, password)
        return Robolectric.buildActivity(MMActivity::class.java).setup().get().also {
            screen = it
            UiTestUtil.waitOnMain(10_000, "portfolio") { "API.IFA_LIST_APPENDIX" in server.received }
            UiTestUtil.settle()
        }
    }

    private fun tab(id: Int) {
        // Checking the radio button goes through the screen's own change listener, the same path
        // as a tap.
        view<RadioButton>(id).isChecked = true
        UiTestUtil.settle()
    }

    /**
     * Reads rows straight from the SlimAdapter and drops items of any other type.
     */
    private fun rows(list: Int, root: Activity = screen): List<MmAppendixRes> {
        val adapter = view<RecyclerView>(list, root).adapter as SlimAdapter
        return (0 until adapter.itemCount).mapNotNull { adapter.getItem(it) as? MmAppendixRes }
    }

    /** Clicks the view with [id] that holds the visible text [label]. */
    private fun clickAround(root: View, label: String, id: Int) {
        // Takes the first visible text equal to label and climbs its parents to the view with id.
        // It fails if no such text is shown, or if the climb passes the root without meeting id.
        var v: View = UiTestUtil.visibleTexts(root).first { it.second == label }.first
        while (v.id != id) v = v.parent as View
        v.performClick()
        UiTestUtil.settle()
    }

    /**
     * Opens the field's popup by clicking it, then chooses option by its text.
     */
    private fun pick(field: Int, option: String) {
        view<TextView>(field).performClick()
        UiTestUtil.settle()
        UiTestUtil.pickFromPopup(option)
        UiTestUtil.settle()
    }

    /**
     * Returns the JSON object held in the server's data rather than a copy, so edits made through
     * it change what the server answers later.
     */
    private fun appendix(no: String) = server.db.getAsJsonArray("mm_appendices").map { it.asJsonObject }.first { it.get("no").asString == no }

    @Test
    fun portfolioListsTheOwnContractsAndNarrowsToACollaborator() {
        mm()
        // The label reaches 7/7 once the whole list for ifa01 is in, and MM-0003 comes first in
        // the default order.
        waitText(R.id.tvPage, "7/7")
        assertEquals("MM-0003", rows(R.id.rvContract).first().C_APPENDIX_NO)
        assertTrue("API.IFA_SUGGESTED_ACCOUNT" in server.received)
        // Reads a private field by reflection to check that the account-search adapter exists once
        // the suggested-account request has been made.
        assertNotNull(MMActivity::class.java.getDeclaredField("adapterAccountSearch").apply { isAccessible = true }.get(screen))

        // Opening the filter first loads the adviser tree, and picking CTV01 narrows the list to
        // that collaborator's two accounts.
        view<View>(R.id.llFilterID).performClick()
        UiTestUtil.waitOnMain(10_000, "collaborators") { "API.IFA_LIST_WA_TREE" in server.received }
        UiTestUtil.settle()
        UiTestUtil.pickFromPopup("CTV01")
        waitText(R.id.tvPage, "2/2")
        assertEquals(setOf("068104", "068105"), rows(R.id.rvContract).map { it.C_ACCOUNT }.toSet())
    }

    @Test
    fun listsTheContractsEndingInTheChosenDays() {
        // The maturity edit must come before mm(), because the list is fetched when the screen
        // opens.
        appendix("MM-0002").addProperty("mature_date", LocalDate.now().toString())
        mm()
        tab(R.id.rbListContractEnd)
        waitText(R.id.tvPage, "1/1")
        assertEquals("MM-0002", rows(R.id.rvContract).single().C_APPENDIX_NO)
        // This column label shows only in the ending-contracts list.
        assertTrue(UiTestUtil.visibleTexts(screen.window.decorView).any { it.second == "Giá trị trước đáo hạn/thanh lý" })
    }

    @Test
    fun countsTheContractsByKindOfAdviserAndShowsTheOwnAum() {
        mm()
        tab(R.id.rbReport)
        waitText(R.id.tvAmtRemain, "2,170,000,000")
        assertEquals("7", text(R.id.tvContractSize))
        view<EditText>(R.id.edSearch).performClick()
        UiTestUtil.settle()
        // Picking the collaborator kind drops the amount from 2,170,000,000 to 1,000,000,000 and
        // hides the customer view.
        UiTestUtil.pickFromPopup("Cộng tác viên")
        waitText(R.id.tvAmtRemain, "1,000,000,000")
        assertEquals(View.GONE, view<View>(R.id.viewCustomer).visibility)

        // The second tab shows the own AUM of 1,700,000,000.
        view<TabLayout>(R.id.tabLayout).let { it.selectTab(it.getTabAt(1)) }
        UiTestUtil.settle()
        waitText(R.id.tvAumValue, "1,700,000,000")
    }

    @Test
    fun reportOverviewDrawsTheTeamSplitAChildAndTheHistory() {
        mm()
        tab(R.id.rbMmReport)
        // The total is the own part plus the sub-advisers' part: 1,700,000,000 + 470,000,000 =
        // 2,170,000,000, which is why the pie has two slices.
        waitText(R.id.tvTotalAmount, "2,170,000,000")
        assertEquals("1,700,000,000", text(R.id.tvSelfAmt))
        assertEquals("470,000,000", text(R.id.tvChilAmt))
        assertEquals(2, view<PieChart>(R.id.chart).data!!.dataSet.entries.size)

        // Expanding shows the child row carrying the sub-advisers' 470,000,000.
        view<View>(R.id.imgExpand).performClick()
        waitText(R.id.tvAmt, "470,000,000")

        view<View>(R.id.btnChart).performClick()
        // The history chart is a dialog found by its "1 tháng" text. Its data comes only after the
        // history request, so the wait must come before reading the suffix and the five points.
        val chart = UiTestUtil.dialogWith("1 tháng")
        UiTestUtil.waitOnMain(10_000, "history") { "API.IFA_ADVISOR_REPORT_HIST" in server.received }
        UiTestUtil.settle()
        assertEquals("Tỉ đồng", chart.findViewById<TextView>(R.id.tvSuffix).text.toString())
        assertEquals(5, (chart.findViewById<LineChart>(R.id.chart).data!!.dataSets[0] as DataSet<*>).entries.size)
    }

    @Test
    fun groupReportsListTheOwnAndTheSubAdvisersContracts() {
        mm()
        tab(R.id.rbMmReport)
        waitText(R.id.tvTotalAmount, "2,170,000,000")
        view<View>(R.id.viewMine).performClick()
        // follow returns the activity started from screen. Because screen stays MMActivity,
        // lookups on the new screen pass it as root.
        val mine = follow<MMReportGroupContractActivity>(screen)
        waitText(R.id.tvPage, "7/7", mine)
        assertEquals("Bản thân", text(R.id.tvTitle, mine))
        assertEquals("1,700,000,000", text(R.id.tvAmt, mine))

        // The group report for the sub-advisers totals 470,000,000, and its tree shows IFA01 with
        // WA01 below it.
        view<View>(R.id.viewMore).performClick()
        val group = follow<Activity>(screen)
        waitText(R.id.tvPage, "2/2", group)
        assertEquals("470,000,000", text(R.id.tvAmt, group))
        val tree = UiTestUtil.visibleTexts(view(R.id.rvTree, group)).map { it.second }
        assertTrue(tree.containsAll(listOf("IFA01", "WA01")))
    }

    @Test
    fun treeViewOpensASubAdvisersGroupReport() {
        mm()
        tab(R.id.rbMmReport)
        waitText(R.id.tvTotalAmount, "2,170,000,000")
        view<View>(R.id.btnGrapView).performClick()
        val graph = follow<GraphViewActivity>(screen)
        UiTestUtil.waitOnMain(10_000, "tree") { "API.IFA_LIST_WA_TREE" in server.received }
        UiTestUtil.settle()
        // Tapping IFA01 expands it so WA01 can be tapped. WA01's share is 470,000,000 /
        // 2,170,000,000 ≈ 0.2166, shown as 21.7%.
        UiTestUtil.click(graph.window.decorView, "IFA01")
        UiTestUtil.settle()
        UiTestUtil.click(graph.window.decorView, "WA01")
        val popup = UiTestUtil.dialogWith("Hoàng Văn Em (WA01)")
        UiTestUtil.waitOnMain(10_000, "share") { popup.findViewById<TextView>(R.id.tvPercent).text.contains("21.7%") }

        popup.findViewById<View>(R.id.btnReport).performClick()
        val report = follow<GroupReportMmOverviewActivity>(graph)
        waitText(R.id.tvTotalAmount, "470,000,000", report)
        // A report opened for a sub-adviser hides the AUM button.
        assertEquals(View.GONE, view<View>(R.id.btnAum, report).visibility)
    }

    @Test
    fun aGroupReportsLongTreeDrawsOnlyItsLastNodeAsFinished() {
        // The report is built directly with WX40 as its extra, without MMActivity, so only the
        // session is needed first.
        TestSession.login()
        // A chain of 40 advisers below IFA01: many more rows than the screen holds.
        val advisers = server.db.array("advisers")
        for (i in 1..40) advisers.add(JsonObject().apply {
            addProperty("mkt_id", "WX$i")
            addProperty("mkt_name", "Cấp $i")
            addProperty("mkt_id_manager", if (i == 1) "IFA01" else "WX${i - 1}")
            addProperty("type", "WA")
            addProperty("active", 1)
        })
        val report = Robolectric.buildActivity(GroupReportMmOverviewActivity::class.java,
            Intent().putExtra(GraphViewActivity.MK_ID, "WX40")).setup().get()
        val tree = view<RecyclerView>(R.id.rvTree, report)
        // More than 40 items means the 40 added advisers plus at least IFA01 are in the tree.
        UiTestUtil.waitOnMain(10_000, "the tree") { (tree.adapter?.itemCount ?: 0) > 40 }
        // Scrolled to the last node and back up, the cells are drawn again from recycled views.
        tree.scrollToPosition(tree.adapter!!.itemCount - 1)
        UiTestUtil.settle()
        // Scrolling up 100 × 60 px = 6,000 px rebinds many recycled cells. Any name drawn in the
        // finished colour is collected, so a cell that kept an old colour would add a name other
        // than WX40.
        val finished = mutableSetOf<String>()
        repeat(100) {
            tree.scrollBy(0, -60)
            (0 until tree.childCount).mapNotNull { tree.getChildAt(it).findViewById<TextView>(R.id.tvName1) }
                .filter { it.currentTextColor == Color.parseColor("#21D0D0") }.forEach { finished += it.text.toString() }
        }
        assertEquals(setOf("WX40"), finished)
    }

    @Test
    fun aumSearchNeedsAKnownAdviserAndSplitsSelfFromGroup() {
        mm()
        tab(R.id.rbMmReport)
        waitText(R.id.tvTotalAmount, "2,170,000,000")
        view<View>(R.id.btnAum).performClick()
        val aum = follow<AumActivity>(screen)
        // Reassigns screen so the helpers below default to the AUM activity.
        screen = aum
        UiTestUtil.settle()
        val tabs = view<TabLayout>(R.id.tabLayout)
        tabs.selectTab(tabs.getTabAt(1))
        // Switching tabs with an empty search shows this toast. After ZZZ is typed, 400 ms of
        // looper time lets the delayed search run, so the next switch reports no match.
        assertEquals("Xin nhập số ID hoặc tên TVTC ", ShadowToast.getTextOfLatestToast())
        view<EditText>(R.id.edSearch).setText("ZZZ")
        later(400)
        tabs.selectTab(tabs.getTabAt(0))
        assertEquals("Không tìm thấy TVTC", ShadowToast.getTextOfLatestToast())

        // The lower-case ifa01 is offered as IFA01. Picking it shows the own 1,700,000,000 on the
        // first tab and the group's 2,170,000,000 on the second.
        view<EditText>(R.id.edSearch).setText("ifa01")
        later(400)
        UiTestUtil.click(view(R.id.recyclerView), "Nguyễn Văn An - IFA01")
        later(400)
        waitText(R.id.tvAumValue, "1,700,000,000")
        tabs.selectTab(tabs.getTabAt(1))
        waitText(R.id.tvAumValue, "2,170,000,000")
    }

    @Test
    fun portfolioFiltersByStatusDatesAndAccountAndSortsByAmountOrDate() {
        mm()
        waitText(R.id.tvPage, "7/7")
        pick(R.id.edSortDate, "Ngày gửi cũ nhất")
        waitText(R.id.edSortDate, "Ngày gửi cũ nhất")
        UiTestUtil.waitOnMain(10_000, "oldest first") { rows(R.id.rvContract).take(2).map { it.C_APPENDIX_NO } == listOf("MM-0003", "MM-0004") }
        pick(R.id.edSortValue, "Giá trị giảm dần")
        UiTestUtil.waitOnMain(10_000, "largest first") { rows(R.id.rvContract).firstOrNull()?.C_APPENDIX_NO == "MM-0005" }
        // Checks the whole list is ordered by descending amount, not only its first row.
        val amounts = rows(R.id.rvContract).map { it.C_AMT.toLong() }
        assertEquals(amounts.sortedDescending(), amounts)

        fun filter(): View {
            view<View>(R.id.ivFilter).performClick()
            UiTestUtil.settle()
            // The filter is a child fragment tagged Filter inside the list fragment in container.
            // It is looked up again after each icon click.
            val list = (screen as FragmentActivity).supportFragmentManager.findFragmentById(R.id.container)!!
            return list.childFragmentManager.findFragmentByTag("Filter")!!.requireView()
        }
        var dialog = filter()
        // Clicks the rlButton row around the status label rather than the label itself.
        clickAround(dialog, "Đã thanh lý", R.id.rlButton)
        dialog.findViewById<View>(R.id.btnApply).performClick()
        waitText(R.id.tvPage, "1/1")
        assertEquals("MM-0004", rows(R.id.rvContract).single().C_APPENDIX_NO)

        dialog = filter()
        dialog.findViewById<View>(R.id.btnReset).performClick()
        waitText(R.id.tvPage, "7/7")
        dialog = filter()
        dialog.findViewById<View>(R.id.tvFromDate).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            // DatePicker months start at zero, so month 5 is the sixth month, shown as 06 in the
            // day/month/year text.
            updateDate(2025, 5, 1)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        UiTestUtil.settle()
        assertEquals("01/06/2025", dialog.findViewById<TextView>(R.id.tvFromDate).text.toString())
        dialog.findViewById<View>(R.id.btnApply).performClick()
        waitText(R.id.tvPage, "3/3")

        // Focus changes around setText trigger the account search. 2,100 ms of looper time lets
        // its delay pass, leaving only MM-0005.
        view<EditText>(R.id.edTKCK).apply { requestFocus(); setText("068104"); clearFocus() }
        later(2_100)
        waitText(R.id.tvPage, "1/1")
        assertEquals("MM-0005", rows(R.id.rvContract).single().C_APPENDIX_NO)
    }

    @Test
    fun theReportTabShowsOnlyForAnAdviserWithSubAdvisers() {
        mm()
        UiTestUtil.waitOnMain(10_000, "report tab") { view<View>(R.id.rbMmReport).visibility == View.VISIBLE }
        // Clearing the received list makes the tree wait below match only the request made for
        // ctv01.
        server.received.clear()
        // mm() builds a second MMActivity and points screen at it.
        mm("ctv01", "Ctv123")
        UiTestUtil.waitOnMain(10_000, "tree") { "API.IFA_LIST_WA_TREE" in server.received }
        UiTestUtil.settle()
        assertEquals(View.GONE, view<View>(R.id.rbMmReport).visibility)
    }
}
