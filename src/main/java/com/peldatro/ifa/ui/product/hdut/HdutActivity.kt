/*
 * Hosts a contract list and a statistics screen for one product, swapping them in a single
 * container as the user checks radio buttons. onCreate inflates the layout and adjusts the tab
 * buttons before setupView wires the toolbar, floating add button and radio group, then shows the
 * contract list. The fragment fields are kept for the whole activity, so a tab reuses the same
 * fragment instance. A subscribed event handler sends the user to login when the session expires.
 */
package com.peldatro.ifa.ui.product.hdut

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.peldatro.ifa.base.BaseActivity
import com.peldatro.ifa.base.MessageEvent
import com.peldatro.ifa.common.warning
import com.github.clans.fab.FloatingActionMenu
import com.peldatro.ifa.ui.login.LoginActivity
import com.peldatro.ifa.ui.product.hdut.add.AddFundContractContractActivity
import com.peldatro.ifa.ui.product.hdut.detail.ListContractHudtFragment
import com.peldatro.ifa.ui.product.hdut.statistic.StatisticFundFragment
import com.peldatro.ifa.R

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HdutActivity : BaseActivity() {

    companion object {
        /**
         * Passes the string under the "DATA" extra, then overrides the transition right after
         * starting so the new screen fades in.
         */
        fun startActivity(context: Activity, data: String) {
            context.startActivity(Intent(context, HdutActivity::class.java).apply {
                putExtra("DATA", data)
            })
            context.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out)
        }

    }

    /**
     * Built once with an empty argument and put back into the container each time rbListContract
     * is checked.
     */
    private var contractList = ListContractHudtFragment.newInstance("")
    private var contractListEnd: Fragment = Fragment()
    /**
     * One shared instance serves every radio id mapped to the report.
     */
    private var reportFragment = StatisticFundFragment()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bond)
        // These lookups work only after setContentView; the end-list tab is relabeled as
        // statistics, while rbReport turns INVISIBLE and still takes up its space.
        findViewById<RadioButton>(R.id.rbListContractEnd).setVisibility(View.VISIBLE)
        findViewById<RadioButton>(R.id.rbListContractEnd).setText("Thống kê")
        findViewById<RadioButton>(R.id.rbReport).setVisibility(View.INVISIBLE)
        setKeyboardVisibilityListener(this)
        setupView()
    }

    private fun setupView(code: String = "") {
        // Hide the default radio button indicator on old API levels
        if (Build.VERSION.SDK_INT <= 19) {
            findViewById<RadioButton>(R.id.rbListContract)
                .setButtonDrawable(StateListDrawable())
            findViewById<RadioButton>(R.id.rbReport)
                .setButtonDrawable(StateListDrawable())
            findViewById<RadioButton>(R.id.rbListContractEnd)
                .setButtonDrawable(StateListDrawable())
        }
        findViewById<Toolbar>(R.id.toolbar).navigationIcon =
            ContextCompat.getDrawable(this, R.drawable.ic_left_arrow)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }
        findViewById<TextView>(R.id.tvTitle).text = getString(R.string.txt_hdut_title)
        // The menu closes with animation before the add-contract screen opens, with an empty
        // string as its data.
        findViewById<View>(R.id.fabAddContract).setOnClickListener {
            findViewById<FloatingActionMenu>(R.id.menu).close(true)
            AddFundContractContractActivity.startActivity(this, "")
        }
        // GONE takes rbOutRight out of the layout, so the other tabs close the gap.
        findViewById<RadioButton>(R.id.rbOutRight).visibility = View.GONE
        // The visible rbListContractEnd ("Thống kê") shows the report, as do rbReport and
        // rbPortfolioAllocation; any other checked id shows a fresh empty Fragment.
        findViewById<RadioGroup>(R.id.radioGroup)
            .setOnCheckedChangeListener { _, checkedId ->
                updateUI(
                    when (checkedId) {
                        R.id.rbListContract -> contractList
                        R.id.rbListContractEnd, R.id.rbReport -> reportFragment
                        R.id.rbPortfolioAllocation -> reportFragment
                        else -> Fragment()
                    }
                )
            }
        // The first fragment is set here directly, because the checked-change listener only runs
        // on later changes.
        if (code.isEmpty()) {
            updateUI(contractList)
        } else {
            updateUI(contractList)
        }
    }

    /**
     * A null fragment leaves the container as it is. replace removes whatever is in container,
     * and commit runs the swap later, not right away.
     */
    private fun updateUI(fragment: Fragment?) {
        fragment?.let {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, it)
                .commit()
        }
    }

    /**
     * Handled on the main thread, so the warning dialog can be shown from here; events other than
     * EXPIRE, or any event when isReciverEvent is false, do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent1(event: MessageEvent) {
        if (isReciverEvent()) {
            if (event == MessageEvent.EXPIRE) {
                warning("Phiên làm việc của bạn đã hết hạn", this@HdutActivity) {
                    LoginActivity.startActivity(this@HdutActivity)
                }
            }
        }
    }

}
