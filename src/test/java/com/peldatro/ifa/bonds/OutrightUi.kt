package com.peldatro.ifa.bonds

import android.app.Activity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.peldatro.ifa.R
import com.peldatro.ifa.TestSession
import com.peldatro.ifa.UiTestUtil
import com.peldatro.ifa.ui.product.bonds.BondsActivity
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast
import standin.StandInServer

/** Steps the bond tests share: the screens as a user reaches them, rows by their text, typing. */
object OutrightUi {
    /** Logs in and opens BondsActivity on its outright tab, with the buy book loaded. */
    fun outright(server: StandInServer): BondsActivity {
        TestSession.login()
        val bonds = Robolectric.buildActivity(BondsActivity::class.java).setup().get()
        bonds.findViewById<View>(R.id.rbOutRight).performClick()
        UiTestUtil.waitOnMain(10_000, "the book") { "API.IFA_BOOK_ORDER" in server.received }
        return bonds
    }

    /** The shown row of [list] with a text containing [text], scrolling the list as a user would. */
    fun row(list: RecyclerView, text: String): View {
        var found: View? = null
        var next = 0
        UiTestUtil.waitOnMain(10_000, "a row with \"$text\"") {
            found = (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { row -> UiTestUtil.visibleTexts(row).any { it.second.contains(text) } }
            val count = list.adapter?.itemCount ?: 0
            if (found == null && count > 0) list.scrollToPosition(next++ % count)
            found != null
        }
        return found!!
    }

    fun Activity.list(id: Int): RecyclerView = findViewById(id)
    fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()
    fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()

    /** The activity [from] started last, built and shown. */
    fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val next = UiTestUtil.follow<Activity>(from)
        check(type.isInstance(next)) { "started ${next.javaClass.name}" }
        return type.cast(next)!!
    }

    /** Types [value] and presses the keyboard's Done, as the order screens await. */
    fun EditText.typeDone(value: String) {
        setText(value)
        onEditorAction(EditorInfo.IME_ACTION_DONE)
    }

    fun waitText(what: String, text: () -> String) = UiTestUtil.waitOnMain(10_000, what) { text().isNotEmpty() }

    fun waitToast(text: String) = UiTestUtil.waitOnMain(10_000, "the toast \"$text\"") { ShadowToast.getTextOfLatestToast() == text }

    /** The account search panel: opens it with [opener] and picks the account [account]. */
    fun pickAccount(screen: Activity, opener: Int, account: String) {
        screen.findViewById<View>(opener).performClick()
        row(screen.list(R.id.rcListAccount), account).performClick()
    }
}
