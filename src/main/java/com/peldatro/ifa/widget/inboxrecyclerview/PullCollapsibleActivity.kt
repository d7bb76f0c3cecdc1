package com.peldatro.ifa.widget.inboxrecyclerview

import com.peldatro.ifa.base.BaseActivity

/**
 * Screen opened over a list: its window fades in when it expands (expandFromTop / expandFromAxis)
 * and it shows its content as a plain activity. It has no pull gesture; isPullToCollapse is kept
 * for the screens that set it.
 */
open class PullCollapsibleActivity : BaseActivity() {

    /** Whether pulling the content down would close the screen. */
    var isPullToCollapse = true

    fun setIsPullToCollapse(pullToCollapse: Boolean) {
        isPullToCollapse = pullToCollapse
    }

    /** Opens with the window fading in. */
    fun expandFromTop() {
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    /** Opens at once, without a transition. */
    fun expandFromTop0() {
        overridePendingTransition(0, 0)
    }

    /**
     * Opens from the point [x, y] on screen the user tapped; the window fades in as with
     * expandFromTop.
     */
    fun expandFromAxis(axis: List<Int>) {
        expandFromTop()
    }
}
