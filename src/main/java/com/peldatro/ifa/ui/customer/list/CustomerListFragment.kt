/*
 * Shows a paged, scrollable list of customer accounts and lets the user filter it by search text
 * and by a pick from a popup list, then call, email or view a balance dialog for each account.
 * User actions and lifecycle events ask CustomerListPresenter for data, and the presenter answers
 * through the CustomerListView callbacks (updateCustomerList, updateCTV, showDetailCard,
 * showProgress). Every query goes through the one shared request object, so a filter set in one
 * place stays in effect for later searches, refreshes and page loads. setupView must run, via
 * onViewCreated, before any list update, because it creates the adapter.
 */
package com.peldatro.ifa.ui.customer.list

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import com.kotlinpermissions.KotlinPermissions
import com.paginate.Paginate
import com.peldatro.ifa.R
import com.peldatro.ifa.base.BaseFragment
import com.peldatro.ifa.common.VerticalSpaceItemDecoration
import com.peldatro.ifa.common.alert
import com.peldatro.ifa.services.entity.AccountListModelRequest
import com.peldatro.ifa.services.entity.NBondCustomerAccount
import com.peldatro.ifa.widget.model.BaseData
import com.peldatro.ifa.widget.recyclerview.decoration.StickyHeaderDecoration
import com.peldatro.ifa.widget.slimadapter.HeaderHolder
import com.peldatro.ifa.widget.slimadapter.SlimAdapter
import com.peldatro.ifa.widget.slimadapter.SlimInjector
import com.peldatro.ifa.widget.spinner.IfaSpinner
import kotlinx.android.synthetic.main.fragment_customer_list.*

class CustomerListFragment : BaseFragment(), CustomerListView {

    val presenter: CustomerListPresenter = CustomerListPresenter(this)
    // One request object is reused for every query, so mkt_id set in updateCTV persists while
    // createModel overwrites page, record and account each time.
    private var model: AccountListModelRequest = AccountListModelRequest()
    // Paging hooks: loading the next batch passes false as the second argument, unlike the full
    // reloads elsewhere, which pass true, and both loading checks just report presenter flags.
    private var callbacks: Paginate.Callbacks = object : Paginate.Callbacks {
        override fun onLoadMore() {
            presenter.getMoreData(createModel(), false)
        }

        override fun isLoading(): Boolean {
            return presenter.isLoading
        }

        override fun hasLoadedAllItems(): Boolean {
            return presenter.loadMore
        }

    }
    // Assigned in setupView, so updateCustomerList throws if it is reached before onViewCreated.
    private lateinit var adapter: SlimAdapter
    private var decor: StickyHeaderDecoration? = null


    /**
     * binding header tong so khach hang
     */
    private val bindingHeader = SlimInjector<HeaderHolder> { data, injector ->
        injector
                .text(R.id.tvHeader, data.name)
    }

    /**
     * binding thong tin data item thong tin khach hang
     */
    private val bindingData = SlimInjector<NBondCustomerAccount> { item, injector ->
        injector

                .text(2131362867, item.name)
                .text(R.id.tvBirthDay, item.birthday)
                .text(R.id.tvSale, "CSKH ${item.mkt_name}")
                .text(R.id.tvMobile, item.contract_type_list)
                .text(R.id.tvTradeAccount, "TK ${item.cust_code}")

                .clicked(R.id.ivPhone) {
                    // A null phone number counts as empty, so the user gets an alert instead of a
                    // dial attempt.
                    val phoneNumber = item.phone_number ?: ""
                    if (phoneNumber.isEmpty()) {
                        alert("Không thấy có số điện thoại", activity)
                    } else {
                        startCallPhone(phoneNumber)
                    }

                }

                .clicked(R.id.ivEmail) {
                    // ACTION_SENDTO with a mailto URI offers only email apps; a null email yields
                    // an empty recipient rather than a crash.
                    val intent = Intent(Intent.ACTION_SENDTO).apply {
                        data = Uri.fromParts("mailto", item.email ?: "", null)
                        putExtra(Intent.EXTRA_SUBJECT, "Tiêu đề")
                        putExtra(Intent.EXTRA_TEXT, "Chủ đề")
                    }
                    // resolveActivity returns null when no installed app can handle the intent, in
                    // which case an alert is shown instead of starting an activity that would
                    // fail.
                    if (intent.resolveActivity(context!!.packageManager) != null) {
                        startActivity(Intent.createChooser(intent, "Nội dung"))
                    } else (alert("Không tìm thấy ứng dụng gửi email", activity))
                }

                .clicked(R.id.ivIdentity) {
                    // The balance arrives later through showDetailCard, which opens the identity
                    // dialog.
                    presenter.getBalance(item)
                }

                .clicked(R.id.ivSale) {
                    // This icon triggers the same balance lookup and dialog as the identity icon.
                    presenter.getBalance(item)
                }

    }

    /**
     * binding thong tin tren item thong bao
     */
    private val bindingDataTmp = SlimInjector<String> { item, injector ->
        injector
                .text(R.id.tvError, item)
                .background(R.id.viewError, R.color.white)
                .clicked(R.id.tvError) {

                }
    }

    // Called with the list the presenter fetches after edCTV is tapped; choosing an entry rewrites
    // the filter and reloads from the first page.
    override fun updateCTV(list: List<BaseData>) {

        // Leaves out the entry whose first description line matches the text already shown, so
        // the current choice is not offered again.
        val listTmp = list.filter {
            it.description.split("\n")[0] != edCTV.text.toString()
        }
        val selectCTVTmp = IfaSpinner(activity!!, listTmp)
        selectCTVTmp.showListMenu(edCTV)
        selectCTVTmp.onItemSelect { data, _ ->
            edCTV.text = data.description.split("\n")[0]
            // A "-1" code stores an empty mkt_id instead of the code, and any other code is stored
            // as is; for a description "A\nB" the field shows "A".
            if (data.code == "-1") {
                model.mkt_id = ""
            } else {
                model.mkt_id = data.code
            }
            presenter.getMoreData(createModel(), true)
        }

    }

    // Every call resets to page "1" with 50 records, including calls made for loading more, and
    // reads the search text at the moment of the call.
    fun createModel(): AccountListModelRequest {
        model.page = "1"
        model.record = "50"
        model.account = edSearch12.text.toString()
        return model
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_customer_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Unfreezes the list so it accepts layout passes and scrolling again.
        rvCustomerList.setLayoutFrozen(false)
        setupView()
    }

    private fun setupView() {
        //customer list view
        val layoutManagerVertical = NpaGridLayoutManager(activity!!, 1)
        rvCustomerList.layoutManager = layoutManagerVertical
        val spacingXXS = resources.getDimensionPixelOffset(R.dimen._20sdp)
        rvCustomerList.addItemDecoration(VerticalSpaceItemDecoration(spacingXXS))

        // The toolbar follows this list's scrolling; restCardView resets it.
        waterfallToolbar.addRecyclerView(rvCustomerList)

        // Items with no specific registration, such as the account objects, use the customer
        // layout; String items use the error layout, and diffing is enabled for updates.
        adapter = SlimAdapter.create()
                .registerDefault(R.layout.item_customer_list, bindingData)
                .register(R.layout.layout_item_error, bindingDataTmp)
                .enableDiff()
                .attachTo(rvCustomerList)

        // The filter row is hidden while typing; when the field loses focus the row returns,
        // emptyDialog is shown and a full reload starts, and updateCustomerList dismisses
        // emptyDialog.
        edSearch12.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                llFilterID.visibility = View.GONE
            } else {
                llFilterID.visibility = View.VISIBLE
                emptyDialog.show()
                presenter.getMoreData(createModel(), true)
            }

        }
        edCTV.setOnClickListener {
            presenter.getListCTV()

        }

        // The swipe spinner is cleared at once; showProgress can show it again while the presenter
        // loads.
        refreshLayout.setOnRefreshListener {
            refreshLayout.isRefreshing = false
            presenter.getMoreData(createModel(), true)

        }

        // No extra loading row is added at the end of the list while the next batch loads.
        Paginate.with(rvCustomerList, callbacks)
                .addLoadingListItem(false)
                .build()
    }

    override fun onResume() {
        super.onResume()
        // A full reload on every resume, so the list is fresh after returning from the phone or
        // email app.
        presenter.getMoreData(createModel(), true)
    }

    override fun showDetailCard(account: NBondCustomerAccount, balance: String?) {
        getIdentityDialog(account, balance)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun getIdentityDialog(data: NBondCustomerAccount,
                                  balance: String? = null) {
        // The label appends "1" to cust_code, e.g. code 123 shows "Số dư TKCK 1231 : ".
        Dialog(activity!!, R.style.Theme_Dialog).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.dialog_identity)
            findViewById<TextView>(R.id.tvName).text = data.name
            findViewById<TextView>(R.id.tvCustCode).text = "(${data.cust_code})"
            findViewById<TextView>(R.id.tvCardId).text = data.card_id
            findViewById<TextView>(R.id.tvLBlBalance).text = "Số dư TKCK ${data.cust_code}1 : "
            // A null balance, or the text "null" with surrounding spaces, leaves tvBalance as it
            // is in the layout.
            if (balance != null && balance.trim() != "null")
                findViewById<TextView>(R.id.tvBalance).text = "${balance} VND"
            findViewById<Button>(R.id.btnDismiss).setOnClickListener {
                dismiss()
            }
        }.show()
    }

    /**
     *
     * Start call phone
     **/
    fun startCallPhone(phone: String) {
        // Permission is checked on each tap; the call starts only after it is granted and an app
        // can handle ACTION_CALL.
        KotlinPermissions.with(activity!!)
                .permissions(Manifest.permission.CALL_PHONE)
                .onAccepted {
                    val intent = Intent(Intent.ACTION_CALL)
                    intent.data = Uri.parse("tel:$phone")
                    if (intent.resolveActivity(context!!.packageManager) != null) {
                        startActivity(intent)
                    } else
                        alert("Không tìm thấy ứng dụng điện thoại", activity)
                }
                .onDenied {
                    alert("Ứng dụng cần được cấp quyền gọi điện thoại", activity)
                }
                .onForeverDenied {
                    alert("Ứng dụng cần được cấp quyền gọi điện thoại", activity)
                }
                .ask()
    }

    override fun showProgress(show: Boolean) {
        refreshLayout.isRefreshing = show
    }

    // Replaces the whole list. With 30 accounts loaded and total_record 120 the header reads
    // "30/120"; a first item that is not an account gives "0/0"; an empty list leaves the header
    // unchanged.
    override fun updateCustomerList(accountList: List<Any>) {

        // Halts any fling before the data is swapped.
        rvCustomerList?.stopScroll()
        if (accountList.isNotEmpty()) {
            when (accountList[0]) {
                is NBondCustomerAccount -> {
                    val page = "${accountList.size}/${(accountList[0] as NBondCustomerAccount).total_record}"
                    adapter.updateHeader(HeaderHolder(page))
                }
                else -> adapter.updateHeader(HeaderHolder("0/0"))
            }
        }
        adapter.updateData(accountList)
                .notifyDataSetChanged()

        emptyDialog.dismiss()

    }

    // Safe-call so a late update after the view is gone does nothing.
    override fun updateCountSize(count: String) {

        tvPage?.text = count
    }

    private fun showKeyBoard() {
        val inputMethodManager = activity!!.getSystemService(
                Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.toggleSoftInputFromWindow(llContent.applicationWindowToken,
                InputMethodManager.SHOW_FORCED, 0)
    }

    companion object {
        private const val DATA = "DATA"
        /**
         * Stores the string in the fragment arguments under DATA, which Android restores when it
         * recreates the fragment.
         */
        fun newInstance(data: String): CustomerListFragment {
            val fragment = CustomerListFragment()
            val bundle = Bundle()
            bundle.putString(DATA, data)
            fragment.arguments = bundle
            return fragment
        }
    }

    // Safe-call because this may arrive when the view no longer exists.
    override fun restCardView() {
        waterfallToolbar?.reset()
    }
}
