/*
 * Shows a two-column grid of customer accounts filtered by a birthday range and by a care-staff
 * entry, with pages loaded through BirthDayPresenter. Each onResume asks the presenter for the
 * birthday filter options with isFirst set. The presenter answers through updateDobFilter, which
 * fills edFilter and requests the first page. Results come back through updateCustomerList and
 * updateCountSize. One AccountListModelRequest is shared by createModel, the staff picker and the
 * Paginate callbacks, and the adapter must exist (setupView) before any list update arrives.
 */
package com.peldatro.ifa.ui.customer.birthday

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.recyclerview.widget.GridLayoutManager

import com.kotlinpermissions.KotlinPermissions
import com.paginate.Paginate
import com.peldatro.ifa.R
import com.peldatro.ifa.base.BaseFragment
import com.peldatro.ifa.common.VerticalSpaceItemDecoration
import com.peldatro.ifa.common.alert
import com.peldatro.ifa.common.toDate
import com.peldatro.ifa.services.entity.AccountListModelRequest
import com.peldatro.ifa.services.entity.NBondCustomerAccount
import com.peldatro.ifa.widget.model.BaseData
import com.peldatro.ifa.widget.slimadapter.SlimAdapter
import com.peldatro.ifa.widget.slimadapter.SlimInjector
import com.peldatro.ifa.widget.spinner.IfaSpinner

import kotlinx.android.synthetic.main.fragment_birthday_customer.*

import java.util.Date

class BirthDayFragment: BaseFragment(), BirthDayView {

    private val presenter = BirthDayPresenter(this)
    private lateinit var adapter: SlimAdapter
    /**
     * This one request object is reused for every call; createModel resets paging and date fields
     * but never mkt_id, so a staff choice survives later filter changes and refreshes.
     */
    private var model = AccountListModelRequest()

    override fun resetCardView() {
        waterfallToolbar?.reset()
    }

    override fun updateCTV(list: List<BaseData>) {
        // Only the first line of each description is compared, e.g. "A\nB" matches a field showing
        // "A", so the entry already shown is left out of the menu.
        val listF = list.filter { it.description.split("\n")[0] != edCTV.text.toString() }

        val spinner = IfaSpinner(activity!!, listF)
        spinner.showListMenu(edCTV)
        spinner.onItemSelect { item, position ->
            edCTV.text = item.description.split("\n")[0]
            // Code "-1" is turned into an empty mkt_id, which clears the staff filter instead of
            // sending "-1".
            model.mkt_id = if (item.code == "-1") "" else item.code
            presenter.getMoreData(createModel(), true)
        }
    }

    override fun updateCountSize(count: String) {
        tvPage?.text = count
    }

    /**
     * isFirst comes from onResume and picks the default option without opening a menu; later calls
     * open a menu of the other options.
     */
    override fun updateDobFilter(dobList: List<BaseData>, isFirst: Boolean) {
        if (isFirst) {
            // With an empty list the field keeps its current text, and createModel still uses that
            // text to look up the filter code.
            if (dobList.isNotEmpty()) edFilter.text = dobList[0].description
            val model = createModel()
            presenter.getMoreData(model, true)
        } else {
            // The option already shown is left out so picking always changes the filter.
            val listF = dobList.filter { it.description != edFilter.text.toString() }

            val spinner = IfaSpinner(activity!!, listF)
            spinner.showListMenu(edFilter)
            spinner.onItemSelect { item, position ->
                edFilter.text = item.description
                val model = createModel()
                presenter.getMoreData(model, true)
            }
        }
    }

    override fun updateCustomerList(customerList: List<Any>) {
        adapter.updateData(customerList).notifyDataSetChanged()
    }

    override fun showProgress(show: Boolean) {
        refreshLayout.isRefreshing = show
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_birthday_customer, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun setupView() {

        val gridLayoutManager = GridLayoutManager(this@BirthDayFragment.activity!!, 2)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // String items (error rows bound by bindingDataTmp) take both columns, and account
                // cards take one.
                val isPosition = adapter.getItem(position) is String

                return if (isPosition)  2 else 1
            }
        }

        rvBirthDay.layoutManager = gridLayoutManager
        val widthPx = resources.getDimensionPixelOffset(R.dimen._20sdp)
        val verticalSpaceItemDecoration = VerticalSpaceItemDecoration(widthPx, 2)
        rvBirthDay.addItemDecoration(verticalSpaceItemDecoration)

        waterfallToolbar.addRecyclerView(rvBirthDay)
        waterfallToolbar.setInitialElevation(0)

        // Accounts use the default layout and Strings use the error layout; enableDiff lets
        // updateData compare old and new lists.
        adapter = SlimAdapter.create().registerDefault(R.layout.item_birthday_customer, bindingData)
            .register(R.layout.layout_item_error, bindingDataTmp).enableDiff().attachTo(rvBirthDay)

        edCTV.setOnClickListener {
            presenter.getListCTV()
        }

        edFilter.setOnClickListener {
            presenter.getFilter()
        }

        refreshLayout.setOnRefreshListener {
            // The pull-to-refresh spinner is stopped at once; showProgress drives it from then on,
            // while the presenter loads.
            refreshLayout.isRefreshing = false
            val model = createModel()
            presenter.getMoreData(model, true)
        }

        // No loading row is added to the list while more pages load.
        Paginate.with(rvBirthDay, callbacks).addLoadingListItem(false).build()
    }

    override fun onResume() {
        super.onResume()
        // Each return to the screen reloads the filter options, and through the isFirst branch of
        // updateDobFilter also reloads the first page.
        presenter.getFilter(true)
    }

    private fun fakeData(){
        val ar = arrayListOf(1, 2, 3, 4, 5, 6, 7, 8, 9)
        adapter.updateData(ar).notifyDataSetChanged()
    }

    /**
     * Sets page "1" and a page size of "50", and clears dob_from and dob_to, so only the filter
     * code limits the birthday range.
     */
    fun createModel(): AccountListModelRequest {
        model.page = "1"
        model.record = "50"

        model.dob_from = ""
        model.dob_to = ""

        // The code is looked up from the text shown in edFilter, and a null result (unknown text)
        // is sent as an empty code.
        val type = presenter.getFilterCode(edFilter.text.toString())

        model.dob_filter_code = if (type == null) "" else type
        return model
    }

    private val bindingDataTmp = SlimInjector<String> { data, injector ->
        injector
            .text(R.id.tvError, data)
            .background(R.id.viewError, R.color.white)
            .clicked(R.id.tvError, {

            })
    }

    /**
     * Paginate asks isLoading and hasLoadedAllItems before it calls onLoadMore when the grid nears
     * its end.
     */
    private val callbacks = object : Paginate.Callbacks {
        override fun onLoadMore() = presenter.getMoreData(createModel())

        override fun isLoading() = presenter.isLoading

        // Reports whatever presenter.loadMore holds as the "all loaded" answer.
        override fun hasLoadedAllItems() = presenter.loadMore
    }

    private val bindingData = SlimInjector<NBondCustomerAccount> { data, injector  ->
        val date = data.birthday?.toDate()
        var year = ""
        if (date != null) {
            // Date.year counts years since 1900, so only calendar years are subtracted, e.g. 124 −
            // 90 = 34, whatever the month and day.
            val modYear = Date().year - date!!.year
            year = " - $modYear Tuổi"
        }
        injector.text(R.id.tvName, data.name)
            .text(R.id.tvCodeAcc, "TK ${data.cust_code}")
            .text(R.id.tvBirthDay, data.birthday + year)
            .text(R.id.tvCSKH, "CSKH ${data.mkt_name}")
            .text(R.id.tvPackage, data.contract_type_list)
            .clicked(R.id.ivPhone) {
                // A null number becomes empty, which shows the alert instead of dialing.
                val phone = if (data.phone_number == null) "" else data.phone_number ?: ""
                if (phone.isEmpty()) {
                    alert("Không thấy có số điện thoại", activity)
                } else startCallPhone(phone)
            }
            .clicked(R.id.ivEmail) {
                // A null email still opens a mailto intent, with an empty recipient.
                val email = if (data.email == null) "" else data.email ?: ""
                val intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null))
                intent.putExtra(Intent.EXTRA_SUBJECT, "Tiêu đề")
                intent.putExtra(Intent.EXTRA_TEXT, "Chủ đề")
                // Checking resolveActivity first avoids ActivityNotFoundException when no mail app
                // is installed.
                if (intent.resolveActivity(context!!.packageManager) != null) {
                    startActivity(Intent.createChooser(intent, "Nội dung"))
                } else alert("Không tìm thấy ứng dụng gửi email", activity)
            }
    }

    fun startCallPhone(phone: String) {
        // CALL_PHONE is requested on every tap, and only onAccepted places the call; both kinds of
        // denial show the same alert.
        KotlinPermissions.with(activity!!)
            .permissions(Manifest.permission.CALL_PHONE)
            .onAccepted {
                val intent = Intent(Intent.ACTION_CALL)
                intent.data = Uri.parse("tel:$phone")
                if (intent.resolveActivity(context!!.packageManager) != null) {
                    startActivity(intent)
                } else alert("Không tìm thấy ứng dụng điện thoại", activity)
            }.onDenied {
                alert("Ứng dụng cần được cấp quyền gọi điện thoại", activity)
            }.onForeverDenied {
                alert("Ứng dụng cần được cấp quyền gọi điện thoại", activity)
            }.ask()
    }

    private fun showKeyBoard(){
        val inputManager : InputMethodManager = (activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)!!
        inputManager.toggleSoftInputFromWindow(llContent.applicationWindowToken, InputMethodManager.SHOW_FORCED, 0)
    }

    companion object {

        private const val DATA = "DATA"

        /**
         * Stores the given string in the arguments under DATA.
         */
        fun newInstance(data: String) = BirthDayFragment().apply {
            val args = Bundle()
            args.apply {
                putString(DATA, data)
            }
            arguments = args
        }
    }
}
