/*
 * Checks the first page of the new fund contract wizard. One test fills the fields in order,
 * asserting the message given for each missing or out-of-range value, both when pressing Next and
 * when tapping a later drop-down too early; the pager must stay on page 0 throughout. The other
 * test marks today as a fund holiday before the wizard opens, so the deposit and system dates
 * start empty. It then lifts the holiday and confirms the date picker to fill both dates.
 * HdutUi.expect resets toasts before each action, so a stale toast cannot satisfy a check.
 */
package com.peldatro.ifa.hdut

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.viewpager.widget.ViewPager
import com.peldatro.ifa.R
import com.peldatro.ifa.TestServer
import com.peldatro.ifa.TestSession
import com.peldatro.ifa.UiTestUtil
import com.peldatro.ifa.hdut.HdutUi.expect
import com.peldatro.ifa.hdut.HdutUi.pick
import com.peldatro.ifa.hdut.HdutUi.text
import com.peldatro.ifa.ui.product.hdut.add.AddFundContractContractActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.array
import java.text.SimpleDateFormat
import java.util.Date

/** The rules of the new fund contract's first page: its validation messages and the holiday check. */
@RunWith(RobolectricTestRunner::class)
class HdutRulesTest {
    /**
     * A new server for each test method, since JUnit builds a fresh instance of the class for
     * each.
     */
    private val server = TestServer.reset()
    /**
     * The same dd/MM/yyyy form as the fund_holidays entries, the holiday message and the date
     * fields.
     */
    private val today = SimpleDateFormat("dd/MM/yyyy").format(Date())

    private fun wizard(): AddFundContractContractActivity {
        TestSession.login()
        return HdutUi.openWizard(HdutUi.openHdut().get())
    }

    @Test
    fun eachMistakeShowsItsMessage() {
        // Without today's holiday removed, the deposit date would stay empty and its messages
        // would come before the ones checked here.
        server.db.array("fund_holidays").removeAll { it.asString == today }
        val w = wizard()
        val next = w.findViewById<View>(R.id.btnNext)
        val amount = w.findViewById<EditText>(R.id.edAmt)
        val rate = w.findViewById<EditText>(R.id.edRate)
        fun tap(id: Int) = w.findViewById<View>(id).performClick()

        // Validation reports the first missing field, so each step fills only the field named by
        // the message before it. Next gives the "Vui lòng" wording, while tapping a later
        // drop-down too early gives the "Xin" wording.
        expect("Vui lòng chọn khách hàng") { next.performClick() }
        expect("Xin chọn khách hàng muốn lập hợp đồng") { tap(R.id.edTrustType) }
        HdutUi.pickCustomer(w, "Nguyễn Thị Lan")
        expect("Vui lòng nhập số tiền đầu tư") { next.performClick() }
        expect("Xin hãy nhập số tiền đầu tư") { tap(R.id.edTrustType) }
        amount.setText("100000000")
        expect("Vui lòng loại ủy thác") { next.performClick() }
        expect("Xin chọn loại ủy thác") { tap(R.id.edProduct) }
        tap(R.id.edTrustType); pick("Ủy thác toàn quyền")
        expect("Vui lòng chọn Sản phẩm") { next.performClick() }
        expect("Xin hãy chọn sản phẩm") { tap(R.id.edTypeTerm) }
        tap(R.id.edProduct); pick("Ủy thác linh hoạt")
        expect("Vui lòng chọn thời gian ủy thác") { next.performClick() }
        expect("Xin chọn thời gian ủy thác") { tap(R.id.edRefContract) }
        tap(R.id.edTypeTerm); pick("12 tháng")
        expect("Vui lòng chọn loại hợp đồng") { next.performClick() }
        tap(R.id.edRefContract); pick("Lập mới")

        // The 12-month term's policy: 7% to 9%; the product: 10,000,000 to 5,000,000,000 in steps of 1,000,000.
        for ((value, msg) in listOf("" to "Vui lòng nhập TL kỳ vọng", "6.5" to "Lợi suất kỳ vọng phải lớn hơn 7%",
                "9.5" to "Lợi suất kỳ vọng vượt quá chính sách")) {
            // An empty rate, 6.5 below the 7% floor and 9.5 above the 9% ceiling are each refused.
            rate.setText(value)
            expect(msg) { next.performClick() }
        }
        // A valid rate is set so that only the amount errors remain. 10,500,000 is refused because
        // 10,500,000 / 1,000,000 = 10.5. The amount messages end with a space, and the comparison
        // is exact.
        rate.setText("8")
        for ((value, msg) in listOf("5000000" to "Giá trị đầu tư phải lớn hơn 10,000,000 ",
                "6000000000" to "Giá trị đầu tư phải nhỏ hơn 5,000,000,000 ", "10500000" to "Giá trị đầu tư phải là bội của 1,000,000 ")) {
            amount.setText(value)
            expect(msg) { next.performClick() }
        }
        // Every attempt above was refused, so the pager has not left its first page.
        assertEquals(0, w.findViewById<ViewPager>(R.id.viewPager).currentItem)

        tap(R.id.edTrustType); pick("Ủy thác chỉ định")
        tap(R.id.edProduct); pick("Ủy thác trái phiếu chỉ định")
        // For a product without a rate policy, choosing its term gives this message and disables
        // the rate field.
        expect("Sản phẩm không có chính sách LS kỳ vọng") { tap(R.id.edTypeTerm); pick("6 tháng") }
        assertFalse(rate.isEnabled)
    }

    @Test
    fun aHolidayIsRefusedAsTheDepositDate() {
        // The holiday is added before the wizard opens, because the date is checked when it opens.
        server.db.array("fund_holidays").add(today)
        val w = wizard()
        UiTestUtil.waitOnMain(10_000, "the holiday message") {
            ShadowToast.getTextOfLatestToast() == "$today Là ngày nghỉ. Vui lòng chọn ngày khác"
        }
        // Both the deposit date and the system date are left empty.
        assertEquals(listOf("", ""), listOf(text(w, R.id.edDueDate), text(w, R.id.tvSysDate)))
        HdutUi.pickCustomer(w, "Nguyễn Thị Lan")
        w.findViewById<EditText>(R.id.edAmt).setText("100000000")
        expect("Xin hãy nhập ngày nộp tiền") { w.findViewById<View>(R.id.edTrustType).performClick() }
        expect("Vui lòng nhập ngày nộp tiền") { w.findViewById<View>(R.id.btnNext).performClick() }

        // The holiday is lifted before the picker is confirmed, so the same date now passes; the
        // picker's positive button submits the date it opened on, which is today.
        server.db.array("fund_holidays").removeAll { it.asString == today }
        w.findViewById<View>(R.id.edDueDate).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        HdutUi.waitText(w, R.id.edDueDate, today)
        assertEquals(today, text(w, R.id.tvSysDate))
    }
}
