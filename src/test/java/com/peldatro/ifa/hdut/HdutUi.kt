package com.peldatro.ifa.hdut

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.peldatro.ifa.R
import com.peldatro.ifa.UiTestUtil
import com.peldatro.ifa.ui.product.bonds.add.SearchCustomerActivity
import com.peldatro.ifa.ui.product.hdut.HdutActivity
import com.peldatro.ifa.ui.product.hdut.add.AddFundContractContractActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** The fund screens as a user works them: open, pick in the drop-downs, tap rows, read messages. */
object HdutUi {
    fun openHdut(): ActivityController<HdutActivity> = Robolectric.buildActivity(HdutActivity::class.java).setup()

    fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    fun waitText(a: Activity, id: Int, value: String) =
        UiTestUtil.waitOnMain(10_000, "\"$value\" in ${a.resources.getResourceEntryName(id)}") { text(a, id) == value }

    /** Taps the nearest clickable view holding the visible text [text] (a list row, a filter chip). */
    fun tap(root: View, text: String) {
        UiTestUtil.waitOnMain(10_000, "\"$text\" on screen") { UiTestUtil.visibleTexts(root).any { it.second == text } }
        var v: View = UiTestUtil.visibleTexts(root).first { it.second == text }.first
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
    }

    /** Picks [text] in the drop-down (IfaSpinner) once it shows. */
    fun pick(text: String) {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        UiTestUtil.waitOnMain(10_000, "a drop-down with \"$text\"") {
            app.latestPopupWindow?.isShowing == true && runCatching { UiTestUtil.pickFromPopup(text) }.isSuccess
        }
        UiTestUtil.settle(50)
    }

    /** Runs [action] and waits for the message [msg] (a toast). */
    fun expect(msg: String, action: () -> Unit) {
        ShadowToast.reset()
        action()
        UiTestUtil.waitOnMain(10_000, "the message \"$msg\"") { ShadowToast.getTextOfLatestToast() == msg }
    }

    /** Taps the fund screen's "add contract" button and opens the wizard it starts. */
    fun openWizard(hdut: HdutActivity): AddFundContractContractActivity {
        hdut.findViewById<View>(R.id.fabAddContract).performClick()
        val wizard = Robolectric.buildActivity(AddFundContractContractActivity::class.java, shadowOf(hdut).nextStartedActivity)
            .setup().get()
        UiTestUtil.settle(100)
        return wizard
    }

    /** Picks [name] in the customer search the wizard opened on start, and waits for its balance and manager. */
    fun pickCustomer(wizard: AddFundContractContractActivity, name: String) {
        val forResult = shadowOf(wizard).nextStartedActivityForResult
        val search = Robolectric.buildActivity(SearchCustomerActivity::class.java, forResult.intent).setup().get()
        tap(search.window.decorView, name)
        shadowOf(wizard).receiveResult(forResult.intent, shadowOf(search).resultCode, shadowOf(search).resultIntent)
        UiTestUtil.waitOnMain(10_000, "the customer's balance and manager") {
            text(wizard, R.id.snpCustomerCare).isNotEmpty() && !wizard.findViewById<TextView>(R.id.edAmt).hint.isNullOrEmpty()
        }
    }
}
