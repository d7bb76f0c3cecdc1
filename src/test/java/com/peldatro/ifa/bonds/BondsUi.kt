package com.peldatro.ifa.bonds

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.peldatro.ifa.R
import com.peldatro.ifa.TestSession
import com.peldatro.ifa.UiTestUtil
import com.peldatro.ifa.services.entity.NbondContract
import com.peldatro.ifa.ui.product.bonds.BondsActivity
import com.peldatro.ifa.ui.product.bonds.add.AddContractActivity
import com.peldatro.ifa.ui.product.bonds.add.SearchCustomerActivity
import com.peldatro.ifa.widget.slimadapter.SlimAdapter
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Steps through the bond screens as a user does. */
object BondsUi {
    /** Logs in and opens the bonds screen on its contract list. */
    fun open(): ActivityController<BondsActivity> {
        TestSession.login()
        val bonds = Robolectric.buildActivity(BondsActivity::class.java, Intent().putExtra("DATA", "")).setup()
        UiTestUtil.waitOnMain(10_000, "contract list") { page(bonds.get()).let { it.contains("/") && it != "0/0" } }
        return bonds
    }

    fun page(a: Activity) = a.findViewById<TextView?>(R.id.tvPage)?.text?.toString().orEmpty()

    fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    fun contracts(rv: RecyclerView): List<NbondContract> {
        val adapter = rv.adapter as SlimAdapter
        return (0 until adapter.itemCount).mapNotNull { adapter.getItem(it) as? NbondContract }
    }

    /** Clicks view [id] of the first row of [rv] whose item matches [match]. */
    fun clickRow(rv: RecyclerView, id: Int, match: (Any?) -> Boolean) {
        val adapter = rv.adapter as SlimAdapter
        val position = (0 until adapter.itemCount).first { match(adapter.getItem(it)) }
        rv.scrollToPosition(position)
        UiTestUtil.settle(100)
        rv.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(id).performClick()
    }

    fun clickContract(a: Activity, contractNo: String, id: Int) =
        clickRow(a.findViewById(R.id.rvContract), id) { (it as? NbondContract)?.contract_no == contractNo }

    /** Taps [field], waits for the drop-down its answer opens and picks [item]. */
    fun pick(field: View, item: String) {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val before = app.latestPopupWindow
        field.performClick()
        UiTestUtil.waitOnMain(10_000, "the list of $item") {
            app.latestPopupWindow.let { it != null && it !== before && it.isShowing } && UiTestUtil.popupOffers(item)
        }
        UiTestUtil.pickFromPopup(item)
        UiTestUtil.settle()
    }

    /** The warning dialog shown for [text], closed. */
    fun warning(text: String) = UiTestUtil.dialogWith(text).dismiss()

    /** The screens' alert(): a toast. */
    fun alert(text: String) = org.junit.Assert.assertEquals(text, org.robolectric.shadows.ShadowToast.getTextOfLatestToast())

    /** From the bonds screen: the new-contract screen with [customer] picked in the customer search. */
    fun addContract(bonds: Activity, customer: String): AddContractActivity {
        bonds.findViewById<View>(R.id.fabAddContract).performClick()
        val add = UiTestUtil.follow<AddContractActivity>(bonds)
        val search = shadowOf(add).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(SearchCustomerActivity::class.java, search.intent).setup().get()
        val rows = picker.findViewById<RecyclerView>(R.id.rvCustomerList)
        UiTestUtil.waitOnMain(10_000, "customers") { (rows.adapter?.itemCount ?: 0) > 1 }
        clickRow(rows, R.id.viewPayment) { (it as? com.peldatro.ifa.services.entity.NBondSugestedAccount)?.name == customer }
        shadowOf(add).receiveResult(search.intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        UiTestUtil.waitOnMain(10_000, "the customer's adviser") { text(add, R.id.snpCustomerCare).isNotEmpty() }
        return add
    }

    /** Fills the first page of a new contract: amount, product, holding period, payment, policy. */
    fun fillContract(add: Activity, amount: String, holding: String = "12 tháng", policy: String = "Chính sách tiêu chuẩn") {
        add.findViewById<EditText>(R.id.edAmt).setText(amount)
        pick(add.findViewById(R.id.edProductType), "Trái phiếu Linh hoạt")
        pick(add.findViewById(R.id.edTerm), holding)
        pick(add.findViewById(R.id.edTypeTerm), "Cuối kỳ")
        choosePolicy(add, policy)
    }

    fun choosePolicy(add: Activity, policy: String) {
        add.findViewById<EditText>(R.id.edRate).setText("")
        pick(add.findViewById(R.id.edPolcy), policy)
        UiTestUtil.waitOnMain(10_000, "the policy's rate") { text(add, R.id.edRate).isNotEmpty() }
    }

    fun next(a: Activity) {
        a.findViewById<View>(R.id.btnNext).performClick()
        UiTestUtil.settle()
    }

    fun currentPage(a: Activity) = a.findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager).currentItem

    /** Presses Next until the pager leaves [page] (the answers it waits on come from the stand-in). */
    fun nextFrom(a: Activity, page: Int) {
        a.findViewById<View>(R.id.btnNext).performClick()
        UiTestUtil.waitOnMain(10_000, "the page after $page") { currentPage(a) != page }
    }
}
