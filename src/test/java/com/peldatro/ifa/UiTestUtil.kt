package com.peldatro.ifa

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileOutputStream

object UiTestUtil {
    /** Runs main-looper tasks (PAUSED looper mode) and sleeps briefly until [cond] holds, background threads
     *  (Dispatchers.IO, OkHttp, the stand-in server) keep running meanwhile. */
    fun waitOnMain(timeoutMs: Long = 10_000, what: String = "condition", cond: () -> Boolean) {
        val deadline = System.nanoTime() + timeoutMs * 1_000_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            if (System.nanoTime() > deadline) throw AssertionError("timed out after ${timeoutMs}ms waiting for $what")
            Thread.sleep(10)
        }
    }

    /** The activity [from] started last, built from its intent and shown, as the system would. */
    @Suppress("UNCHECKED_CAST")
    fun <T : android.app.Activity> follow(from: android.app.Activity): T {
        val intent = shadowOf(from).nextStartedActivity
        val type = Class.forName(intent.component!!.className).asSubclass(android.app.Activity::class.java)
        return org.robolectric.Robolectric.buildActivity(type, intent).setup().get() as T
    }

    /** Runs main-looper tasks for [ms] milliseconds, for answers that change nothing to wait on. */
    fun settle(ms: Long = 300) {
        val end = System.nanoTime() + ms * 1_000_000
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** Software-draws the view tree (needs @GraphicsMode(NATIVE) for real pixels). */
    fun capture(view: View): Bitmap {
        val bmp = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bmp))
        return bmp
    }

    fun savePng(bmp: Bitmap, file: File): File {
        file.absoluteFile.parentFile.mkdirs()
        FileOutputStream(file).use { check(bmp.compress(Bitmap.CompressFormat.PNG, 100, it)) { "compress failed" } }
        return file
    }

    fun distinctColors(bmp: Bitmap, r: Rect = Rect(0, 0, bmp.width, bmp.height)): Int {
        val px = IntArray(r.width() * r.height())
        bmp.getPixels(px, 0, r.width(), r.left, r.top, r.width(), r.height())
        return px.toHashSet().size
    }

    /** Bounds of [v] inside the window (= inside a decor-view capture). */
    fun boundsInWindow(v: View): Rect {
        val xy = IntArray(2); v.getLocationInWindow(xy)
        return Rect(xy[0], xy[1], xy[0] + v.width, xy[1] + v.height)
    }

    /** Visible TextViews (incl. Buttons, nav labels) in drawing order. */
    fun visibleTexts(root: View): List<Pair<TextView, String>> {
        val out = mutableListOf<Pair<TextView, String>>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is TextView && v.text.isNotBlank()) out += v to v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    /** The dialog shown last, once it shows a text containing [text]. */
    fun dialogWith(text: String, timeoutMs: Long = 10_000): android.app.Dialog {
        var found: android.app.Dialog? = null
        waitOnMain(timeoutMs, "a dialog with \"$text\"") {
            found = org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { d ->
                d.isShowing && visibleTexts(d.window!!.decorView).any { it.second.contains(text) }
            }
            found != null
        }
        return found!!
    }

    /** Clicks the visible button (or other text view) of [root] whose text is [text]. */
    fun click(root: View, text: String) {
        visibleTexts(root).first { it.second == text }.first.performClick()
    }

    /** The list of the drop-down (a ListPopupWindow such as IfaSpinner) shown last, with the texts of its rows. */
    private fun popupList(): Pair<android.widget.ListView, List<String>>? {
        val popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).latestPopupWindow ?: return null
        fun find(v: View): android.widget.ListView? =
            v as? android.widget.ListView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val list = popup.contentView?.let { find(it) } ?: return null
        return list to (0 until list.adapter.count).map {
            (list.adapter.getItem(it) as? com.peldatro.ifa.widget.model.BaseData)?.description ?: list.adapter.getItem(it).toString()
        }
    }

    /** Whether the drop-down shown last offers a row containing [text]. */
    fun popupOffers(text: String) = popupList()?.second?.any { it.contains(text) } == true

    /** Picks the row of the drop-down shown last whose text is [text], or else contains it. */
    fun pickFromPopup(text: String) {
        val (list, rows) = popupList()!!
        val exact = rows.indexOf(text)
        val position = (if (exact >= 0) exact else rows.indexOfFirst { it.contains(text) }).also { check(it >= 0) { "\"$text\" not in $rows" } }
        list.performItemClick(null, position, position.toLong())
    }
}
