/*
 * Runs the bond-backed advance flows of SponsorActivity: asking for a new advance on a customer's
 * contract, viewing an advance and repaying part of it, and the amount limits of both forms.
 * Fragments are reached by tapping, and shown waits for the wanted fragment type to have a view
 * before returning it. newAdvance and repayment bring a form to a fixed starting point. The tests
 * then check the confirm fragments, a double-tap guard and the records in bond_pledges. The limit
 * checks use server.received to show that the calculator endpoints were never asked about amounts
 * the forms reject themselves.
 */
package com.peldatro.ifa.bonds.sponsor

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.peldatro.ifa.R
import com.peldatro.ifa.TestServer
import com.peldatro.ifa.TestSession
import com.peldatro.ifa.UiTestUtil
import com.peldatro.ifa.bonds.OutrightUi
import com.peldatro.ifa.bonds.OutrightUi.row
import com.peldatro.ifa.bonds.OutrightUi.text
import com.peldatro.ifa.bonds.OutrightUi.waitText
import com.peldatro.ifa.bonds.OutrightUi.waitToast
import com.peldatro.ifa.ui.product.bonds.sponsor.SponsorActivity
import com.peldatro.ifa.ui.product.bonds.sponsor.advance.infomation.viewpager.HoanTraFragment
import com.peldatro.ifa.ui.product.bonds.sponsor.advance.infomation.viewpager.ThongTinFragment
import com.peldatro.ifa.ui.product.bonds.sponsor.advance.newadvance.NewAdvanceFragment
import com.peldatro.ifa.ui.product.bonds.sponsor.advance.newadvance.confirm.ConfirmNewadvanceFragment
import com.peldatro.ifa.ui.product.bonds.sponsor.advance.toreturn.ReturnFragment
import com.peldatro.ifa.ui.product.bonds.sponsor.advance.toreturn.confirm.ConfirmReturnFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.objects
import standin.str

/** Bond-backed advances from SponsorActivity: a new advance, the list with a detail and a repayment, and their limits. */
@RunWith(RobolectricTestRunner::class)
class SponsorJobsTest {
    /**
     * Initialised per test instance, so each test method starts with a reset server.
     */
    private val server = TestServer.reset()
    /**
     * Set by open, which each test must call before any other helper.
     */
    private lateinit var sponsor: SponsorActivity

    /** Logs in and opens the sponsor screen (as ProductFragment's card does) with its advance list, recreated if [rotated]. */
    private fun open(rotated: Boolean = false) {
        TestSession.login()
        val controller = Robolectric.buildActivity(SponsorActivity::class.java, Intent().putExtra("DATA", "")).setup()
        // recreate() destroys and rebuilds the activity as a configuration change does, and the
        // rebuilt instance is the one the test drives.
        sponsor = (if (rotated) controller.recreate() else controller).get()
        // The advance list request is the sign that the screen has loaded.
        UiTestUtil.waitOnMain(10_000, "the advances") { "API.IFA_UT_GET_PLEDGE_CONTRACT" in server.received }
    }

    private inline fun <reified T : Fragment> shown(): View {
        // Waits for an instance of T with a view, then takes the last one, since the manager can
        // still hold earlier instances of that type.
        UiTestUtil.waitOnMain(10_000, T::class.java.simpleName) { sponsor.supportFragmentManager.fragments.any { it is T && it.view != null } }
        return sponsor.supportFragmentManager.fragments.last { it is T }.requireView()
    }

    /** The new-advance form for contract TP.2026.0101 of customer 0681011 (limit 80% of 100,000,000 - 20,000,000 owed). */
    private fun newAdvance(): View {
        sponsor.findViewById<View>(R.id.imgAddAdvance).performClick()
        val form = shown<NewAdvanceFragment>()
        row(form.findViewById(R.id.rcListAccount), "0681011").performClick()
        UiTestUtil.waitOnMain(10_000, "the contracts") { "API.IFA_UT_GET_APPENDIX" in server.received }
        // Lets the contracts' answer be bound before the contract field is tapped.
        UiTestUtil.settle()
        form.findViewById<View>(R.id.txtApenNo).performClick()
        UiTestUtil.pickFromPopup("TP.2026.0101")
        // The limit is shown as the field's hint, not its text, so it can be asserted before any
        // amount is typed.
        assertEquals("60,000,000", form.findViewById<EditText>(R.id.txtcapital).hint.toString())
        return form
    }

    /** Opens the repayment of advance UT.2026.0501 (20,000,000 owed) from its detail. */
    private fun repayment(): View {
        val row = row(sponsor.findViewById<RecyclerView>(R.id.rcResidual), "UT.2026.0501")
        row.findViewById<View>(R.id.txtInfomationSD).performClick()
        val info = shown<ThongTinFragment>()
        // The detail's remaining capital matches the 20,000,000 the repayment starts from.
        assertEquals("20,000,000", info.text(R.id.txtC_CAPITAL_REMAIN))
        info.findViewById<View>(R.id.txtReturn3).performClick()
        val form = shown<ReturnFragment>()
        // The cash balance is filled in after the form opens, so it is awaited before being
        // checked.
        waitText("the cash balance") { form.text(R.id.txtCashBalance) }
        assertEquals("125,000,000", form.text(R.id.txtCashBalance))
        return form
    }

    /**
     * first throws NoSuchElementException when no pledge has that contract number.
     */
    private fun pledge(no: String) = server.db.objects("bond_pledges").first { it.str("contract_no") == no }

    @Test
    fun aNewAdvanceIsRequestedOnACustomersBondContract() {
        // The screen's buttons work after a rotation too.
        open(rotated = true)
        // The title is checked on the recreated activity.
        assertEquals("Tài trợ", sponsor.findViewById<TextView>(R.id.txtTitleToolbarBase).text.toString())
        val form = newAdvance()
        form.findViewById<EditText>(R.id.txtcapital).setText("10000000")
        form.findViewById<View>(R.id.btnContinue).performClick()
        val confirm = shown<ConfirmNewadvanceFragment>()
        waitText("the figures") { confirm.text(R.id.txtC_TOTAL_CAPITAL) }
        // Asking for 10,000,000 shows 125 bond units and the advance's expiry on the confirm page.
        assertEquals(listOf("10,000,000", "125", "15/03/2034"), listOf(R.id.txtC_CAPITAL, R.id.txtC_UNIT_BOND, R.id.txtC_EXPIRE_DATE).map { confirm.text(it) })
        val before = server.db.objects("bond_pledges").size
        // Two taps in a row on the confirm button test the double-tap guard.
        repeat(2) { confirm.findViewById<View>(R.id.txtSenConfirm).performClick() }
        UiTestUtil.waitOnMain(10_000, "the result") { sponsor.supportFragmentManager.findFragmentByTag("ResponseAddContractFragment") != null }
        // Lets a second request, if one was sent, finish before the pledges are counted.
        UiTestUtil.settle()
        assertEquals("one advance for a double tap", before + 1, server.db.objects("bond_pledges").size)
        val made = server.db.objects("bond_pledges").last()
        // The new record holds the customer code, appendix H101 for TP.2026.0101, the capital
        // asked for and status CHO_KH_XN.
        assertEquals(listOf("068101", "H101", "10000000", "CHO_KH_XN"), listOf("cust_code", "appendix_id", "capital", "status").map { made.str(it) })
    }

    @Test
    fun anAdvanceShowsItsDetailAndARepaymentLowersWhatIsOwed() {
        open()
        val form = repayment()
        // No repayments are listed for this advance yet.
        assertEquals(0, shown<HoanTraFragment>().findViewById<RecyclerView>(R.id.rcDetailHoanTra).adapter!!.itemCount)
        form.findViewById<EditText>(R.id.edtCapital).setText("5000000")
        form.findViewById<View>(R.id.btnContinue).performClick()
        val confirm = shown<ConfirmReturnFragment>()
        // 20,000,000 owed less 5,000,000 repaid leaves 15,000,000.
        assertEquals("15,000,000", confirm.text(R.id.txtC_CAPITAL_REMAIN_LIQUID))
        repeat(2) { confirm.findViewById<View>(R.id.txtSenConfirm).performClick() }
        UiTestUtil.waitOnMain(10_000, "the result") { sponsor.supportFragmentManager.findFragmentByTag("ResponseAddContractFragment") != null }
        UiTestUtil.settle()
        // Had both taps gone through, 10,000,000 would remain instead of 15,000,000.
        assertEquals("one repayment for a double tap", "15000000", pledge("UT.2026.0501").str("capital_remain"))
        // Cleared so the wait below only sees a list request made after btnFinish.
        server.received.clear()
        sponsor.findViewById<View>(R.id.btnFinish).performClick()
        UiTestUtil.waitOnMain(10_000, "the list again") { "API.IFA_UT_GET_PLEDGE_CONTRACT" in server.received }
        UiTestUtil.settle()
        val row = row(sponsor.findViewById<RecyclerView>(R.id.rcResidual), "UT.2026.0501")
        // The list row shows the lowered amount once it has been fetched again.
        assertEquals("15,000,000", row.text(R.id.txtC_CAPITAL))
    }

    @Test
    fun advancesAndRepaymentsKeepToTheirLimits() {
        open()
        val form = newAdvance()
        val capital = form.findViewById<EditText>(R.id.txtcapital)
        // 500,000 is below the 1,000,000 minimum and 70,000,000 is above the 60,000,000 limit, and
        // both are refused by the form itself.
        for ((amount, message) in listOf(
            "500000" to "Số tiền ứng trước tối thiểu là 1.000.000 VND",
            "70000000" to "Giá trị ứng trước tối đa là 60,000,000 VND"
        )) {
            capital.setText(amount)
            form.findViewById<View>(R.id.btnContinue).performClick()
            waitToast(message)
        }
        // Neither rejected amount reached the calculator endpoint.
        assertFalse("API.IFA_UT_CALULATOR_INFOR" in server.received)
        // Another advance on the contract since the form loaded: the stand-in holds the lower limit.
        pledge("UT.2026.0501").addProperty("capital_remain", 30000000)
        // With 30,000,000 owed, the limit falls to 80,000,000 minus 30,000,000, which is
        // 50,000,000. So 55,000,000 passes the form's own 60,000,000 check but is refused on the
        // server's figures.
        capital.setText("55000000")
        form.findViewById<View>(R.id.btnContinue).performClick()
        waitToast("Giá trị ứng trước tối đa là 50,000,000 VND")
        // Leaves the new-advance form so the list is shown again for repayment.
        sponsor.supportFragmentManager.popBackStackImmediate()
        // Restores the 20,000,000 owed that repayment asserts.
        pledge("UT.2026.0501").addProperty("capital_remain", 20000000)

        val back = repayment()
        val amount = back.findViewById<EditText>(R.id.edtCapital)
        // 25,000,000 is over the 20,000,000 owed, 1,000,000 is under the 5,000,000 minimum, and an
        // empty field gets the generic message.
        for ((value, message) in listOf(
            "25000000" to "Giá trị hoàn trả tối đa là 20,000,000 VND",
            "1000000" to "Số tiền hoàn ứng tối thiểu là 5,000,000 VND",
            "" to "Kiểm tra lại dữ liệu"
        )) {
            amount.setText(value)
            back.findViewById<View>(R.id.btnContinue).performClick()
            waitToast(message)
        }
        // None of the rejected repayments reached the repayment calculator.
        assertFalse("API.IFA_UT_CALULATOR_LIQUID_INFOR" in server.received)
    }
}
