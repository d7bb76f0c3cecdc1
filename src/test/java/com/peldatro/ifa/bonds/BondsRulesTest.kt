/*
 * Checks the rules behind the bond jobs. These are the new-contract form's messages in the order
 * it raises them, and which confirm pages the first bond policy's need_confirm_buy and
 * need_confirm_sell flags lead to. They also include the refusal of a liquidation above the
 * contract's remaining amount before any preview call, and that PresenterBase.workMainThread runs
 * its block once. Policy flags are changed in the server's record in place, so they apply to the
 * server's later answers.
 */
package com.peldatro.ifa.bonds

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.peldatro.ifa.R
import com.peldatro.ifa.TestServer
import com.peldatro.ifa.UiTestUtil
import com.peldatro.ifa.base.PresenterBase
import com.peldatro.ifa.bonds.BondsUi.alert
import com.peldatro.ifa.bonds.BondsUi.currentPage
import com.peldatro.ifa.bonds.BondsUi.next
import com.peldatro.ifa.bonds.BondsUi.nextFrom
import com.peldatro.ifa.bonds.BondsUi.text
import com.peldatro.ifa.ui.product.bonds.list.liquid.LiquidActivity
import com.peldatro.ifa.widget.model.BaseData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The rules the bond jobs rest on: the new contract's checks, the confirm page chosen, the liquidation limit. */
@RunWith(RobolectricTestRunner::class)
class BondsRulesTest {
    private val server = TestServer.reset()

    /**
     * Edits the first bond_policies record in place, so answers the server gives after this call
     * carry the new flags.
     */
    private fun setConfirm(buy: Int, sell: Int) = server.db.getAsJsonArray("bond_policies")[0].asJsonObject.apply {
        addProperty("need_confirm_buy", buy)
        addProperty("need_confirm_sell", sell)
    }

    @Test
    fun aNewContractShowsEachMistake() {
        val add = BondsUi.addContract(BondsUi.open().get(), "Lê Thị Ngọc")
        // Each next() on an incomplete form raises one alert and stays on page 0. The checks run
        // amount, product, rate, then minimum amount, so fixing one reveals the next.
        next(add)
        alert("Vui lòng nhập số tiền đầu tư")
        add.findViewById<EditText>(R.id.edAmt).setText("100000000")
        next(add)
        alert("Vui lòng chọn sản phẩm")
        BondsUi.fillContract(add, "100000000")
        val rate = add.findViewById<EditText>(R.id.edRate)
        // Rate checks: a value above 100 is out of range, more than six decimal places is refused,
        // and 9.5 is above the chosen policy's limit.
        for ((typed, message) in listOf("120" to "Tỷ lệ chỉ nằm trong khoảng 0 đến 100",
                "7.1234567" to "Phần lẻ số thập phân chỉ tối đa 6 số", "9.5" to "Vượt quá chính sách MSL")) {
            rate.setText(typed)
            next(add)
            alert(message)
        }
        rate.setText("7.5")
        // 900,000 is just under the 1,000,000 floor. The rate is put back to 7.5 first because the
        // rate check comes before this one.
        add.findViewById<EditText>(R.id.edAmt).setText("900000")
        next(add)
        alert("Giá trị đầu tư phải lớn hơn hoặc bằng 1,000,000")
        assertEquals(0, currentPage(add))

        add.findViewById<EditText>(R.id.edAmt).setText("100000000")
        nextFrom(add, 0)
        // With radioBtn2, registered accounts are offered; going on without ticking one gives a
        // warning rather than an alert.
        add.findViewById<RadioButton>(R.id.radioBtn2).isChecked = true
        UiTestUtil.settle()
        next(add)
        BondsUi.warning("Bạn chưa chọn tài khoản")
        // radioBtn3 switches to a typed account, which is checked field by field: number, bank,
        // branch, then province.
        add.findViewById<RadioButton>(R.id.radioBtn3).isChecked = true
        next(add)
        alert("Chưa nhập số tài khoản")
        add.findViewById<EditText>(R.id.edAccountNo).setText("0123456789")
        next(add)
        alert("Chưa nhập tên ngân hàng")
        add.findViewById<View>(R.id.edBankName).performClick()
        UiTestUtil.waitOnMain(10_000, "the banks") { ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.rv_list) != null }
        // The bank is picked in the list dialog by the row's data, and the click goes to that
        // row's container view.
        BondsUi.clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.rv_list), R.id.container) { (it as? BaseData)?.description == "Techcombank" }
        assertEquals("Techcombank", text(add, R.id.edBankName))
        next(add)
        alert("Chưa nhập chi nhánh")
        add.findViewById<EditText>(R.id.edBranchBank).setText("Hà Đông")
        next(add)
        alert("Chưa nhập tỉnh thành phố")
        add.findViewById<EditText>(R.id.edProvince).setText("Hà Nội")
        nextFrom(add, 1)
        assertEquals(2, currentPage(add))
    }

    @Test
    fun thePolicyChoosesTheConfirmBuyOrConfirmSellPage() {
        val bonds = BondsUi.open().get()
        val add = BondsUi.addContract(bonds, "Nguyễn Thị Lan")
        // With neither confirmation required, Next on page 1 warns of a contract error and the
        // form stays on page 1.
        setConfirm(buy = 0, sell = 0)
        BondsUi.fillContract(add, "100000000")
        nextFrom(add, 0)
        next(add)
        BondsUi.warning("Hợp Đồng bị lỗi!")
        assertEquals(1, currentPage(add))

        // Only a buy-back to confirm: the confirm-sell page, whose Next sends the contract.
        add.findViewById<View>(R.id.btnBack2).performClick()
        setConfirm(buy = 1, sell = 0)
        BondsUi.choosePolicy(add, "Chính sách tiêu chuẩn")
        nextFrom(add, 0)
        nextFrom(add, 1)
        assertEquals(3, currentPage(add))
        nextFrom(add, 3)
        assertEquals(4, currentPage(add))

        // Only the sale to confirm: the confirm-buy page, which then sends the contract.
        setConfirm(buy = 0, sell = 1)
        // A new add screen is opened from the same bonds activity, so the third case starts on a
        // fresh form.
        val other = BondsUi.addContract(bonds, "Nguyễn Thị Lan")
        BondsUi.fillContract(other, "100000000")
        nextFrom(other, 0)
        nextFrom(other, 1)
        assertEquals(2, currentPage(other))
        // On this page the next button's text becomes "Gửi".
        assertEquals("Gửi", text(other, R.id.btnNext))
        nextFrom(other, 2)
        assertEquals(4, currentPage(other))
        // Exactly two contract actions reached the server, one for each later case, so the refused
        // first case sent none.
        assertEquals(2, server.received.count { it == "API.IFA_CONTRACT_ACTION" })
    }

    @Test
    fun aLiquidationAboveTheRemainingAmountIsRefused() {
        val bonds = BondsUi.open().get()
        BondsUi.clickContract(bonds, "TP/2026/0005", R.id.layoutLiquid)
        UiTestUtil.waitOnMain(10_000, "the contract info") { shadowOf(bonds).peekNextStartedActivity()?.component?.className == LiquidActivity::class.java.name }
        val liquid = UiTestUtil.follow<LiquidActivity>(bonds)
        UiTestUtil.settle()
        val amount = liquid.findViewById<EditText>(R.id.txtAmtRemain)
        amount.requestFocus()
        // 40,000,000 is above this contract's remaining amount, so losing focus raises the
        // invalid-amount toast. The toast after Continue then shows the rejected value was not
        // kept.
        amount.setText("40000000")
        amount.clearFocus()
        UiTestUtil.settle()
        assertEquals("Số tiền thanh lý không hợp lệ", ShadowToast.getTextOfLatestToast())
        liquid.findViewById<View>(R.id.txtContinue).performClick()
        assertEquals("Bạn chưa nhập số tiền thanh lý", ShadowToast.getTextOfLatestToast())
        // No preview request was sent, so the refusal happens in the app before any server call.
        assertFalse("API.IFA_LIQUID_PREVIEW" in server.received)
    }

    @Test
    fun aPresentersMainThreadWorkRunsOnce() {
        var runs = 0
        // idle() runs anything workMainThread posted before the count is read, so a block that ran
        // twice would show as 2.
        object : PresenterBase() {}.workMainThread { runs++ }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, runs)
    }
}
