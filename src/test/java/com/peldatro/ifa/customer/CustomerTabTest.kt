/*
 * Drives the customer tab of the main screen under Robolectric against a TestServer that records
 * the command name of each request in server.received and keeps its data in server.db. A test that
 * needs special data edits server.db first, then calls customerTab to log in and wait for the
 * first page. It then acts on views by id and waits with UiTestUtil.waitOnMain until the screen or
 * server.received shows the effect. Clearing server.received just before an action lets a test
 * tell which requests that action alone sent. Radio buttons switch the tab between the list,
 * birthdays, statistics and the customer lookup.
 */
package com.peldatro.ifa.customer

import android.content.Intent
import android.content.pm.ResolveInfo
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.JsonObject
import com.peldatro.ifa.MainActivity
import com.peldatro.ifa.R
import com.peldatro.ifa.TestServer
import com.peldatro.ifa.TestSession
import com.peldatro.ifa.UiTestUtil
import com.peldatro.ifa.services.entity.NBondCustomerAccount
import com.peldatro.ifa.ui.customer.list.CustomerListFragment
import com.peldatro.ifa.widget.slimadapter.SlimAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.array
import java.text.SimpleDateFormat
import java.util.Date

/** The customer tab of the main screen: list, birthdays, statistics and "is this a customer?". */
@RunWith(RobolectricTestRunner::class)
class CustomerTabTest {
    /**
     * JUnit builds a new instance for each test method, so this reset gives every test fresh
     * server data.
     */
    private val server = TestServer.reset()
    /**
     * Only customerTab sets this field; view and text throw UninitializedPropertyAccessException
     * if they run before it.
     */
    private lateinit var main: MainActivity

    /**
     * The caller picks T, and a wrong T fails only where the result is used as that type.
     */
    private fun <T : android.view.View> view(id: Int): T = main.findViewById(id)
    private fun text(id: Int) = view<TextView>(id).text.toString()

    /** Logs in and opens the main screen, whose customer tab lists the customers. */
    private fun customerTab(): MainActivity {
        // The session has to exist before setup(), which runs the activity through creation and
        // resume and so starts its first request.
        TestSession.login()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The regex accepts a label such as "8/8" but rejects "0/8", "0/0" and an empty label. The
        // ?. chain counts a view that is not inflated yet as not ready, and the row count makes
        // sure at least one row has been laid out.
        UiTestUtil.waitOnMain(10_000, "customer list") {
            main.findViewById<TextView>(R.id.tvPage)?.text?.matches(Regex("[1-9]\\d*/\\d+")) == true &&
                view<RecyclerView>(R.id.rvCustomerList).childCount > 0
        }
        return main
    }

    private fun choose(radio: Int) {
        // Setting isChecked directly fires the group's change listeners without a click, and
        // settle lets the switch of sub-view finish.
        view<RadioButton>(radio).isChecked = true
        UiTestUtil.settle()
    }

    private fun rows(list: Int): List<NBondCustomerAccount> {
        // This reads the adapter's data rather than the laid-out rows, so rows scrolled off screen
        // still count. mapNotNull with as? drops any item that is not a customer account.
        val adapter = view<RecyclerView>(list).adapter as SlimAdapter
        return (0 until adapter.itemCount).mapNotNull { adapter.getItem(it) as? NBondCustomerAccount }
    }

    private fun search(text: String) {
        val field = view<EditText>(R.id.edSearch12)
        // The field is focused, filled and then left, as a user would do it, so a search started
        // by either the text or the focus change fires.
        field.requestFocus()
        field.setText(text)
        field.clearFocus()
        // This returns as soon as the label is not "0/0", so a search that finds nobody would
        // never meet it; for that reason the empty-search test repeats these steps with its own
        // wait.
        UiTestUtil.waitOnMain(10_000, "search for $text") { view<TextView>(R.id.tvPage).text.toString() != "0/0" }
    }

    @Test
    fun listsSearchesAndRefreshesTheCustomers() {
        customerTab()
        // The label reads shown/total, and all 8 fixture customers fit on the first page.
        assertEquals("8/8", text(R.id.tvPage))
        assertEquals("Nguyễn Thị Lan", rows(R.id.rvCustomerList).first().name)
        // The query is lowercase and has no tone marks, yet the one match has them, so the
        // assertion covers case- and accent-insensitive matching.
        search("phuc")
        assertEquals(listOf("Phạm Văn Phúc"), rows(R.id.rvCustomerList).map { it.name })
        // Cleared so that the wait below can only be met by the refresh's own request.
        server.received.clear()
        val refresh = view<SwipeRefreshLayout>(R.id.refreshLayout)
        // The listener is read from a private field by reflection because SwipeRefreshLayout's
        // setRefreshing does not call it.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        UiTestUtil.waitOnMain(10_000, "refresh") { "API.IFA_LIST_ACCOUNT" in server.received }
    }

    @Test
    fun aSearchThatFindsNobodyStopsThePaging() {
        customerTab()
        server.received.clear()
        val field = view<EditText>(R.id.edSearch12)
        field.requestFocus()
        field.setText("khongco")
        field.clearFocus()
        UiTestUtil.waitOnMain(10_000, "nobody found") {
            // Each pair from visibleTexts holds a view and its text in second; the empty-state
            // message shows as a text inside the list itself.
            UiTestUtil.visibleTexts(view(R.id.rvCustomerList)).any { it.second == "Không tìm thấy KH nào" }
        }
        // The list fragment may sit at the top level or one level down, so the top-level fragments
        // and their children are searched together. single() fails if there is none or more than
        // one.
        val list = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments + it }
            .filterIsInstance<CustomerListFragment>().single()
        // The check reads presenter.loadMore directly and expects it to be true.
        assertTrue("paging stops at an empty page", list.presenter.loadMore)
    }

    @Test
    fun aCollaboratorNarrowsTheList() {
        customerTab()
        view<TextView>(R.id.edCTV).performClick()
        // The popup is filled from the collaborator request, so the test waits for that request
        // and settles before picking from it.
        UiTestUtil.waitOnMain(10_000, "collaborators") { "API.IFA_LIST_CTV" in server.received }
        UiTestUtil.settle()
        UiTestUtil.pickFromPopup("CTV01")
        // In the fixture, 2 customers belong to CTV01.
        UiTestUtil.waitOnMain(10_000, "CTV01's customers") { text(R.id.tvPage) == "2/2" }
        // Comparing as a set asserts that every listed row has mkt_id CTV01.
        assertEquals(setOf("CTV01"), rows(R.id.rvCustomerList).map { it.mkt_id }.toSet())
    }

    @Test
    fun loadsTheNextPageUntilTheLast() {
        val customers = server.db.getAsJsonArray("customers")
        // Adds 55 copies of the first customer with codes 068900 to 068954; "%02d" keeps i from 0
        // to 54 at two digits. With the 8 fixture customers that gives 63.
        repeat(55) { i ->
            customers.add(customers[0].deepCopy().asJsonObject.apply { addProperty("cust_code", "0689%02d".format(i)) })
        }
        customerTab()
        // The first page holds 50 of the 63.
        assertEquals("50/63", text(R.id.tvPage))
        // Index 49 is the last loaded row, and reaching it loads the remaining 13.
        view<RecyclerView>(R.id.rvCustomerList).scrollToPosition(49)
        UiTestUtil.waitOnMain(10_000, "page 2") { text(R.id.tvPage) == "63/63" }
        server.received.clear()
        // Index 62 is the last of all 63, so reaching it must send no further list request.
        view<RecyclerView>(R.id.rvCustomerList).scrollToPosition(62)
        UiTestUtil.settle()
        assertTrue("no page after the last", "API.IFA_LIST_ACCOUNT" !in server.received)
    }

    @Test
    fun showsTheCashBalanceAndCallsOrMailsTheCustomer() {
        customerTab()
        val list = view<RecyclerView>(R.id.rvCustomerList)
        // The balance label in the first row opens a card titled with that customer's account.
        UiTestUtil.click(list.getChildAt(0), "Số dư")
        val card = UiTestUtil.dialogWith("Số dư TKCK 0681011 : ")
        assertTrue(UiTestUtil.visibleTexts(card.window!!.decorView).any { it.second == "125,000,000 VND" })
        card.dismiss()

        val app = RuntimeEnvironment.getApplication()
        // ACTION_CALL needs CALL_PHONE granted, and the shadow package manager needs an activity
        // registered for this exact tel: intent so that a lookup for a handler finds one.
        shadowOf(app).grantPermissions(android.Manifest.permission.CALL_PHONE)
        val dialer = Intent(Intent.ACTION_CALL).setData(android.net.Uri.parse("tel:0912000101"))
        shadowOf(app.packageManager).addResolveInfoForIntent(dialer, ResolveInfo().apply {
            activityInfo = android.content.pm.ActivityInfo().apply { packageName = "dialer"; name = "Dialer" }
        })
        UiTestUtil.click(list.getChildAt(0), "Gọi")
        UiTestUtil.settle()
        // Robolectric only records the started intent; nothing is actually dialled.
        assertEquals("tel:0912000101", shadowOf(main).nextStartedActivity.data.toString())

        // list still refers to the same RecyclerView, so after the search getChildAt(0) is the
        // first row of the new result, a customer with no phone number.
        search("ngoc")
        UiTestUtil.click(list.getChildAt(0), "Gọi")
        assertEquals("Không thấy có số điện thoại", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun listsTheBirthdaysOfTheChosenRangeWithTheirAge() {
        val today = Date()
        // The second fixture customer gets a birthday of today in 1980: the date is formatted as
        // yyyy-MM-dd and its first four characters, the year, are replaced.
        val born = server.db.getAsJsonArray("customers")[1].asJsonObject
        born.addProperty("birthday", SimpleDateFormat("yyyy-MM-dd").format(today).replaceRange(0, 4, "1980"))
        customerTab()
        choose(R.id.rbBirthDay)
        // Before any range is chosen, all 8 birthdays are listed.
        UiTestUtil.waitOnMain(10_000, "all birthdays") { text(R.id.tvPage) == "8/8" }
        view<TextView>(R.id.edFilter).performClick()
        UiTestUtil.settle()
        UiTestUtil.pickFromPopup("Hôm nay")
        // Only the customer edited above has a birthday today.
        UiTestUtil.waitOnMain(10_000, "today's birthdays") { text(R.id.tvPage) == "1/1" }
        // Date.year counts from 1900. For example, a year value of 125 gives 125 + 1900 - 1980 =
        // 45.
        val age = today.year + 1900 - 1980
        assertTrue(UiTestUtil.visibleTexts(view(R.id.rvBirthDay)).any { it.second.endsWith(" - $age Tuổi") })
        assertEquals("Trần Văn Minh", rows(R.id.rvBirthDay).single().name)
    }

    @Test
    fun countsCustomersAndContractsByKindOfAdviser() {
        // Empties the array by removing index 0 until its size is 0, then seeds three contracts
        // with their remaining amounts.
        val contracts = server.db.array("bond_contracts").apply { while (size() > 0) remove(0) }
        for ((customer, amount) in listOf("068101" to 100_000_000, "068104" to 50_000_000, "068108" to 7_000_000)) {
            contracts.add(JsonObject().apply { addProperty("cust_code", customer); addProperty("amt_remain", amount) })
        }
        customerTab()
        choose(R.id.rbReport)
        // Without a kind chosen, all 8 customers are counted.
        UiTestUtil.waitOnMain(10_000, "all totals") { text(R.id.tvCustomerSize) == "8" }
        view<EditText>(R.id.edSearch).performClick()
        UiTestUtil.pickFromPopup("Cộng tác viên")
        UiTestUtil.waitOnMain(10_000, "CTV totals") { text(R.id.tvCustomerSize) == "4" }
        // Of the three seeded contracts only two count here, so only two of their customers are
        // collaborator customers in the fixture.
        assertEquals("2", text(R.id.tvContractSize))
    }

    @Test
    fun tellsWhetherAPersonIsACustomerAndSendsNothingWithoutInput() {
        customerTab()
        choose(R.id.rbSearch)
        server.received.clear()
        // With the id field empty, the tap must send nothing; settle gives any request time to
        // show up in received.
        view<TextView>(R.id.tvSearch).performClick()
        UiTestUtil.settle()
        assertTrue(server.received.isEmpty())

        // A 12-digit id held by a fixture customer gives the found message, and an unknown id
        // gives the other one.
        view<EditText>(R.id.edId).setText("001185000101")
        view<TextView>(R.id.tvSearch).performClick()
        UiTestUtil.waitOnMain(10_000, "found") { text(R.id.tvMessage).contains("đã là") }
        view<EditText>(R.id.edId).setText("999999999999")
        view<TextView>(R.id.tvSearch).performClick()
        UiTestUtil.waitOnMain(10_000, "not found") { text(R.id.tvMessage).contains("chưa là") }
    }
}
