/*
 * Tests the priority code screen, a tabbed activity whose screens are hosted by a navigation host.
 * Tab 0 is the creation form and tab 1 the history. open logs in and waits for the product list.
 * tab switches tabs and returns the page fragment's view, and screen() gives whichever destination
 * is showing now, so helpers that read it see the screen after each navigation. Each wait keys on
 * the command names in server.received, counting repeats of a command by its running total, while
 * the assertions read visible texts, toasts and the records in server.db. A creation test goes
 * form, then customer list, then confirmation, then result screen.
 */
package com.peldatro.ifa.mauutien

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.peldatro.ifa.R
import com.peldatro.ifa.TestServer
import com.peldatro.ifa.TestSession
import com.peldatro.ifa.UiTestUtil
import com.peldatro.ifa.ui.login.LoginActivity
import com.peldatro.ifa.ui.util.mauutien.ui.MaUuTienDanhSachKhachFragment
import com.peldatro.ifa.ui.util.mauutien.ui.MaUuTienMainActivity
import com.peldatro.ifa.ui.util.mauutien.ui.MaUuTienMainFragment
import com.peldatro.ifa.ui.util.mauutien.ui.MaUuTienTrangThaiDangKyFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters

/** Priority codes ("mã ưu tiên"): create one for chosen customers, the history, cancelling, the form's rules. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class PriorityCodeTest {
    private val server = TestServer.reset()
    /**
     * Set by open; screen() and tab() throw if a test uses them first.
     */
    private lateinit var activity: MaUuTienMainActivity

    private fun open() {
        TestSession.login()
        activity = Robolectric.buildActivity(MaUuTienMainActivity::class.java).setup().get()
        // The form's drop-downs need the product list, so nothing is done before that request
        // arrives.
        UiTestUtil.waitOnMain(10_000, "products") { "API.IFA_LIST_PRODUCT" in server.received }
        UiTestUtil.settle()
    }

    /** The screen shown by the navigation host. */
    private fun screen(): Fragment =
        activity.supportFragmentManager.findFragmentById(R.id.ma_uu_tien_nav_host)!!.childFragmentManager.primaryNavigationFragment!!

    private fun tab(i: Int): View {
        // The tab view is clicked rather than the tab being selected in code, as a user would do
        // it.
        activity.findViewById<TabLayout>(R.id.tab_layout).getTabAt(i)!!.view.performClick()
        UiTestUtil.settle()
        // A FragmentStateAdapter tags its fragments "f" plus the item id, which by default is the
        // position.
        return (screen() as MaUuTienMainFragment).childFragmentManager.findFragmentByTag("f$i")!!.requireView()
    }

    /**
     * The default argument is evaluated at each call, so it reads whatever screen is showing then.
     */
    private fun texts(v: View = screen().requireView()) = UiTestUtil.visibleTexts(v).map { it.second }

    /** Answers to [cmd] arrive and are shown. */
    private fun await(cmd: String, times: Int = 1) {
        // received keeps earlier commands, so a repeat is awaited by its running count; for
        // example, the second history load waits for a count of 2.
        UiTestUtil.waitOnMain(10_000, cmd) { server.received.count { it == cmd } >= times }
        UiTestUtil.settle()
    }

    /** Opens the popup list of [anchor] and picks [label]. */
    private fun pick(anchor: View, label: String) {
        anchor.performClick()
        UiTestUtil.pickFromPopup(label)
        UiTestUtil.settle()
    }

    private fun type(v: View, id: Int, text: String) = v.findViewById<EditText>(id).setText(text)

    /** The row of [list] (or the row's own view [id]) showing [text]. */
    private fun row(list: View, text: String, id: Int = View.NO_ID): View {
        // Only rows that are laid out are searched, and first throws if none shows the text.
        val rv = list.findViewById<RecyclerView>(R.id.rv)
        val row = (0 until rv.childCount).map { rv.getChildAt(it) }.first { text in texts(it) }
        // With no id given, the whole row is returned.
        return if (id == View.NO_ID) row else row.findViewById(id)
    }

    /** The term form of [v] filled: FIX, 6 months, renewal, paid at the end, 1.2% given. */
    private fun fillTerm(v: View) {
        pick(v.findViewById(R.id.san_pham), "Sản phẩm Kỳ hạn cố định")
        pick(v.findViewById(R.id.ky_han), "6 tháng")
        pick(v.findViewById(R.id.loai_hop_dong), "Tái tục")
        pick(v.findViewById(R.id.thoi_diem_nhan_loi_tuc), "Cuối kỳ")
        type(v, R.id.nhuong_cho_khach_hang, "1.2")
    }

    /** From the filled form [form] on to the customers. */
    private fun toCustomers(form: View) {
        form.findViewById<View>(R.id.chon_khach_hang_ap_dung).performClick()
        // The customer screen loads its suggested accounts on opening, and the rows exist only
        // after that answer.
        await("API.IFA_SUGGESTED_ALL_ACCOUNT")
    }

    /** On the customers screen: the customers named, confirmed; the code made. */
    private fun createFor(vararg customers: String): String {
        // Each customer's check box is found through its "name - account" row text.
        customers.forEach { row(screen().requireView(), it, R.id.check).performClick() }
        UiTestUtil.click(screen().requireView(), "Tiếp tục")
        // The code is requested before confirming, and the confirm dialog must be answered before
        // the result screen appears.
        await("API.IFA_GET_PRIORITY_CODE")
        UiTestUtil.click(screen().requireView(), "Xác nhận tạo mã")
        UiTestUtil.click(UiTestUtil.dialogWith("Bạn có chắc chắn muốn tạo mã").window!!.decorView, "Xác nhận")
        UiTestUtil.waitOnMain(10_000, "the result") { screen() is MaUuTienTrangThaiDangKyFragment }
        UiTestUtil.settle()
        // The code is read from the result screen that the wait above made current.
        return screen().requireView().findViewById<TextView>(R.id.code).text.toString()
    }

    @Test
    fun createsATermCodeForTheChosenCustomers() {
        open()
        val form = tab(0)
        fillTerm(form)
        // 1.5% is not typed but shown by the form; in the rules test 1.6 is refused as above the
        // maximum, while 1.2 passes.
        assertTrue(texts(form).containsAll(listOf("Sản phẩm Kỳ hạn cố định", "6 tháng", "Tái tục", "Cuối kỳ", "1.5%")))
        toCustomers(form)
        // The balance of a customer, from the info icon of its row.
        row(screen().requireView(), "Nguyễn Thị Lan - 0681011", R.id.img).performClick()
        // The info icon opens a balance card for that row's account.
        val balance = UiTestUtil.dialogWith("Số dư TKCK 0681011").window!!.decorView
        assertTrue(texts(balance).contains("125,000,000 VND"))
        UiTestUtil.click(balance, "Đóng")

        val code = createFor("Nguyễn Thị Lan - 0681011", "Trần Văn Minh - 0681021")
        // In this fixture the suffix of each new code is 0003, after the existing codes ending
        // -0001 and -0002.
        assertEquals("FIX6M-0003", code)
        assertTrue(texts().contains("Tạo mã ưu tiên thành công"))
        val made = server.db.getAsJsonArray("priority_codes").last().asJsonObject
        // The renewal choice is stored as RENEW, and the customers are stored in the order they
        // were ticked.
        assertEquals("RENEW", made.get("C_CONTRACT_TYPE").asString)
        assertEquals(listOf("0681011", "0681021"), made.getAsJsonArray("customers").map { it.asJsonObject.get("C_ACCOUNT").asString })
    }

    @Test
    fun historyShowsTheCodesInEffectTheirCustomersAndTheEndedOnes() {
        open()
        val history = tab(1)
        await("API.IFA_LIST_PRIORITY_INTRADAY")
        // The history opens on codes in effect, so the ended OUTRIGHT code is absent.
        assertTrue(texts(history).contains("FIX6M-0001"))
        assertFalse(texts(history).contains("OUTRIGHTPLX2301-0002"))

        // Tapping a code's row loads and shows its product line and its customers.
        row(history, "FIX6M-0001", R.id.layout).performClick()
        await("API.IFA_LIST_PRIORITY_CUST")
        assertTrue(texts(history).containsAll(listOf("Sản phẩm Kỳ hạn cố định - 6 tháng - nhường 1.2%", "Nguyễn Thị Lan", "0681011", "Trần Văn Minh")))
        UiTestUtil.click(history, "Đóng")

        // One customer's codes: typed, then picked from the customer list under the search field.
        history.findViewById<View>(R.id.tkck_ten_khach_hang).requestFocus()
        // Typing fills the suggestion list rv3, and tapping a suggestion reloads the history for
        // that customer, which is the second history request.
        type(history, R.id.tkck_ten_khach_hang, "Phạm")
        UiTestUtil.settle()
        val customers = history.findViewById<RecyclerView>(R.id.rv3)
        (0 until customers.childCount).map { customers.getChildAt(it) }.first { "Phạm Văn Phúc" in texts(it) }.performClick()
        await("API.IFA_LIST_PRIORITY_INTRADAY", 2)
        // That customer has no part in FIX6M-0001, so it leaves the list.
        assertFalse(texts(history).contains("FIX6M-0001"))

        // Switching to ended codes sends the third history request and brings in the ended code.
        pick(history.findViewById(R.id.hieu_Luc_layout), "Hết hiệu lực")
        await("API.IFA_LIST_PRIORITY_INTRADAY", 3)
        assertTrue(texts(history).contains("OUTRIGHTPLX2301-0002"))
    }

    /** Drags [row] from its right edge to its left, as a user opens its menu. */
    private fun swipeLeft(row: View) {
        // Every event shares downTime and eventTime t and the row's mid height. x runs from 10 px
        // inside the right edge to the middle, then to 10 px from the left.
        val t = SystemClock.uptimeMillis()
        val y = row.height / 2f
        listOf(MotionEvent.ACTION_DOWN to row.width - 10f, MotionEvent.ACTION_MOVE to row.width / 2f,
            MotionEvent.ACTION_MOVE to 10f, MotionEvent.ACTION_UP to 10f).forEach { (action, x) ->
            row.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
        }
        // Lets the row's open animation finish before its buttons are used.
        UiTestUtil.settle()
    }

    @Test
    fun aCancelledCodeShowsAsEnded() {
        open()
        val history = tab(1)
        await("API.IFA_LIST_PRIORITY_INTRADAY")
        // The swipe reveals the row's cancel button before it is tapped.
        swipeLeft(row(history, "FIX6M-0001", R.id.layout))
        row(history, "FIX6M-0001", R.id.khoa).performClick()
        UiTestUtil.click(UiTestUtil.dialogWith("Bạn có chắc chắn muốn khóa").window!!.decorView, "Khóa mã")
        await("API.IFA_PRIORITY_CANCEL")
        assertFalse(texts(history).contains("FIX6M-0001"))
        // The server records the cancel on the first code, and the list no longer shows it as in
        // effect.
        assertTrue(server.db.getAsJsonArray("priority_codes")[0].asJsonObject.get("cancelled").asBoolean)

        pick(history.findViewById(R.id.hieu_Luc_layout), "Hết hiệu lực")
        await("API.IFA_LIST_PRIORITY_INTRADAY", 2)
        // Shown among the ended codes, with no cancel left in its row.
        assertTrue(texts(row(history, "FIX6M-0001")).none { it == "Khóa mã" })
    }

    @Test
    fun cancellingACodeThatHasEndedShowsWhy() {
        open()
        val history = tab(1)
        await("API.IFA_LIST_PRIORITY_INTRADAY")
        // The code is marked cancelled only on the server, so the list still shows it as in
        // effect.
        server.db.getAsJsonArray("priority_codes")[0].asJsonObject.addProperty("cancelled", true)
        // performClick fires even though the row has not been swiped open.
        row(history, "FIX6M-0001", R.id.khoa).performClick()
        UiTestUtil.click(UiTestUtil.dialogWith("Bạn có chắc chắn muốn khóa").window!!.decorView, "Khóa mã")
        await("API.IFA_PRIORITY_CANCEL")
        assertEquals("Mã ưu tiên đã hết hiệu lực", ShadowToast.getTextOfLatestToast())
        // After the refusal the row stays listed.
        assertTrue(texts(history).contains("FIX6M-0001"))
    }

    @Test
    fun eachMistakeOfTheFormShowsItsMessage() {
        open()
        val v = tab(0)
        // The change is made first and toasts are reset after it, so only the message from the tap
        // counts. This helper only settles for 100 ms and asserts at once, whereas HdutUi.expect
        // keeps polling.
        fun expect(message: String, change: () -> Unit = {}) {
            change()
            ShadowToast.reset()
            v.findViewById<View>(R.id.chon_khach_hang_ap_dung).performClick()
            UiTestUtil.settle(100)
            assertEquals(message, ShadowToast.getTextOfLatestToast())
        }
        // Each step fixes the error before it and exposes the next.
        expect("Vui lòng chọn sản phẩm")
        expect("Vui lòng chọn kỳ hạn") { pick(v.findViewById(R.id.san_pham), "Sản phẩm Kỳ hạn cố định") }
        expect("Vui lòng chọn loại hợp đồng") { pick(v.findViewById(R.id.ky_han), "6 tháng") }
        expect("Vui lòng chọn thời điểm nhận lợi tức") { pick(v.findViewById(R.id.loai_hop_dong), "Mua mới") }
        expect("Vui lòng nhập số lượng mã muốn tạo") {
            pick(v.findViewById(R.id.thoi_diem_nhan_loi_tuc), "Cuối kỳ")
            // The count is cleared so that the missing count is reported next.
            type(v, R.id.so_luot_su_dung_ma_kh, "")
        }
        // Setting the count to "0" moves the report to the missing rate; a rate of "1" then
        // exposes the zero count.
        expect("Vui lòng nhập tỷ lệ nhường cho khách hàng") { type(v, R.id.so_luot_su_dung_ma_kh, "0") }
        expect("Số lượng mã muốn tạo phải lớn hơn 0") { type(v, R.id.nhuong_cho_khach_hang, "1") }
        expect("Tỷ lệ nhường cho khách hàng phải lớn hơn 0") {
            type(v, R.id.so_luot_su_dung_ma_kh, "2")
            // "." passes as entered but is refused as not above 0.
            type(v, R.id.nhuong_cho_khach_hang, ".")
        }
        // 101 is outside 0 to 100, and 1.1234567 has 7 decimals where 6 is the limit.
        expect("Tỷ lệ phải từ 0 đến 100") { type(v, R.id.nhuong_cho_khach_hang, "101") }
        expect("Tỷ lệ chỉ được có tối đa 6 chữ số thập phân") { type(v, R.id.nhuong_cho_khach_hang, "1.1234567") }
        // 1.6 is above the maximum commission that the form shows as 1.5%.
        expect("Vượt quá hoa hồng tối đa") { type(v, R.id.nhuong_cho_khach_hang, "1.6") }
        expect("Số tiền tối thiểu phải từ 1.000.000") {
            // From here the rate is valid, so the amount bounds are checked: a minimum of 500,000
            // is too low and 2,000,000,000,000 too high.
            type(v, R.id.nhuong_cho_khach_hang, "1.2")
            type(v, R.id.so_tien_toi_thieu, "500000")
        }
        expect("Số tiền tối thiểu phải nhỏ hơn 1.000.000.000.000") { type(v, R.id.so_tien_toi_thieu, "2000000000000") }
        expect("Số tiền tối đa phải lớn hơn 1.000.000") {
            // The minimum is cleared so that only the maximum's bounds apply.
            type(v, R.id.so_tien_toi_thieu, "")
            type(v, R.id.so_tien_toi_da, "500000")
        }
        expect("Số tiền tối đa là 1.000.000.000.000") { type(v, R.id.so_tien_toi_da, "2000000000000") }
        expect("Số tiền tối đa phải lớn hơn hoặc bằng số tiền tối thiểu") {
            // A minimum of 5,000,000 above a maximum of 2,000,000 is refused.
            type(v, R.id.so_tien_toi_thieu, "5000000")
            type(v, R.id.so_tien_toi_da, "2000000")
        }
        // An expiry the server refuses (a Saturday) shows its message and the product's expiry comes back.
        val expiry = v.findViewById<TextView>(R.id.ngay_het_han)
        // Saved to check that the product's own expiry comes back after the refusal.
        val first = expiry.text.toString()
        expiry.performClick()
        // TemporalAdjusters.next gives the first Saturday strictly after today.
        val saturday = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.SATURDAY))
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            // DatePickerDialog counts months from 0, while LocalDate counts from 1.
            updateDate(saturday.year, saturday.monthValue - 1, saturday.dayOfMonth)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        await("API.IFA_CHECK_EXP_DATE")
        assertEquals("Ngày hết hạn phải là ngày làm việc", ShadowToast.getTextOfLatestToast())
        assertEquals(first, expiry.text.toString())

        // All set: on to the customers, where going on needs one chosen.
        type(v, R.id.so_tien_toi_da, "")
        toCustomers(v)
        assertTrue(screen() is MaUuTienDanhSachKhachFragment)
        UiTestUtil.click(screen().requireView(), "Tiếp tục")
        // Continuing with no customer ticked is refused with a toast.
        assertEquals("Chưa có khách hàng nào được chọn", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anOutrightCodeTakesALotInsteadOfATerm() {
        open()
        val form = tab(0)
        pick(form.findViewById(R.id.san_pham), "Sản phẩm Outright")
        // Choosing the outright product fetches its info and hides the term and payout fields.
        await("API.IFA_GET_INFO_PRIORITY_OUT")
        assertFalse(form.findViewById<View>(R.id.ky_han).isShown)
        assertFalse(form.findViewById<View>(R.id.thoi_diem_nhan_loi_tuc).isShown)
        type(form, R.id.nhuong_cho_khach_hang, "0.6")
        form.findViewById<View>(R.id.chon_khach_hang_ap_dung).performClick()
        // Without a lot chosen, the form reports that first.
        assertEquals("Vui lòng chọn lô trái phiếu", ShadowToast.getTextOfLatestToast())

        // The lot's own limit (0.5%) holds, not the product's (1%); its one contract type is taken.
        pick(form.findViewById(R.id.lo_trai_phieu), "VHM2302")
        // Choosing a lot fetches info again, now for that lot. Its 0.5% limit refuses the 0.6
        // typed earlier, and its one contract type is filled in.
        await("API.IFA_GET_INFO_PRIORITY_OUT", 2)
        assertTrue(texts(form).containsAll(listOf("VHM2302", "Mua", "0.5%")))
        form.findViewById<View>(R.id.chon_khach_hang_ap_dung).performClick()
        assertEquals("Vượt quá hoa hồng tối đa", ShadowToast.getTextOfLatestToast())

        type(form, R.id.nhuong_cho_khach_hang, "0.4")
        toCustomers(form)
        assertEquals("OUTRIGHTVHM2302-0003", createFor("Phạm Văn Phúc - 0681041"))
        // The outright path updates through the OUT command and never sends the term or IPT
        // commands.
        assertTrue("API.IFA_MBTP_PRIORITY_CODE_UPDATE_OUT" in server.received)
        assertFalse(server.received.any { it in setOf("API.IFA_GET_INFO_PRIORITY_IPT", "API.IFA_MBTP_PRIORITY_CODE_UPDATE_TERM") })
        val made = server.db.getAsJsonArray("priority_codes").last().asJsonObject
        // The stored code carries the lot and an empty term code.
        assertEquals("VHM2302" to "", made.get("C_LOT_CODE").asString to made.get("C_TERM_CODE").asString)
    }

    @Test
    fun anUnknownSessionGoesBackToTheLoginScreen() {
        TestSession.login()
        // Clearing the server's sessions after login makes the session the app holds unknown, so
        // its first request gets the expiry dialog.
        server.sessions.clear()
        val screen = Robolectric.buildActivity(MaUuTienMainActivity::class.java).setup().get()
        UiTestUtil.click(UiTestUtil.dialogWith("Phiên làm việc của bạn đã hết hạn").window!!.decorView, "OK")
        // Confirming the dialog starts LoginActivity.
        assertEquals(LoginActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }
}
