/*
 * Runs a four-page wizard for extending a bond contract, with init, payment info, confirm and
 * response fragments held in a ViewPager that cannot be swiped. The contract arrives as JSON in
 * the "DATA" extra and goes to the init fragment. onPageSelected then carries data from earlier
 * pages into later ones: the bank lookup on page 1, and the contract and bank account into the
 * confirm page on page 2. The confirm callback builds a NbondContractAddRequest and sends it
 * through the presenter. On success, updateAddContract moves to the response page; on failure it
 * shows a warning.
 */
package com.peldatro.ifa.ui.product.bonds.extend

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.viewpager.widget.ViewPager

import com.google.gson.Gson
import com.peldatro.ifa.R
import com.peldatro.ifa.base.MessageEvent
import com.peldatro.ifa.common.warning
import com.peldatro.ifa.services.entity.NBondSugestedAccount
import com.peldatro.ifa.services.entity.NbondContract
import com.peldatro.ifa.services.entity.NbondContractAddRequest
import com.peldatro.ifa.ui.adapter.ViewPagerAdapter
import com.peldatro.ifa.ui.login.LoginActivity
import com.peldatro.ifa.ui.product.bonds.add.payment.PaymentInfoContractFragment
import com.peldatro.ifa.ui.product.bonds.add.response.ResponseAddContractFragment
import com.peldatro.ifa.ui.product.bonds.extend.confirm.ConfirmExtendFragment
import com.peldatro.ifa.ui.product.bonds.extend.init.InitExtendContractFragment
import com.peldatro.ifa.widget.inboxrecyclerview.PullCollapsibleActivity

import kotlinx.android.synthetic.main.activity_add_contract.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ExtendContractActivity : PullCollapsibleActivity(), ViewPager.OnPageChangeListener, ExtendContractView {


    /**
     * The presenter holds this activity as its view, and its results come back through
     * updateAddContract, showMessage and showProgress.
     */
    private val presenter = ExtendContractPresenter(this)

    private var contract: NbondContract?= null
    /**
     * This is the index of the last page (3 of 0..3), not a page count. setBtnChangedPage stops
     * advancing there, checkPage hides the bottom bar there, and pageSize + 1 sets the offscreen
     * limit.
     */
    private var pageSize = 3

    companion object {
        /**
         * more is a comma-separated list of integers for expandFromAxis, for example "10,20"
         * becomes [10, 20]. The empty default expands from the top instead, and any non-integer
         * entry makes toInt throw in onCreate.
         */
        fun startActivity(context: Activity, data: String, more: String = "") {
            val intent = Intent(context, ExtendContractActivity::class.java)
            intent.putExtra("DATA", data)
            intent.putExtra("MORE", more)
            context.startActivity(intent)
        }
    }

    /**
     * The fragments are built as fields, so the activity can wire callbacks and read their state
     * directly throughout the flow.
     */
    private var initFragment: InitExtendContractFragment = InitExtendContractFragment.newInstance("")
    private var paymentInfoFragment: PaymentInfoContractFragment = PaymentInfoContractFragment.newInstance("Extend")
    private var reviewFragmentBuy: ConfirmExtendFragment = ConfirmExtendFragment.newInstance("")
    private var responseFragment: ResponseAddContractFragment = ResponseAddContractFragment.newInstance("")

    private lateinit var adapter:ViewPagerAdapter

    /**
     * On success this advances from the confirm page to the response page. On failure with a null
     * message nothing is shown.
     */
    override fun updateAddContract(success: Boolean, message: String?) {
        if (success) {
            setBtnChangedPage(true)
        } else {
            message?.let { msg ->
                warning(msg, this)
            }
        }
    }

    override fun showMessage(msg: String) {
        warning(msg, this)
    }

    /**
     * The next button stays disabled while a request is running, so repeated taps cannot start a
     * second one.
     */
    override fun showProgress(show: Boolean) {
        if (show) {
            btnNext.isEnabled = false
            progressDialog.show()
        } else {
            btnNext.isEnabled = true
            progressDialog.dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setIsPullToCollapse(false)
        setContentView(R.layout.activity_add_contract)
        // The !! requires MORE to be present, which startActivity always ensures by putting at
        // least an empty string.
        val more = intent.getStringExtra("MORE")!!
        if (more.isNotEmpty()) {
            expandFromAxis(more.split(",").map { it.toInt() })
        } else {
            expandFromTop()
        }
        // Without DATA, contract stays null; later reads use safe calls except the !! checks on
        // page 2.
        intent.getStringExtra("DATA")?.let {
            val data = Gson().fromJson(it, NbondContract::class.java)
            contract = data
            initFragment.setContract(data)
        }

        // With swiping off, pages change only through the buttons and fragment callbacks, so each
        // page is validated before the next.
        viewPager.disableScroll(true)
        adapter = ViewPagerAdapter(supportFragmentManager)
        adapter.addFragment(initFragment, "")
        adapter.addFragment(paymentInfoFragment, "")
        adapter.addFragment(reviewFragmentBuy, "")
        adapter.addFragment(responseFragment, "")

        viewPager.adapter = adapter
        viewPager.addOnPageChangeListener(this)
        // Keeping every page alive preserves fragment state such as the request and the chosen
        // bank account while the user moves between pages.
        viewPager.setOffscreenPageLimit(pageSize + 1)

        // From page 1 this returns to page 0; on any other page, including the confirm page, it
        // closes the activity.
        btnBack2.setOnClickListener {
            if (viewPager.currentItem == 1) {
                viewPager.currentItem = 0
            } else {
                finish()
            }
        }

        // The button only advances when the current page's fragment reports valid data.
        btnNext.setOnClickListener{
            if (checkValidate()) {
                setBtnChangedPage(true)
            }
        }

        btnBack.setOnClickListener{
            if (viewPager.currentItem == 1) {
                viewPager.currentItem = 0
            } else {
                finish()
            }
        }

        responseFragment.setClickBtnFinsh {
            finish()
        }

        ivSearchWhite1.visibility = View.GONE
        viewSearch.visibility = View.GONE

        paymentInfoFragment.setCallBackNextPage {
            setBtnChangedPage(true)
        }

        initFragment.setCallBackNextPage {
            setBtnChangedPage(true)
        }

        // gui yeu cau gia han hop dong
        reviewFragmentBuy.setCallBackNextPage {
            // Disabled before the request is built so a second tap cannot send it again.
            btnNext.isEnabled = false
            val request = createRequestAdd()
            presenter.addContract(request)
        }
    }

    /**
     * The request object belongs to the init fragment and is filled in place, so its earlier
     * fields stay as the init page set them. The bank name fields reuse the branch and province
     * values from the chosen account.
     */
    private fun createRequestAdd(): NbondContractAddRequest {
        val request = initFragment.request.nbondContractAddRequest
        val infoBank = paymentInfoFragment.bankAccount
        val contractTmp = initFragment.contractTmp
        request.apply {
            bond_code = contractTmp?.bond_code
            appendix_id = initFragment.getContractId()
            action = "EXTEND_CONTRACT"
            bank_no = infoBank.bank_no
            bank_branch = infoBank.bank_branch
            bank_code = infoBank.bank_code
            bank_holder = infoBank.bank_holder
            bank_province = infoBank.bank_province
            bank_name = infoBank.bank_name
            bank_branch_name = infoBank.bank_branch
            bank_province_name = infoBank.bank_province
            bank_province_name = infoBank.bank_province
            bank_province = infoBank.bank_province
            rate = contractTmp?.rate
            appendix_id = contract?.appendix_id
        }
        return request
    }

    private fun checkValidate(): Boolean {
        // Each page index maps to its fragment's own validation, and any index outside 0..3 counts
        // as invalid.
        return when (viewPager.currentItem) {
            0 -> {
                initFragment.validateData()

            }
            1 -> {
                paymentInfoFragment.validateData()
            }
            2 -> {
                reviewFragmentBuy.validateData()
            }
            3 -> {
                responseFragment.validateData()
            }
            else -> false
        }
    }

    /**
     * Moves one page forward or back and refreshes the chrome. Going back from page 0 closes the
     * activity, and going forward from page pageSize does nothing. For example, forward from 1
     * sets page 2.
     */
    private fun setBtnChangedPage(next: Boolean) {
        val currentItem = viewPager.currentItem
        if (currentItem == 0 && !next) {
           finish()
        } else if (currentItem == pageSize && next) {
            // do nothing
        } else if (next) {
            viewPager.currentItem = currentItem + 1
            checkPage()
        } else {
            viewPager.currentItem = currentItem - 1
            checkPage()
        }
    }

    /**
     * The bottom bar is hidden only on the last page; ivSearchWhite ends up hidden in both
     * branches.
     */
    private fun checkPage() {
        if (viewPager.currentItem == 0) {
            ivSearchWhite.visibility = View.GONE
        } else {
            ivSearchWhite.visibility = View.GONE
            if (viewPager.currentItem == pageSize) {
                viewBottom.visibility = View.GONE
            } else {
                viewBottom.visibility = View.VISIBLE
            }
        }
    }


    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * The common defaults are reset first, so each case only needs to set what differs for its
     * page.
     */
    override fun onPageSelected(position: Int) {
        ivSearchWhite.visibility = View.GONE
        viewBottom.visibility = View.VISIBLE
        btnBack.visibility = View.GONE
        when (position) {
            0 -> {
                ivSearchWhite.visibility = View.VISIBLE
                btnBack.visibility = View.VISIBLE
                btnBack2.text = "Hủy"
            }
            1 -> {
                btnBack.visibility = View.VISIBLE
                // Builds the suggested account from the contract's name and cust_code. The bank
                // list and customer name are loaded only when cust_code is non-empty.
                val suggestedCustomer = NBondSugestedAccount()
                suggestedCustomer.name = contract?.name
                suggestedCustomer.account = contract?.cust_code
                paymentInfoFragment.hideHeader()
                if (!TextUtils.isEmpty(suggestedCustomer.account)){
                    paymentInfoFragment.getListBank(suggestedCustomer.account!! + "1")
                    paymentInfoFragment.setCustomerName(suggestedCustomer)
                }
                btnBack2.text = "Quay lại"
            }
            2 -> {
                // Page 2 requires the init fragment's contractDetail and contractTmp to be
                // non-null, or the !! throws.
                val nbRateSettingModels = initFragment.contractDetail
                val contractTmp = initFragment.contractTmp!!

                val accountBankModels = paymentInfoFragment.bankAccount

                val methodTMP = initFragment.getMethod()
                val mkIdDirect = initFragment.getMkIdDirect()
                reviewFragmentBuy.setMkIdAndMt(mkIdDirect, methodTMP)
                reviewFragmentBuy.updateContractTmp(contractTmp, accountBankModels, nbRateSettingModels!!)

                btnBack2.text = "Hủy"
                btnNext.text = "Gửi"
            }
            // The response page hides all navigation, so only the response fragment's finish
            // callback closes the activity.
            3 -> {
                btnNext.visibility = View.GONE
                btnBack2.visibility = View.GONE
                viewBottom.visibility = View.GONE
            }

        }
    }

    /**
     * This runs on the main thread and acts only when isReciverEvent() is true. Only EXPIRE is
     * handled: it shows a warning whose trailing lambda opens LoginActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent1(event : MessageEvent) {
        if (isReciverEvent()) {
            when (event) {
                MessageEvent.EXPIRE -> {
                    warning("Phiên làm việc của bạn đã hết hạn", this) {
                        LoginActivity.startActivity(this)
                    }
                }
            }
        }
    }
}
