/*
 * Shows the MM product screen, where a radio group swaps one of four fragments into a single
 * container, an account list fills a search adapter, and a background lookup decides whether the
 * MM report tab is visible. The calls in onCreate run in a required order: initView creates the
 * view model and event creates the adapter, and both must exist before callApi uses them. The
 * lookup job is kept in a field so that onDestroy can cancel it.
 */
package com.peldatro.ifa.ui.product.mm

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.peldatro.ifa.R
import com.peldatro.ifa.base.BaseActivity
import com.peldatro.ifa.base.MessageEvent
import com.peldatro.ifa.services.controller.MMRepository
import com.peldatro.ifa.services.entity.NBondLogin
import com.peldatro.ifa.services.entity.NBondSugestedAccount
import com.peldatro.ifa.common.PreferenceHelper
import com.peldatro.ifa.ui.adapter.AdapterAccountSearch
import com.peldatro.ifa.ui.product.bonds.ViewModelBonds
import com.peldatro.ifa.ui.product.bonds.add.AddContractActivity
import com.peldatro.ifa.ui.product.mm.portfolio.ListContractEndMMFragment
import com.peldatro.ifa.ui.product.mm.portfolio.ListContractMMFragment
import com.peldatro.ifa.ui.product.mm.report.overview.MMReportFragment
import com.peldatro.ifa.ui.product.mm.statictic.MmReportFragment
import com.peldatro.ifa.ui.util.PolicyMMPdfActivity
import com.peldatro.ifa.utils.ALL
import kotlinx.android.synthetic.main.activity_mm.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.Dispatchers.Main
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MMActivity : BaseActivity() {
    private var contractList: ListContractMMFragment = ListContractMMFragment.newInstance("")
    private var contractListEnd: ListContractEndMMFragment =
        ListContractEndMMFragment.newInstance("")

    private var reportFragment: MmReportFragment = MmReportFragment()
    private var mmReport: MMReportFragment = MMReportFragment.newInstance("")
    private lateinit var viewModelBonds: ViewModelBonds
    private lateinit var adapterAccountSearch: AdapterAccountSearch
    private lateinit var listAccount: ArrayList<NBondSugestedAccount>
    private var   status =ALL
    private var account = ""
    private var treeViewJob: Job? = null
    companion object{
         /**
          * These companion fields live outside any instance, so every MMActivity shares the same
          * values.
          */
         var page = 1
        var cStatus= ""
        /**
         * Puts data under the "DATA" extra, then applies the fade animations straight after
         * starting so they replace the default transition.
         */
        fun startActivity(context: Activity, data: String) {
            Intent(context, MMActivity::class.java).apply {
                putExtra("DATA", data)
            }.let {
                context.startActivity(it)
                context.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out)
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState )
        setContentView(R.layout.activity_mm)
        // initView and event set the lateinit fields that callApi reads; if they ran after
        // callApi, it would throw UninitializedPropertyAccessException.
        initView()
        setKeyboardVisibilityListener(this)
        setupView()
        event()
        eventFilter()

        callApi()
        getTreeView(WaType.WA_DIRECT)


        fabPolicy.setOnClickListener {
            menu.close(true)
            startActivity(Intent(this,PolicyMMPdfActivity::class.java))
        }
    }
    override fun onResume() {
        super.onResume()
    }
    override fun onDestroy() {
        treeViewJob?.cancel()
        super.onDestroy()
    }
    private fun getTreeView(type: String) {

        // CoroutineScope(Main) is not tied to the lifecycle, which is why the Job is stored and
        // cancelled in onDestroy.
        treeViewJob = CoroutineScope(Main).launch {
            val getListWa = withContext(IO) {
                MMRepository.getListWa(type)
            }
            // Only rc 1 counts as success; any other rc gives null, so the report tab keeps its
            // visibility from the layout.
            when (getListWa.rc) {
                1 -> getListWa
                else -> null
            }?.data?.let {

                // The !! throws if no USER_INFO object is stored.
                val userInfo = PreferenceHelper.getObjectValue("USER_INFO", NBondLogin::class.java)!!

                // The MM report tab is shown only if the current user is the parent of one of the returned accounts
                val isCanSeeReportBW = it.any {
                    it.C_MKT_ID_PARENT == (userInfo.mkt_id)
                }

                rbMmReport.visibility = if (isCanSeeReportBW) View.VISIBLE else View.GONE
            }
        }
    }
    private fun callApi() {

        // The result is copied into a new ArrayList before it reaches the adapter.
        viewModelBonds.getListAccounts(this) {
            listAccount = ArrayList(it)
            adapterAccountSearch.updateAccount(listAccount)

        }
    }

    private fun initView() {
        tvTitle.text = "MM"
        viewModelBonds = ViewModelProviders.of(this).get(ViewModelBonds::class.java)
     }

    private fun setupView(code: String="") {
        // On API 19 and below, an empty StateListDrawable removes the radio circle from these
        // tabs.
        if (Build.VERSION.SDK_INT <= 19) {
            rbListContract.buttonDrawable = StateListDrawable()
            rbReport.buttonDrawable = StateListDrawable()
            rbListContractEnd.buttonDrawable = StateListDrawable()
        }

        toolbar.navigationIcon = ContextCompat.getDrawable(this, R.drawable.ic_left_arrow)
        toolbar.setNavigationOnClickListener { finish() }


        fabAddContract.setOnClickListener {
            AddContractActivity.startActivity(this, "")
             }


        // The fragment instances are created once as fields, so switching tabs reuses them; an
        // unknown id puts a blank Fragment in the container.
        radioGroup.setOnCheckedChangeListener { _, checkedId ->
            val fragment = when (checkedId) {
                R.id.rbListContract -> contractList
                R.id.rbListContractEnd -> contractListEnd
                R.id.rbMmReport -> mmReport
                R.id.rbReport -> reportFragment
                else -> Fragment()
            }
            updateUI(fragment)
        }



        // Both branches open contractList, so the first tab is the contract list whatever code is.
        if (code.isEmpty()) {
                updateUI(contractList)
          } else{
            updateUI(contractList)
           }
    }

    /**
     * replace leaves only one fragment in the container; a null fragment changes nothing.
     */
    private fun updateUI(fragment: Fragment?) {
        if (fragment != null) {
            supportFragmentManager.beginTransaction().apply {
                replace(R.id.container, fragment)
            }.commit()
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent1(event: MessageEvent) {}
    private fun event() {
        // Choosing an account stores its account string, and a null account becomes "".
        adapterAccountSearch = AdapterAccountSearch { account = it.account ?: "" }
    }
    private fun eventFilter() {

    }

}
