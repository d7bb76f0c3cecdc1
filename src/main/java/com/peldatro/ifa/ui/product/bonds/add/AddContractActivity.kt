/*
 * Runs a five-page wizard for adding a bond contract: customer and contract entry, payment
 * account, buy confirmation, sell confirmation and a result page, all in one ViewPager. The
 * activity moves between pages itself, through setBtnChangedPage and direct currentItem changes,
 * while each page fragment reports readiness through a next-page callback. Pages share data by
 * reading it back from the fragments: the contract and request from initFragment, the bank account
 * from paymentInfoFragment, and the customer stored in cus after the search screen returns. The
 * last step builds the request in createRequestAdd and sends it through the presenter, and
 * updateAddContract jumps to the result page on success.
 */
package com.peldatro.ifa.ui.product.bonds.add

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.viewpager.widget.ViewPager

import com.peldatro.ifa.R
import com.peldatro.ifa.base.MessageEvent
import com.peldatro.ifa.common.alert
import com.peldatro.ifa.common.warning
import com.peldatro.ifa.services.entity.NBondSugestedAccount
import com.peldatro.ifa.services.entity.NbondContractAddRequest
import com.peldatro.ifa.ui.adapter.ViewPagerAdapter
import com.peldatro.ifa.ui.login.LoginActivity
import com.peldatro.ifa.ui.product.bonds.add.confirm.ConfirmBuyFragment
import com.peldatro.ifa.ui.product.bonds.add.confirm.ConfirmSellFragment
import com.peldatro.ifa.ui.product.bonds.add.init.InitContractFragment
import com.peldatro.ifa.ui.product.bonds.add.model.ContractTmpModel
import com.peldatro.ifa.ui.product.bonds.add.payment.PaymentInfoContractFragment
import com.peldatro.ifa.ui.product.bonds.add.response.ResponseAddContractFragment
import com.peldatro.ifa.widget.inboxrecyclerview.PullCollapsibleActivity

import kotlinx.android.synthetic.main.activity_add_contract.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

class AddContractActivity : PullCollapsibleActivity(), AddContractView, ViewPager.OnPageChangeListener {
    private lateinit var adapter: ViewPagerAdapter
    /**
     * Customer picked on the search screen. It stays null until onActivityResult gets a successful
     * result, so it may be passed on to the confirmation pages as null.
     */
    private var cus: NBondSugestedAccount?=null
    private var presenter = AddContractPresenter(this)
    override fun showMessage(msg: String) {
        alert(msg, this)
    }

    /**
     * Disables btnNext while the dialog is showing, so a second tap cannot start another request;
     * hiding the dialog enables the button again.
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

    /**
     * Index of the last page (the result page), not a count: five fragments are added, at indices
     * 0 to 4.
     */
    private var pageSize = 4


    /**
     * Created with the activity and reused for the whole wizard; the callbacks below and
     * onPageSelected read their state directly.
     */
    private  var initFragment:InitContractFragment = InitContractFragment.newInstance("")
    private  var paymentInfoFragment:PaymentInfoContractFragment = PaymentInfoContractFragment.newInstance("")
    private  var reviewFragmentBuy:ConfirmBuyFragment = ConfirmBuyFragment.newInstance("")
    private  var reviewFragmentSell:ConfirmSellFragment = ConfirmSellFragment.newInstance("")
    private  var responseFragment:ResponseAddContractFragment = ResponseAddContractFragment.newInstance("")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isPullToCollapse = false
        setContentView(R.layout.activity_add_contract)
        textView2.text = "Trái phiếu"

        // MORE is a comma-separated list of integers, so "10,20,30,40" becomes [10, 20, 30, 40]
        // for expandFromAxis, and any part that is not an integer makes toInt throw. An empty
        // value, the default from startActivity, expands from the top instead.
        var more = intent.getStringExtra("MORE")
        if(more.isNotEmpty()){
            var moreAxis = more.split(",").map { it.toInt() }
            expandFromAxis(moreAxis)
         }else {
            expandFromTop()
        }

        viewPager.disableScroll(true)

        adapter = ViewPagerAdapter(supportFragmentManager)


        // The order of adding fixes the page indices used in onPageSelected, checkValidate and
        // setBtnChangedPage: 0 init, 1 payment, 2 buy confirmation, 3 sell confirmation, 4 result.
        adapter.addFragment(initFragment,"")
        adapter.addFragment(paymentInfoFragment,"")
        adapter.addFragment(reviewFragmentBuy,"")
        adapter.addFragment(reviewFragmentSell,"")
        adapter.addFragment(responseFragment,"")

        viewPager.adapter = adapter
        viewPager.addOnPageChangeListener(this)
        // With a limit of 4, all five pages stay alive, so the fragments keep contractTmp, request
        // and bankAccount while the user moves between pages.
        viewPager.offscreenPageLimit = 4

        initFragment.setCallBackNextPage {
            setBtnChangedPage(true)
        }
        // Leaves page 1. need_confirm_sell is checked first and moves one page, to 2; otherwise
        // need_confirm_buy skips two pages, to 3. With neither flag set, a warning is shown and
        // the page stays. Nothing happens if initFragment has no contract yet.
        paymentInfoFragment.setCallBackNextPage( callback@{
            var  contract = initFragment.contractTmp?:return@callback
            if(contract.need_confirm_sell == 1){
                setBtnChangedPage(true)
            }else if(contract.need_confirm_buy ==1){
                setBtnChangedPage(true,true)
            }else{
                warning("Hợp Đồng bị lỗi!", this)
            }

        })

        // On page 2, a need_confirm_buy of 1 moves on to page 3. Any other value submits the
        // contract from here, with btnNext disabled until showProgress(false) enables it again.
        reviewFragmentBuy.setCallBackNextPage( callback@{
            var  contract = initFragment.contractTmp?:return@callback

            if(contract.need_confirm_buy == 1){
                setBtnChangedPage(true)
            }else{
                btnNext.isEnabled = false
                var request = createRequestAdd()

                presenter.addContract(request)
            }
        })

        // Page 3 always submits when a contract exists; the outcome arrives in updateAddContract.
        reviewFragmentSell.setCallBackNextPage( callback@{

            initFragment.contractTmp ?: return@callback
                btnNext.isEnabled = false
                var request = createRequestAdd()
                presenter.addContract(request)

        })

        // Goes back only from page 1; on every other page this button closes the activity.
        btnBack2.setOnClickListener {
            if(viewPager.currentItem == 1){
                setBtnChangedPage(false)
            }else {
                finish()
            }
        }
        // Moves forward only if the current page's fragment accepts its data. The move is always a
        // single page; the skip over page 2 happens only in the payment callback.
        btnNext.setOnClickListener {
            if(checkValidate()){
                setBtnChangedPage(true)
            }
        }

        // Through setBtnChangedPage(false), this finishes on page 0, returns to page 0 from page 1
        // and does nothing on later pages.
        btnBack.setOnClickListener {
            setBtnChangedPage(false)
        }

        responseFragment.setClickBtnFinsh {
            finish()
        }

        ivSearchWhite.setOnClickListener {
            SearchCustomerActivity.startActivity(this, "")
        }

        ivSearchWhite1.setOnClickListener {
            SearchCustomerActivity.startActivity(this, "")
        }

        // Opens the customer search as soon as the wizard starts; its answer comes back in
        // onActivityResult.
        SearchCustomerActivity.startActivity(this, "")
    }

    /**
     * Search views are hidden when the activity leaves the foreground, and onResume restores them
     * only while page 0 is current.
     */
    override fun onPause() {
        super.onPause()
        viewSearch.visibility = View.GONE
        ivSearchWhite1.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        if (viewPager.currentItem == 0) {
            viewSearch.visibility = View.VISIBLE
            ivSearchWhite1.visibility = View.VISIBLE
        }
    }

    /**
     * Takes the bond code and rate from initFragment's contract and all bank fields from the
     * account chosen on page 1, and writes them into the request object obtained from
     * initFragment. Both contract values become null when contractTmp is null.
     */
    private fun createRequestAdd():NbondContractAddRequest{
        var addContractRequest = initFragment.request.nbondContractAddRequest
        val bankAccount = paymentInfoFragment.bankAccount
        addContractRequest.bond_code = initFragment.contractTmp?.bond_code
        addContractRequest.bank_no = bankAccount.bank_no
        addContractRequest.bank_branch = bankAccount.bank_branch
        addContractRequest.bank_code = bankAccount.bank_code
        addContractRequest.bank_holder = bankAccount.bank_holder
        addContractRequest.bank_province = bankAccount.bank_province
        addContractRequest.bank_name = bankAccount.bank_name
        addContractRequest.bank_branch_name = bankAccount.bank_branch
        addContractRequest.bank_province_name = bankAccount.bank_province
        addContractRequest.bank_province_name = bankAccount.bank_province
        addContractRequest.bank_province = bankAccount.bank_province
        addContractRequest.rate = initFragment.contractTmp?.rate
        return addContractRequest
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Accepts only the answer to myRequestCode (1001) with RESULT_OK; a cancelled search
        // leaves cus and the form unchanged.
        if (requestCode == myRequestCode && resultCode == Activity.RESULT_OK) {
            if (resultCode == Activity.RESULT_OK) {
                val fullName = data?.getStringExtra(SearchCustomerActivity.FULL_NAME)
                val custCode = data?.getStringExtra(SearchCustomerActivity.CUST_CODE)
                val account = data?.getStringExtra(SearchCustomerActivity.ACCOUNT_NO)
                var mkId = data?.getStringExtra(SearchCustomerActivity.MK_ID)?:""
                ivSearchWhite.hint = fullName
                // Missing extras are stored as empty strings in cus, while
                // initFragment.updateCustomer receives the name, code and account as they came,
                // possibly null.
                cus = NBondSugestedAccount()
                cus?.name = fullName?:""
                cus?.cust_code = custCode?:""
                cus?.account = account?:""
                cus?.mkt_id = mkId
                Timber.e( "$fullName, $custCode")
                initFragment.updateCustomer(fullName,custCode,account,mkId)
            }
        }
    }

    /**
     * Success jumps straight to index pageSize, the result page, whatever page was current. A
     * failure without a message shows nothing.
     */
    override fun updateAddContract(success: Boolean, message: String?) {
        if(success){
            viewPager.currentItem = pageSize
        }else {
            message?.let { warning(it,this) }
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    /**
     * Every selection first resets the shared views (search hidden, bottom bar visible, btnBack
     * hidden), and then each page turns on what it needs.
     */
    override fun onPageSelected(position: Int) {
        viewSearch.visibility = View.GONE
        ivSearchWhite1.visibility = View.GONE
        viewBottom.visibility = View.VISIBLE
        btnBack.visibility = View.GONE
        when(position) {
            0 -> {
                btnBack2.text = "Hủy"
                viewSearch.visibility = View.VISIBLE
                ivSearchWhite1.visibility = View.VISIBLE
                btnBack.visibility = View.VISIBLE
            }
            1 -> {

                btnBack.visibility = View.VISIBLE

                // Bank accounts are requested only when a customer code exists, so reaching page 1
                // without a chosen customer leaves the list unloaded.
                val custCode = initFragment.getCustCode()
                if(custCode.isNotEmpty()) {
                    paymentInfoFragment.getListBank(custCode)
                    paymentInfoFragment.setCustomerName(cus)
                }
                btnBack2.text = "Quay lại"
            }
            2 -> {
                btnBack2.text = "Hủy"
                // Each visit rebuilds the model from initFragment's current contract and cus, so
                // changes made on page 0 show up here.
                val contractConfirmBuy = ContractTmpModel()
                contractConfirmBuy.contract = initFragment.contractTmp
                contractConfirmBuy.customer = cus
                reviewFragmentBuy.showView(contractConfirmBuy)
                val mkIdDirect = initFragment.getMkIdDirect()
                val method = initFragment.getMethod()
                reviewFragmentBuy.setMkIdAndMt(mkIdDirect, method)
                if(initFragment.contractTmp != null){
                    // The label changes only when need_confirm_buy is exactly 0, which is the case
                    // in which the buy callback submits instead of moving on.
                    if(initFragment.contractTmp?.need_confirm_buy == 0)  btnNext.text = "Gửi"
                }
            }
            3 -> {

                val contract  = ContractTmpModel()
                contract.contract = initFragment.contractTmp
                contract.customer = cus
                contract.bankAccount = paymentInfoFragment.bankAccount
                btnNext.text = "Gửi"
                reviewFragmentSell.showView(contract)
            }
            // On the result page all bottom controls are hidden, and responseFragment's finish
            // button is the way out.
            4 -> {
                btnNext.visibility = View.GONE
                btnBack2.visibility = View.GONE
                viewBottom.visibility = View.GONE
            }
        }

    }

    /**
     * Delegates to the current page's fragment; an index outside 0 to 4 counts as invalid.
     */
    private fun checkValidate():Boolean{
        return when(viewPager.currentItem){
            0 -> {
                initFragment.validateData()
            }
            1 -> {
                paymentInfoFragment.validateData()
            }
            2 ->{
                reviewFragmentBuy.validateData()
            }

            3 ->{
                reviewFragmentSell.validateData()
            }

            4 -> {
                responseFragment.validateData()
            }
            else -> false
        }
    }



    companion object {
        var myRequestCode = 1001
        /**
         * more defaults to an empty string, so onCreate picks expandFromTop. The activity is
         * opened with startActivity, not startActivityForResult, so no result comes back to the
         * caller.
         */
        fun startActivity(context: Activity, data:String , more: String = "") {
            val intent = Intent(context, AddContractActivity::class.java)
            intent.putExtra("DATA", data)
            intent.putExtra("MORE", more)
            context.startActivity(intent)
        }
    }

    /**
     * A forward move goes one page, or two when igno is true, and never goes past pageSize. Going
     * back from page 0 finishes the activity, and backward moves happen only from page 1, so pages
     * 2 to 4 ignore them. Example: on page 1 with igno true, currentItem becomes 3.
     */
    private fun setBtnChangedPage(next: Boolean, igno:Boolean = false){
        var currentIndex = viewPager.currentItem

        if(currentIndex == 0){
            if(!next){
                finish()
                return
            }
        }else if(currentIndex == pageSize ){
            if(next) return
        }
        if(next){
            if(!igno) viewPager.currentItem = currentIndex +1
            else viewPager.currentItem = currentIndex +2
        }else {
            if(currentIndex == 1){
                viewPager.currentItem = currentIndex -1
            }
        }
    }


    /**
     * Moves one page past position when needConfirmBuy is 1 and two pages otherwise;
     * needConfirmSell does not affect the result.
     */
    private fun nextPageEx(needConfirmBuy:Int, needConfirmSell:Int? = null, position:Int){
        var currentIndex =position
        if(needConfirmBuy == 1){
            viewPager.currentItem = currentIndex +1
        }else {

            viewPager.currentItem = currentIndex +2
        }
    }


    /**
     * Delivered on the main thread because of ThreadMode.MAIN. Only an EXPIRE event arriving while
     * isReciverEvent() is true shows the warning, and login opens when the warning's action runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent1(event: MessageEvent) {
        if (isReciverEvent()) {
            if (event == MessageEvent.EXPIRE) {
                warning("Phiên làm việc của bạn đã hết hạn", this) {
                    LoginActivity.startActivity(this)
                }
            }
        }
    }

}
