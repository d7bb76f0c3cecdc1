/*
 * Hosts the main screen, where a bottom navigation bar swaps four tab fragments into one frame,
 * and shows the signed-in account in a header. MainActivity is the view side of MainPresenter.
 * onCreate asks the presenter for the stored account, and each onResume asks it to check the
 * version, which may call showUpgrade. Back presses go through an exit confirmation instead of
 * closing the screen at once.
 */
package com.peldatro.ifa

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.peldatro.ifa.base.BaseActivity
import com.peldatro.ifa.common.warning
import com.peldatro.ifa.common.warningAction
import com.peldatro.ifa.services.entity.NBondLogin
import com.peldatro.ifa.ui.customer.CustomerFragment
import com.peldatro.ifa.ui.product.ProductFragment
import com.peldatro.ifa.ui.setting.SettingFragment
import com.peldatro.ifa.ui.util.UtilFragment

class MainActivity : BaseActivity(), MainView {

    companion object {
        /**
         * Puts data under the "DATA" extra and more under "MORE". When more is omitted, an empty
         * string is stored.
         */
        fun startActivity(context: Activity, data: String, more: String = "") {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra("DATA", data)
            intent.putExtra("MORE", more)
            context.startActivity(intent)
        }
    }

    /**
     * The presenter holds this activity as its MainView, so its callbacks land on showAccont and
     * showUpgrade below.
     */
    private val presenter = MainPresenter(this)
    private var fragment: Fragment? = null
    /**
     * Each tab fragment is built once per activity instance. Switching tabs reuses the same object
     * rather than making a new one.
     */
    private var customerFragment = CustomerFragment.newInstance("")
    private var utilFragment = UtilFragment.newInstance("")
    private var productFragment = ProductFragment.newInstance("")
    private var settingFragment = SettingFragment.newInstance("")
    /**
     * Returning true lets the navigation bar mark the tapped item as selected after its fragment
     * has been swapped in.
     */
    private val mOnNavigationItemSelectedListener = BottomNavigationView.OnNavigationItemSelectedListener { item ->
        when (item.itemId) {
            R.id.navigation_cusomer -> {
                fragment = customerFragment
                loadFragment(fragment)
                return@OnNavigationItemSelectedListener true
            }
            R.id.navigation_util -> {
                fragment = utilFragment
                loadFragment(fragment)
                return@OnNavigationItemSelectedListener true
            }
            R.id.navigation_product -> {
                fragment = productFragment
                loadFragment(fragment)
                return@OnNavigationItemSelectedListener true
            }
            R.id.navigation_setting -> {
                fragment = settingFragment
                loadFragment(fragment)
                return@OnNavigationItemSelectedListener true
            }
        }
        // Any item id not matched above is refused, so nothing is loaded and the selection does
        // not move.
        false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        setKeyboardVisibilityListener(this)

        findViewById<BottomNavigationView>(R.id.bottomNavigationView)
            .setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener)

        // The customer tab is the one shown when no tab has been chosen yet.
        if (fragment == null) {
            fragment = customerFragment
        }
        loadFragment(fragment)
        presenter.initData()

        findViewById<LinearLayout>(R.id.button).setOnClickListener {

        }
    }

    override fun onResume() {
        super.onResume()

        // The check runs on every resume, not only on first launch, so returning to the app can
        // also raise the upgrade prompt.
        presenter.checkVersion()
    }

    override fun showAccont(account: NBondLogin) {
        // The header reads as "mkt_name - sale_channel", and mkt_id goes in a separate line.
        findViewById<TextView>(R.id.tvFullName).text = "${account.mkt_name} - ${account.sale_channel}"
        findViewById<TextView>(R.id.tvMkId).text = account.mkt_id
    }

    override fun showUpgrade() {
        warning("Đã có bản cập nhật IFA. Vui lòng cập nhật để tiếp tục sử dụng", this) {
            try {
                // The market: URI opens the store app. If no activity can handle that scheme, the
                // catch opens the web store page instead.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.peldatro.ifa")))
            } catch (anfe: ActivityNotFoundException) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.peldatro.ifa")))
            }
        }
    }

    /**
     * A null fragment is ignored. Otherwise the fragment replaces whatever is in wholeFrame.
     */
    private fun loadFragment(fragment: Fragment?) {
        fragment?.let {
            supportFragmentManager.beginTransaction()
                .replace(R.id.wholeFrame, fragment)
                .commitAllowingStateLoss()
        }
    }

    /**
     * Back does not finish directly. The activity closes only when the user confirms with "Có".
     */
    override fun onBackPressed() {
        showExitApp()
    }

    private fun showExitApp() {
        warningAction("Bạn có muốn thoát khỏi ứng dụng không?", this, "Có") {
            finish()
        }
    }
}
