/*
 * Shows one contract's details in pager tabs kept in step with a segmented radio group. setupView
 * reads the launch extras. When DATA2 is true, DATA goes unchanged to presenter.getRequestInfo and
 * only two tabs are built. Otherwise DATA is parsed as a JSON NbondContract, its appendix_id goes
 * to getContractInfo, and three tabs are built. The presenter replies through the ContractInfoView
 * callbacks, and updateContract fans the result out to the header and the tab fragments.
 * startActivity packs the extras this screen expects, and an EventBus subscriber sends the user to
 * login when an EXPIRE event arrives.
 */
package com.peldatro.ifa.ui.product.bonds.info

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.google.gson.Gson
import com.peldatro.ifa.MainActivity
import com.peldatro.ifa.R
import com.peldatro.ifa.base.BaseActivity
import com.peldatro.ifa.base.MessageEvent
import com.peldatro.ifa.common.warning
import com.peldatro.ifa.services.entity.NbondContract
import com.peldatro.ifa.services.entity.NbondContractInfo
import com.peldatro.ifa.ui.adapter.ViewPagerAdapter
import com.peldatro.ifa.ui.login.LoginActivity
import com.peldatro.ifa.widget.segmentedbutton.SegmentedButton

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ContractInfoActivity : BaseActivity(), ContractInfoView {

    /**
     * Fills the header, then each tab. History is skipped for requests because setupViewPager2
     * never adds that fragment. Each fragment's updateData calls requireView, so this relies on
     * their views existing by the time the presenter replies.
     */
    override fun updateContract(contract: NbondContractInfo) {
        findViewById<TextView>(R.id.tvFullName).text = contract.account_name
        findViewById<TextView>(R.id.tvCustCode).text = contract.account
        findViewById<TextView>(R.id.tvMkIdDirect).text = contract.mktid_direct_name
        findViewById<TextView>(R.id.tvContractNo).text = contract.contract_no
        infoFragment.updateData(contract)
        cashFlowFragment.updateData(contract)
        if (!fromRequest) {
            historyFragment.updateData(contract)
        }
    }

    /**
     * Set from the DATA2 extra in setupView; it decides how many tabs are built and whether
     * history is updated.
     */
    var fromRequest: Boolean = false
    /**
     * Set from IS_NOTI; it changes what the toolbar's back arrow does.
     */
    var isNotification: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contract_info)
        setupView()
    }

    override fun showMessage(msg: String) {
        Toast.makeText(ContractInfoActivity@ this, msg, Toast.LENGTH_SHORT).show()
    }

    override fun showProgress(show: Boolean) {
        if (show) {
            progressDialog.show()
        } else {
            progressDialog.dismiss()
        }
    }

    private fun setupView() {
        findViewById<Toolbar>(R.id.toolbar).navigationIcon =
            ContextCompat.getDrawable(ContractInfoActivity@ this, R.drawable.ic_left_arrow)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            // When opened from a notification, back launches MainActivity; otherwise it just
            // finishes this screen.
            if (isNotification) {
                MainActivity.startActivity(this, "", "0,0")
            } else {
                finish()
            }
        }

        findViewById<TextView>(R.id.tvTitle).text = getString(R.string.txt_contract_details)

        // On API 19 and lower, each radio button's drawable is replaced with an empty
        // StateListDrawable, so no default button graphic is drawn.
        if (Build.VERSION.SDK_INT <= 19) {
            findViewById<RadioButton>(R.id.rb1).setButtonDrawable(StateListDrawable())
            findViewById<RadioButton>(R.id.rb2).setButtonDrawable(StateListDrawable())
            findViewById<RadioButton>(R.id.rb3).setButtonDrawable(StateListDrawable())
        }

        findViewById<SegmentedButton>(R.id.courses).setOnCheckedChangeListener { _, checkedId ->
            findViewById<ViewPager>(R.id.viewPager).currentItem = when (checkedId) {
                R.id.rb2 -> 1
                R.id.rb3 -> 2
                else -> 0
            }
        }

        findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // This reverse mapping, together with the group listener above, keeps the pager and
            // the radio group in step in both directions.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> findViewById<RadioButton>(R.id.rb1).isChecked = true
                    1 -> findViewById<RadioButton>(R.id.rb2).isChecked = true
                    2 -> findViewById<RadioButton>(R.id.rb3).isChecked = true
                    else -> findViewById<RadioButton>(R.id.rb1).isChecked = true
                }
            }
        })

        // Missing intent or extra both give false.
        isNotification = intent?.getBooleanExtra("IS_NOTI", false) ?: false

        fromRequest = intent?.getBooleanExtra("DATA2", false) ?: false
        if (fromRequest) {
            // Requests have no history tab
            findViewById<RadioButton>(R.id.rb3).visibility = View.GONE
            val viewPager = findViewById<ViewPager>(R.id.viewPager)
            setupViewPager2(viewPager)
            // In request mode DATA is passed on as a plain string. If it is absent, the two tabs
            // are built but nothing is loaded.
            val contract = intent?.getStringExtra("DATA")
            contract?.let {
                presenter.getRequestInfo(contract)
            }
        } else {
            // If DATA is absent here, no adapter is set and nothing is loaded.
            val value = intent?.getStringExtra("DATA")
            value?.let {
                val viewPager = findViewById<ViewPager>(R.id.viewPager)
                setupViewPager(viewPager)
                // Gson throws if DATA is not valid JSON for NbondContract.
                val contract = Gson().fromJson(value, NbondContract::class.java)
                presenter.getContractInfo(contract.appendix_id)
            }
        }
    }

    /**
     * These are created once with the activity, or taken from the fragments restored after
     * recreation, and shared by both pager layouts.
     */
    private val infoFragment by lazy {
        // The first access happens in setupViewPager or setupViewPager2, after super.onCreate has
        // restored any earlier fragments, so an existing instance is reused rather than
        // duplicated.
        supportFragmentManager.fragments.filterIsInstance<ContractInfoFragment>().firstOrNull()
            ?: ContractInfoFragment()
    }
    private val cashFlowFragment by lazy {
        supportFragmentManager.fragments.filterIsInstance<CashFlowFragment>().firstOrNull()
            ?: CashFlowFragment()
    }
    private val historyFragment by lazy {
        supportFragmentManager.fragments.filterIsInstance<HistoryFragment>().firstOrNull()
            ?: HistoryFragment()
    }

    /**
     * Built when the activity object is constructed; setupView triggers its first load.
     */
    private val presenter = ContractInfoPresenter(this)

    private fun setupViewPager(viewPager: ViewPager) {
        val adapter = ViewPagerAdapter(supportFragmentManager)
        adapter.addFragment(infoFragment, "")
        adapter.addFragment(cashFlowFragment, "")
        adapter.addFragment(historyFragment, "")
        viewPager.adapter = adapter
        // A limit of 3 keeps every tab in memory, so fragments off screen still receive
        // updateContract data.
        viewPager.offscreenPageLimit = 3
    }

    private fun setupViewPager2(viewPager: ViewPager) {
        val adapter = ViewPagerAdapter(supportFragmentManager)
        adapter.addFragment(infoFragment, "")
        adapter.addFragment(cashFlowFragment, "")
        viewPager.adapter = adapter
        // The limit exceeds the two tabs here, so both stay alive.
        viewPager.offscreenPageLimit = 3
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent1(event: MessageEvent) {
        // Reacts only when isReciverEvent() allows it and the event is the EXPIRE instance itself;
        // the warning's action opens LoginActivity.
        if (isReciverEvent() && event === MessageEvent.EXPIRE) {
            warning("Phiên làm việc của bạn đã hết hạn", this) {
                LoginActivity.startActivity(ContractInfoActivity@ this)
            }
        }
    }

    companion object {
        /**
         * Packs data, fromRequest and isNotification into the DATA, DATA2 and IS_NOTI extras that
         * setupView reads. Any non-empty clear adds FLAG_ACTIVITY_CLEAR_TOP, and the transition
         * uses fades instead of the default animation.
         */
        fun startActivity(
            context: Activity, data: String, clear: String = "", fromRequest: Boolean = false,
            isNotification: Boolean = false
        ) {
            val intent =
                Intent(context, ContractInfoActivity::class.java).apply {
                    if (clear.isNotEmpty()) {
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    }
                    putExtra("DATA", data)
                    putExtra("DATA2", fromRequest)
                    putExtra("IS_NOTI", isNotification)
                }
            context.startActivity(intent)
            context.overridePendingTransition(
                R.anim.abc_fade_in,
                R.anim.abc_fade_out
            )
        }
    }
}
