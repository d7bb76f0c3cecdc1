/*
 * Runs the bonds screen, which shows one of four content fragments in a container chosen by a
 * radio group, and a collapsible filter panel whose date range, buy/sell/all choice and account
 * selection are sent as a transaction-history request through ViewModelBonds. The onCreate order
 * matters: initView must run first because it creates viewModelBonds and adapterAccountSearch,
 * which the later setup steps and callApi use. callApi fills listAccount, and the search box
 * filters that list in memory. The filter panel's visibility follows the statusFilter LiveData,
 * which the filter button toggles and the apply callback sets back to false.
 */
package com.peldatro.ifa.ui.product.bonds

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.peldatro.ifa.R
import com.peldatro.ifa.base.BaseActivity
import com.peldatro.ifa.base.MessageEvent
import com.peldatro.ifa.common.showDate
import com.peldatro.ifa.services.entity.HistoryRequest
import com.peldatro.ifa.services.entity.NBondSugestedAccount
import com.peldatro.ifa.ui.adapter.AdapterAccountSearch
import com.peldatro.ifa.ui.product.bonds.add.AddContractActivity
import com.peldatro.ifa.ui.product.bonds.list.ListContractEndFragment
import com.peldatro.ifa.ui.product.bonds.list.ListContractFragment
import com.peldatro.ifa.ui.product.bonds.outright.OutRightFM
import com.peldatro.ifa.ui.product.bonds.statistic.StatisticContractFragment
import com.peldatro.ifa.ui.util.PolicyPdfActivity
import com.peldatro.ifa.utils.ALL
import com.peldatro.ifa.utils.BUY
import com.peldatro.ifa.utils.SELL
import com.peldatro.ifa.utils.getDatePicker
import com.peldatro.ifa.utils.toast

import java.util.Date

import kotlinx.android.synthetic.main.activity_bond.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BondsActivity : BaseActivity() {
    lateinit var viewModelBonds: ViewModelBonds

    private var dX = 0f
    private var dY = 0f

    /**
     * Each fragment is created once as a field, so switching tabs puts the same instance back
     * rather than building a new one.
     */
    private var contractList = ListContractFragment.newInstance("")
    private var contractListEnd = ListContractEndFragment.newInstance("")
    private var reportFragment = StatisticContractFragment.newInstance("")
    private var outrightFragment = OutRightFM()

    companion object {
        // page and cStatus sit in the companion object, so all instances of this screen share them
        // and other classes can read them without a reference to the activity.
        var page = 1
        var cStatus: String = ""

        fun startActivity(context: Activity, data: String) {
            val intent = Intent(context, BondsActivity::class.java)
            intent.putExtra("DATA", data)
            context.startActivity(intent)
            // overridePendingTransition has to follow startActivity so that the fade replaces the
            // default window animation.
            context.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bond)
        // initView creates the view model and adapter that setupView, event and callApi depend on.
        initView()
        /**
         * KEYBOARD LISTENER TRACKING
         */
        setKeyboardVisibilityListener(this)
        setupView()
        event()
        /**
         * FILTER
         */
        eventFilter()
        /**
         * call service get list account
         */
        callApi()

    }

    private lateinit var listAccount: ArrayList<NBondSugestedAccount>

    private fun callApi() {
        // The callback copies the result into listAccount and shows the full list, which later
        // searches filter without calling the service again.
        viewModelBonds.getListAccounts(this) {
            listAccount = ArrayList(it)
            adapterAccountSearch.updateAccount(listAccount)
        }
    }

    /**
     * status holds ALL, BUY or SELL as set by the radio group, and account is empty when no single
     * account has been picked, as after choosing txtAllAccount.
     */
    var status = ALL

    var account: String = ""
    private fun eventFilter() {
        layoutFilter.setOnClickListener {
            // The !! relies on statusFilter already holding a value before the first tap.
            viewModelBonds.setStatusFilter(!viewModelBonds.statusFilter.value!!)
        }

        // date picker
        edtFromDate.setOnClickListener {
            getDatePicker(edtFromDate, this)
        }

        edtToDate.setOnClickListener {
            getDatePicker(edtToDate, this)
        }

    }

    private fun event() {
        // Only the search action is handled and consumed by returning true, and returning false
        // leaves any other action to default handling.
        edtSerchAccount.setOnEditorActionListener { v, actionId, event1 ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                var list = ArrayList<NBondSugestedAccount>()
                // numeric input searches by account number, anything else by name
                try {
                    // Parsing only tests the input. Any text Double accepts, such as "1e5" or
                    // "NaN", takes the account-number path, and the trimmed text is what gets
                    // matched.
                    v.text.toString().trim().toDouble()
                    // This is a substring match, so "12" finds every account whose number contains
                    // 12, and the !! requires each account to have a number.
                    val temp = listAccount.filter {
                        it.account!!.contains(v.text.toString().trim())
                    }
                    list = ArrayList(temp)
                    adapterAccountSearch.updateAccount(list)

                    if (list.size == 0) {
                        toast(this, "Không tồn tại tài khoản")
                    }
                } catch (e: Exception) {
                    if (v.text == "") {
                        adapterAccountSearch.updateAccount(list)
                    } else {
                        // Name search lowercases both sides but does not trim the typed text, so
                        // leading or trailing spaces take part in the match.
                        val temp1 = listAccount.filter {
                            it.name!!.toLowerCase().contains(v.text.toString().toLowerCase())
                        }
                        val temp = ArrayList(temp1)
                        adapterAccountSearch.updateAccount(temp)
                        if (temp.size == 0) {
                            toast(this, "Không tồn tại tài khoản")
                        }
                    }

                }
                return@setOnEditorActionListener true
            }
            false
        }


        // Tapping the account name opens the search panel, and picking an account from the adapter
        // or tapping txtAllAccount closes it again.
        txtNameAccount.setOnClickListener {
            inclucdeSearchAccount.visibility = View.VISIBLE
            txtAllAccount.visibility = View.VISIBLE
        }

        groupRadiobutonBuySell.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.radioButtonAll -> {
                    status = ALL
                }
                R.id.radioButtonBuy -> {
                    status = BUY
                }
                R.id.radioButtonSell -> {
                    status = SELL
                }
            }
        }
        // The panel is shown or removed with GONE based on the LiveData, so the toggle and the
        // apply callback both act through the view model.
        viewModelBonds.statusFilter.observe(this, Observer {
            if (it) {
                layoutFilter.visibility = View.VISIBLE
            } else
                layoutFilter.visibility = View.GONE
        })

        btnClose.setOnClickListener {
            // 2592000000 ms is 30 × 24 × 3600 × 1000, so Reset puts the range back to the last 30
            // days up to now, the same default that initView sets.
            edtFromDate.text = showDate(Date(System.currentTimeMillis() - 2592000000))
            edtToDate.text = showDate(Date(System.currentTimeMillis()))
            radioButtonAll.isChecked = true
            account = ""
            txtNameAccount.text = ""
        }

        btnApplyConferm.setOnClickListener {
            // Page goes back to 1 so that a new filter starts at the first page of results, and
            // the callback then hides the filter panel.
            page = 1
            viewModelBonds.callTransactionHistory(
                HistoryRequest(
                    edtFromDate.text.toString().trim(),
                    edtToDate.text.toString().trim(),
                    status,
                    account
                ), this, page, cStatus
            ) {
                viewModelBonds.setStatusFilter(false)
            }

        }
    }

    private lateinit var adapterAccountSearch: AdapterAccountSearch

    private fun initView() {
        viewModelBonds = ViewModelProviders.of(this).get(ViewModelBonds::class.java)

        // The item callback keeps the account number for the request and shows the account name in
        // txtNameAccount.
        adapterAccountSearch = AdapterAccountSearch {
            account = it.account.toString()
            txtNameAccount.text = it.name
            inclucdeSearchAccount.visibility = View.GONE
        }
        rcListAccount.adapter = adapterAccountSearch

        edtFromDate.text = showDate(Date(System.currentTimeMillis() - 2592000000))
        edtToDate.text = showDate(Date(System.currentTimeMillis()))

        txtAllAccount.setOnClickListener {
            account = ""
            txtNameAccount.text = ""
            inclucdeSearchAccount.visibility = View.GONE
        }
    }

    /**
     * The method receives MessageEvent on the main thread through EventBus, and its body does
     * nothing with it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent1(event: MessageEvent) {
    }

    private fun setupView(code: String = "") {
        // On KitKat and older the tab buttons get an empty StateListDrawable, which stops the
        // radio circle from being drawn.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            rbListContract.buttonDrawable = StateListDrawable()
            rbReport.buttonDrawable = StateListDrawable()
            rbListContractEnd.buttonDrawable = StateListDrawable()
        }

        toolbar.navigationIcon = ContextCompat.getDrawable(this, R.drawable.ic_left_arrow)
        toolbar.setNavigationOnClickListener { finish() }
        tvTitle.text = getString(R.string.txt_bond)
        fabAddContract.setOnClickListener {
            menu.close(true)
            AddContractActivity.startActivity(this, "")
        }
        fabPolicy.setOnClickListener {
            menu.close(true)
            startActivity(Intent(this, PolicyPdfActivity::class.java))
        }

        // Checking a tab swaps the container's fragment, and an unknown id falls back to a blank
        // Fragment.
        radioGroup.setOnCheckedChangeListener { group, checkedId ->
            val fragment = when (checkedId) {
                R.id.rbListContract ->
                    contractList

                R.id.rbListContractEnd ->
                    contractListEnd

                R.id.rbOutRight ->
                    outrightFragment

                R.id.rbReport ->
                    reportFragment

                else ->
                    Fragment()
            }
            updateUI(fragment)
        }
        // Both branches load the contract list, so it is the first tab shown whatever code is
        // passed.
        if (code.isEmpty()) {
            updateUI(contractList)
        } else {
            updateUI(contractList)
        }
    }

    private fun updateUI(fragment: Fragment?) {
        fragment?.let {
            // replace is not added to the back stack, so Back finishes the activity rather than
            // returning to the previous tab. commit runs the change asynchronously, and a null
            // fragment changes nothing.
            supportFragmentManager.beginTransaction().apply {
                replace(R.id.container, fragment)
                commit()
            }
        }
    }
}
