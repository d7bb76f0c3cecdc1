/*
 * Shows the about screen from activity_about inside a pull-collapsible activity. The companion
 * builds its launch intent, and onCreate sets the layout before calling expandFromTop.
 */
package com.peldatro.ifa

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.peldatro.ifa.widget.inboxrecyclerview.PullCollapsibleActivity

class AboutActivity : PullCollapsibleActivity() {

    companion object {
        fun intent(context: Context): Intent {
            return Intent(context, AboutActivity::class.java)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)

        expandFromTop()
    }
}
