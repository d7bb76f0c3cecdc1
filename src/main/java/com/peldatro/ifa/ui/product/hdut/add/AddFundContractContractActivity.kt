/*
 * Runs a four-step fund-contract wizard inside a ViewPager whose swiping is turned off, so the
 * Next and Back buttons alone move between the init, payment, confirm and response fragments. A
 * customer search screen opens at start. Its result fills `cus` and the init fragment. Each Next
 * tap validates the current page. On the confirm page (index 2) it instead builds a request from
 * the init and payment fragments and hands it to the presenter. The presenter reports back through
 * `updateAddContract`, which jumps to the response page. `onPageSelected` pushes data forward
 * between fragments and switches which controls are visible.
 */
package com.peldatro.ifa.ui.product.hdut.add

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import io.github.florent37.shapeofview.shapes.RoundRectView
import com.peldatro.ifa.R
import com.peldatro.ifa.base.MessageEvent
import com.peldatro.ifa.common.alert
import com.peldatro.ifa.common.warning
import com.peldatro.ifa.services.entity.FundCreateContractRequest
import com.peldatro.ifa.services.entity.NBondSugestedAccount
import com.peldatro.ifa.ui.adapter.ViewPagerAdapter
import com.peldatro.ifa.ui.login.LoginActivity
import com.peldatro.ifa.ui.product.bonds.add.SearchCustomerActivity
import com.peldatro.ifa.ui.product.bonds.add.response.ResponseAddContractFragment
import com.peldatro.ifa.ui.product.hdut.add.confirm.ConfirmFundFragment
import com.peldatro.ifa.ui.product.hdut.add.init.InitFundContractFragment
import com.peldatro.ifa.ui.product.hdut.add.payment.PaymentFundContractFragment
import com.peldatro.ifa.widget.inboxrecyclerview.PullCollapsibleActivity
import com.peldatro.ifa.widget.view.IFAViewPager

import kotlinx.android.synthetic.main.activity_add_contract.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

class AddFundContractContractActivity : PullCollapsibleActivity(),AddFundContractView,ViewPager.OnPageChangeListener {
    /**
     * Presenter messages are shown through the shared alert helper with this activity as context.
     */
    override fun showMessage(msg: String) {
        alert(msg,this);
    }

    /**
     * Next stays disabled while the progress dialog is up, so a tap cannot start a second submit
     * during a request.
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

    private lateinit var adapter: ViewPagerAdapter
    /**
     * Customer chosen on the search screen; it stays null until a result arrives and is handed to
     * the payment page when page 1 is selected.
     */
    private var cus: NBondSugestedAccount?=null
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        isPullToCollapse = false
        setContentView(R.layout.activity_add_contract)
        textView2.text = "HĐUT"
        // The companion starter always puts MORE, defaulting to an empty string. A value such as
        // "10,20" becomes the list [10, 20] for expandFromAxis. A non-numeric part makes toInt
        // throw.
        val more = intent.getStringExtra("MORE")
        if (more.length > 0) {
            val ptAjust = more.split(",").map { it.toInt() }
            expandFromAxis(ptAjust)

        } else {
            expandFromTop()
        }
        // With swiping off, a page can only be left through the buttons, so checkValidate runs
        // before every forward move.
        viewPager.disableScroll(true)

        // The order of addFragment fixes the page indices 0–3 that checkValidate, onPageSelected
        // and pageSize rely on.
        adapter = ViewPagerAdapter(supportFragmentManager)
        adapter.addFragment(initFundFragment,""  );
        adapter.addFragment(paymentInfoFragment,"");
        adapter.addFragment(reviewFragmentBuy,""  );
        adapter.addFragment(responseFragment,""  );
        viewPager.adapter=adapter
        viewPager.addOnPageChangeListener(this)
        // A limit of 4 keeps all four fragments alive, so the data entered earlier is still there
        // when createRequestAdd and onPageSelected read it.
        viewPager.offscreenPageLimit=4



        btnBack2.setOnClickListener {
            finish()
        }
        btnNext.setOnClickListener {

            if(!checkValidate()) return@setOnClickListener
            if(viewPager.currentItem==2){
                createContract()
            }else{
                setBtnChangedPage(true)
            }
        }

        btnBack.setOnClickListener {
            setBtnChangedPage(false)
        }
        responseFragment.setClickBtnFinsh {
            finish()
        }



        ivSearchWhite.setOnClickListener {

            SearchCustomerActivity.startActivity(this,"")
        }
        ivSearchWhite1.setOnClickListener {
            SearchCustomerActivity.startActivity(this,"")
        }



        // The search screen opens straight away, so a customer is picked before the first page is
        // filled in.
        SearchCustomerActivity.startActivity(this,"")


    }


    private var presenter = AddFundContractPresenter(this)
    /**
     * 3 is the index of the response page, not a page count; updateAddContract and
     * setBtnChangedPage compare against it.
     */
    private var pageSize = 3
    private fun createContract(){

        presenter.addContract(createRequestAdd())
    }
    /**
     * The search views are hidden whenever the activity leaves the foreground; onResume shows them
     * again only if the wizard is still on page 0.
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

    companion object {
        /**
         * Results are handled in onActivityResult only when they come back with this request code.
         */
        var myRequestCode = 1001
        fun startActivity(context: Activity,  data: String, more: String = "") {
            val it = Intent(context, AddFundContractContractActivity::class.java)

            it.putExtra("DATA", data)
            it.putExtra("MORE", more)
            context.startActivity(it)
        }
    }
    /**
     * Combines the init fragment's request with the payment page's bank account. An empty
     * bank_name sets receive_method to "S", anything else sets "B". The bank fields are copied in
     * either case.
     */
    private fun createRequestAdd(): FundCreateContractRequest {
        val info =initFundFragment.getAddContractRequest()
        val bankAccount = paymentInfoFragment.bankAccount
        info.receive_method=if(bankAccount.bank_name.length==0) "S" else  "B"
        info.receive_account=bankAccount.bank_no
        info.receive_account_name=bankAccount.bank_holder
        info.receive_bank_code=bankAccount.bank_code
        info.receive_bank_branch=bankAccount.bank_branch
        return  info
    }
    /**
     * These fragments are created when the activity object is built, before onCreate, so the
     * listeners and result handling can use them at any time.
     */
    private var initFundFragment = InitFundContractFragment.newInstance("")
    private var paymentInfoFragment = PaymentFundContractFragment.newInstance("")
    private var reviewFragmentBuy =  ConfirmFundFragment.newInstance("")
    private var responseFragment = ResponseAddContractFragment.newInstance("")
    /**
     * Missing extras become empty strings in `cus`. However, full_name, cust_code and account_no
     * go to updateCustomer as they are, possibly null, and only mkt_id is defaulted to "".
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == myRequestCode){
            if (resultCode== Activity.RESULT_OK){
                // get String data from Intent
                if(resultCode==Activity.RESULT_OK){

                    val full_name  = data?.getStringExtra(SearchCustomerActivity.FULL_NAME)

                    val cust_code  = data?.getStringExtra(SearchCustomerActivity.CUST_CODE)
                    val account_no  = data?.getStringExtra(SearchCustomerActivity.ACCOUNT_NO)
                    val mkt_id  = data?.getStringExtra(SearchCustomerActivity.MK_ID)?:""

                    ivSearchWhite.hint  = full_name
                    cus = NBondSugestedAccount()
                    cus?.name= full_name?:""
                    cus?.cust_code= cust_code?:""
                    cus?.account= account_no?:""
                    cus?.mkt_id = mkt_id
                    Timber.e( full_name+", "+cust_code)
                    initFundFragment.updateCustomer(full_name,cust_code,account_no,mkt_id)


                }
            }
        }
    }


    /**
     * On success the pager jumps to the response page. A failure with a null message shows nothing
     * and leaves the page unchanged.
     */
    override fun updateAddContract(success: Boolean,message: String?) {
        if (success){
            viewPager.setCurrentItem(pageSize)
        } else if (message!=null){
            warning(message,this)
        }
    }

    /**
     * Moves one page ahead when needConfirmBuy is 1 and two pages otherwise; for example, position
     * 1 with needConfirmBuy 0 goes to page 3. needConfirmSell is not read.
     */
    private fun nextPageEx(needConfirmBuy : Int, needConfirmSell: Int? = null,position : Int){

        if(needConfirmBuy==1 ){
            viewPager.currentItem =position+1

        }else{
            viewPager.currentItem =position+2
        }
    }
    /**
     * Only pages 0 and 1 have checks; the confirm and response pages always pass.
     */
    private fun checkValidate() : Boolean{
        return when(viewPager.currentItem){
            0 -> initFundFragment.validateData()

            1 -> paymentInfoFragment.validateData()

            else -> true
        }
    }



    /**
     * Back on page 0 closes the activity, and Next on page 3 does nothing. Next normally moves one
     * page, or two when igno is true: from page 0 that is page 1 or page 2. Back moves only from
     * page 1 to page 0; from any other page it has no effect.
     */
    private fun setBtnChangedPage(next:Boolean,igno : Boolean=false){
        var position = viewPager.currentItem
        if(position==0&&!next){
            finish();return
        }
        if(position==pageSize &&next){return}
        if(next){
            if(!igno)viewPager.setCurrentItem(position+1) else viewPager.setCurrentItem(position+2)
        }else{
            if(position==1) viewPager.setCurrentItem(position-1)
        }
    }
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageScrollStateChanged(state: Int) {
    }
    /**
     * Every selection first resets the search views, the bottom bar and Back to their defaults,
     * then the page-specific branch overrides them.
     */
    override fun onPageSelected(position: Int) {
        viewSearch.visibility = View.GONE
        ivSearchWhite1.visibility = View.GONE
        viewBottom.visibility = View.VISIBLE
        btnBack.visibility = View.GONE
        when(position){

            1-> {
                btnBack.visibility = View.VISIBLE

                // The bank list and customer name are loaded only when the init page holds a
                // non-empty account, so an empty account leaves the payment page as it was.
                val account = initFundFragment.getAccount()
                if(account.length>0){
                    paymentInfoFragment.getListBank(account)
                    paymentInfoFragment.setCustomerName(cus)
                }
            }
            2-> {

                // The confirm page shows the init info merged with the bank account chosen on the
                // payment page.
                val addContractInfo = initFundFragment.getAddContractInfo()
                addContractInfo.bankAccount=paymentInfoFragment.bankAccount
                reviewFragmentBuy.showView(addContractInfo)
                btnNext.text = "Gửi"
            }
            // The response page hides all activity navigation, so it can only be closed through
            // the fragment's finish callback.
            3-> {
                btnNext.visibility = View.GONE
                btnBack2.visibility = View.GONE
                viewBottom.visibility = View.GONE
            }
            0 -> {

                viewSearch.visibility = View.VISIBLE
                ivSearchWhite1.visibility = View.VISIBLE
                btnBack.visibility = View.VISIBLE


            }
        }
    }


    /**
     * EventBus delivers this on the main thread. Events are ignored unless isReciverEvent allows
     * them, and EXPIRE shows a warning whose action opens the login screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent1(event: MessageEvent){
        if (!isReciverEvent()) return
        when(event) {
            MessageEvent.EXPIRE -> {
                warning("Phiên làm việc của bạn đã hết hạn",this){
                    LoginActivity.startActivity(this)
                }
            }
        }
    }

}
