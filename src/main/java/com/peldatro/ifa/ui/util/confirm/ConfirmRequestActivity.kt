/*
 * Shows pending BOND requests awaiting confirmation in a paginated list, and opens a detail screen
 * chosen by request type when a row is tapped. onCreate sets the layout and calls setupView, which
 * builds the SlimAdapter, attaches Paginate and asks ConfirmRequestPresenter for the first page.
 * The presenter then calls back through ConfrimRequestView to fill the list, the page text and the
 * progress dialog. The last list received is kept in a field, so the header toggle can hide and
 * restore it without a new request. A main-thread EventBus handler sends the user to login when
 * the session expires.
 */
package com.peldatro.ifa.ui.util.confirm

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils

import androidx.recyclerview.widget.LinearLayoutManager

import com.paginate.Paginate
import com.peldatro.ifa.R
import com.peldatro.ifa.base.MessageEvent
import com.peldatro.ifa.common.warning
import com.peldatro.ifa.services.entity.NbondPending
import com.peldatro.ifa.services.entity.NbondPendingRequest
import com.peldatro.ifa.ui.login.LoginActivity
import com.peldatro.ifa.ui.product.bonds.extend.DetailExtendActivity
import com.peldatro.ifa.ui.product.bonds.info.ContractInfoActivity
import com.peldatro.ifa.ui.product.bonds.list.liquid.detail.DetailLiquiActivity
import com.peldatro.ifa.ui.product.bonds.sponsor.advance.newadvance.detail.DetailAdvanceActivity
import com.peldatro.ifa.ui.product.bonds.sponsor.advance.toreturn.detail.DetailReturnActivity
import com.peldatro.ifa.widget.inboxrecyclerview.PullCollapsibleActivity
import com.peldatro.ifa.widget.model.BaseData
import com.peldatro.ifa.widget.slimadapter.SlimAdapter
import com.peldatro.ifa.widget.slimadapter.SlimInjector
import com.peldatro.ifa.widget.slimadapter.viewinjector.IViewInjector

import kotlinx.android.synthetic.main.activity_request_confirm_list.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ConfirmRequestActivity : PullCollapsibleActivity(),ConfrimRequestView {






    /**
     * Created during construction with this activity as its view, before onCreate runs, so it is
     * ready when setupView starts loading.
     */
    private var presenter:ConfirmRequestPresenter = ConfirmRequestPresenter(this)


    /**
     * Assigned in setupView; an updateList call before onCreate reaches that point would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapterWait: SlimAdapter

    /**
     * false while the list is shown; flipped on each tap of viewBond.
     */
    private var goneBond :Boolean = false
    /**
     * Cache of the last list from updateList, used to repopulate the adapter when the section is
     * expanded again.
     */
    private var list : List<Any> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setIsPullToCollapse(false)
        setContentView(R.layout.activity_request_confirm_list)
        expandFromTop()
        setupView()
    }

    override fun showProgress(show: Boolean) {
        if (show) progressDialog.show() else progressDialog.dismiss()
    }


    private fun setupView()
    {
        btnBack.setOnClickListener {
            finish()
        }

        rvWait.layoutManager= LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false)
        rvWait.layoutAnimation = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_from_bottom)


        // The default layout binds NbondPending rows, and the error layout is registered with a
        // String injector. bindingData and callbacks are property initializers, so they are
        // already set when onCreate reaches this call.
        adapterWait= SlimAdapter.create()
            .registerDefault(R.layout.item_hist_request_wait,bindingData)
            .register(R.layout.layout_item_error, bindingDataTmp)
            .attachTo(rvWait)

        // The first tap (goneBond false) collapses the section: the indicator rotates to 180°, the
        // page text is hidden and the adapter is emptied while the cached list stays intact. The
        // next tap restores the cache, sets the indicator to 360° and replays the layout
        // animation; after either branch the flag flips.
        viewBond.setOnClickListener {
            if(!goneBond){
                ivIndicator1.rotation = 180f
                tvPage.visibility = View.GONE
                adapterWait.updateData(ArrayList<Any>()).notifyDataSetChanged()
            }else{
                tvPage.visibility = View.VISIBLE
                ivIndicator1.rotation = 360f
                adapterWait.updateData(list).notifyDataSetChanged()
                rvWait.scheduleLayoutAnimation()
            }

            goneBond = !goneBond
        }
        viewDeposit.setOnClickListener {


        }



        // Paginate drives later loads through callbacks; the loading row is turned off, so no
        // extra footer item is added.
        Paginate.with(rvWait,callbacks).addLoadingListItem(false).build()

        // The initial load passes true; pages requested later by Paginate pass false.
        presenter.getMoreData(getModelRequest(),true)

    }

    private val callbacks = object : Paginate.Callbacks
    {
        override fun onLoadMore() {
            presenter.getMoreData(getModelRequest(),false)
        }

        // Paginate checks this before it calls onLoadMore.
        override fun isLoading(): Boolean {
            return presenter.isLoading
        }

        // Answers with the presenter's loadMore flag.
        override fun hasLoadedAllItems(): Boolean {
            return presenter.loadMore
        }

    }

    /**
     * Builds a new request on each call with an empty date range, the BOND data type and 50
     * records.
     */
    private fun getModelRequest() : NbondPendingRequest
    {
        var request = NbondPendingRequest()

        request.date_from =""
        request.date_to =""
        request.page ="1"
        request.record ="50"
        request.data_type ="BOND"

        return request
    }

    /**
     * Overwrites the cache, so a later expand shows this list.
     */
    override fun updateList(list: List<Any>) {
        this.list  = list
        adapterWait.updateData(list).notifyDataSetChanged()
    }

    override fun updateCountSize(count: String) {
        tvPage.text=count
    }

    override fun updateListStatus(listStatus: List<BaseData>) {

    }

    /**
     * Runs on the main thread because it shows a dialog. It acts only when isReciverEvent()
     * returns true and the event is EXPIRE, and the login screen opens from the warning's
     * callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent1(event: MessageEvent){
        if(isReciverEvent() && event == MessageEvent.EXPIRE){
            warning("Phiên làm việc của bạn đã hết hạn",this) {
                LoginActivity.startActivity(this)
            }
        }
    }


    /**
     * Binds one pending-request row (contract number, name, creation date and status text) and
     * always paints the status strip the same fixed colour.
     */
    private val bindingData = object : SlimInjector<NbondPending> {
        override fun onInject(item: NbondPending, injector: IViewInjector<out IViewInjector<*>>) {
            injector.text(R.id.tvReqNum, item.contract_no)
                .text(R.id.tvStaff, item.name)
                .text(R.id.tvTime, item.created_date)
                .text(R.id.tvStatus, item.status_text)

            injector.findViewById<View>(R.id.viewStatus).setBackgroundColor(
                Color.parseColor("#424B6E")
            )
            injector.clicked(R.id.viewItem, View.OnClickListener {

                    // REQ_TYPE selects the detail screen, and each screen is given REQ_ID. NEW
                    // opens ContractInfoActivity with an empty second argument and true. Any other
                    // type leaves the tap without effect.
                    when (item.REQ_TYPE) {
                        "LIQUID" -> {
                            DetailLiquiActivity.startActivity(this@ConfirmRequestActivity,item.REQ_ID)
                        }
                        "UT_NEW" -> {
                            DetailAdvanceActivity.startActivity(this@ConfirmRequestActivity,item.REQ_ID)
                        }
                        "NEW" -> {
                            ContractInfoActivity.startActivity(this@ConfirmRequestActivity,item.REQ_ID,"",true)
                        }
                        "UT_LIQUID" -> {
                            DetailReturnActivity.startActivity(this@ConfirmRequestActivity,item.REQ_ID)
                        }
                        "EXTEND" -> {
                            DetailExtendActivity.startActivity(this@ConfirmRequestActivity,item.REQ_ID)
                        }
                    }

                })

        }
    }


    //region Binding data error
    private val bindingDataTmp = object : SlimInjector<String> {
        // Binds a String row as the error text on a white background.
        override fun onInject(item: String, injector: IViewInjector<out IViewInjector<*>>) {
            injector.text(R.id.tvError, item)
                .background(R.id.viewError,R.color.white)
                .clicked(R.id.tvError, View.OnClickListener {

                })
        }
    }
    //endregion

    companion object{

        private val DATA="DATA"
        private val MORE="MORE"


        /**
         * Starts this screen with data and more as extras under DATA and MORE; more defaults to an
         * empty string when it is omitted.
         */
        fun startActivity(context : Activity, data : String, more : String = "")
        {
            var intent = Intent(context, ConfirmRequestActivity::class.java)
            intent.putExtra(DATA,data)
            intent.putExtra(MORE,more)
            context.startActivity(intent)
        }
    }

}
