/*
 * Shows a paged, filterable list of pledge contracts and lets the user open a row's details or its
 * return screen. Each search trigger sets the request page to "1" and calls callApiCONTRACT:
 * account or contract-number entry, the balance checkbox, the filter dialog and the sort menu.
 * callApiCONTRACT copies both text fields into the shared request, then replaces or appends the
 * results. The scroll listener instead bumps the page to fetch the next batch, guarded by
 * isLoadingNextPage. initView must run before eventView and the first load, since both use the
 * adapter and view model it sets up.
 */
package com.peldatro.ifa.ui.product.bonds.sponsor.advance.residual

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.peldatro.ifa.R
import com.peldatro.ifa.base.BaseFragment
import com.peldatro.ifa.services.entity.FundListContractRequest
import com.peldatro.ifa.services.entity.ResponsePledgeContract
import com.peldatro.ifa.ui.product.bonds.sponsor.SponsorViewModel
import com.peldatro.ifa.ui.product.bonds.sponsor.advance.infomation.InfomationAdvanceFragment
import com.peldatro.ifa.ui.product.bonds.sponsor.advance.toreturn.ReturnFragment
import com.peldatro.ifa.ui.product.hdut.detail.FilterContractDialog2
import com.peldatro.ifa.ui.util.mauutien.utils.hideKeyboard
import com.peldatro.ifa.widget.model.BaseData
import com.peldatro.ifa.widget.spinner.IfaSpinner
import kotlinx.android.synthetic.main.fragment_residual.*

class ResidualFragment : BaseFragment() {

    private lateinit var adapterResidual: AdapterResidual
    private lateinit var viewmodeRepo: SponsorViewModel
    // Single request object mutated by every listener and read by callApiCONTRACT; page is kept as
    // a string and parsed to Int when paging forward.
    private var dataRequest: DataRequestPLEDGE_CONTRACT = DataRequestPLEDGE_CONTRACT()
    // Rebuilt on each filter click with display codes that the filter callback maps to request
    // status values.
    private var listStatus: List<BaseData> = mutableListOf()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_residual, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cbis_balance.setButtonDrawable(R.drawable.bg_radio_btn_boder)
        initView()
        defaultData()
        eventView()
        // The first load uses whatever page value the request starts with; the list is cleared
        // beforehand only when that value is "1".
        callApiCONTRACT()
    }

    private fun defaultData() {
        dataRequest.orderby = "0"
        // Matches code "0", the first entry of setDataOrder, so the label agrees with the default
        // sort.
        txtOrder_by.text = "Sắp xếp theo ngày ứng trước gần nhất"
    }

    // Reads both text fields on every call, so typed but unsubmitted text also applies when the
    // trigger is the sort menu, filter or checkbox.
    fun callApiCONTRACT() {
        dataRequest.account = editTextTextPersonName.text.toString().trim()
        dataRequest.contractNo = edtcontract_no.text.toString().trim()
        viewmodeRepo.getGET_PLEDGE_CONTRACT(requireContext(), dataRequest) {
            // Cleared when any response arrives, which reopens scroll paging.
            isLoadingNextPage = false
            // Page "1" means a fresh query that replaces the list; other pages append, e.g. 50
            // rows plus a page of 50 gives 100.
            if (dataRequest.page.equals("1")) {
                listContract.clear()
            }
            listContract.addAll(it)
            if (listContract.size > 0) {
                txtIsEmpty.visibility = View.GONE
                // Shows loaded/total, with the total read from the first row's TotalRecord, e.g.
                // 50 loaded of 120 shows "50/120".
                txtNumberItem.text =
                    "${listContract.size}/${listContract[0].TotalRecord}"
            } else {
                txtNumberItem.text = "0/0"
                txtIsEmpty.visibility = View.VISIBLE
            }
            adapterResidual.updateData(listContract)
        }
    }

    // Accumulates every fetched page; element 0 is treated as carrying the overall TotalRecord.
    private var listContract: ArrayList<ResponsePledgeContract> = arrayListOf()
    // Blocks a second page request while one is still pending.
    private var isLoadingNextPage = false
    private val dataKey = "DATA"
    // Passed to the filter dialog on each open; the filter callback's parameter is also named
    // model and shadows this field inside that lambda.
    private var model = FundListContractRequest()


    private fun eventView() {

        // load the next page when the end of the list is reached
        rcResidual.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Pages only after at least 50 rows and while fewer than the total are loaded; the
                // size check runs first, so listContract[0] is never read on an empty list. 50 of
                // 120 passes, 120 of 120 stops.
                if (listContract.size >= 50 && listContract.size < listContract[0].TotalRecord) {

                    // A positive direction asks about scrolling down, so false means the list is
                    // at its bottom.
                    if (!recyclerView.canScrollVertically(4) && !isLoadingNextPage) {
                        isLoadingNextPage = true
                        // e.g. "2" becomes "3"; the fetched rows are appended, not replacing the
                        // list.
                        dataRequest.page = "${(dataRequest.page!!.toInt() + 1)}"
                        callApiCONTRACT()
                    }
                }
            }
        })

        imgSearchAccount.setOnClickListener {
            dataRequest.page = "1"
            callApiCONTRACT()
        }

        txtSearchContractNo.setOnClickListener {
            dataRequest.page = "1"
            callApiCONTRACT()
        }

        cbis_balance.setOnCheckedChangeListener { buttonView, isChecked ->
            dataRequest.isBalance = if (cbis_balance.isChecked) "1" else "0"
            // Clears and redraws at once so rows from the old balance setting vanish before the
            // new response arrives.
            listContract.clear()
            adapterResidual.notifyDataSetChanged()
            dataRequest.page = "1"
            callApiCONTRACT()
        }

        imgFilter.setOnClickListener {
            listStatus = arrayListOf(
                BaseData(
                    code = "PENDING_2",
                    description = "Chờ KH xác nhận lập ứng trước",
                ),
                BaseData(
                    code = "PENDING_1",
                    description = "Chờ KH xác nhận hoàn trả ứng trước",
                ), BaseData(
                    code = "PENDING",
                    description = "Chờ xử lý",
                ), BaseData(
                    code = "ACTIVE",
                    description = "Hiệu lực",
                )

            )
            val filter = FilterContractDialog2()
            filter.setRequestContractRequest(model, true)
            filter.setListStatus(listStatus)
            // startDate and endDate are asserted non-null, so the dialog must always return both.
            filter.callBackFilter { model ->
                dataRequest.openFromDate = model.startDate!!.from
                dataRequest.openToDate = model.startDate!!.to
                dataRequest.expireFromDate = model.endDate!!.from
                dataRequest.expireToDate = model.endDate!!.to
                dataRequest.liquidFromDate = model.fromLiquid
                dataRequest.liquidToDate = model.toLiquid
                // Translates display codes to request values; any other value, including no
                // selection, becomes an empty string.
                dataRequest.status = when (model.status) {
                    "PENDING_1" -> "CHO_KH_XN_TL"
                    "PENDING_2" -> "CHO_KH_XN"
                    "PENDING" -> "CHO_XU_LY"
                    "ACTIVE" -> "DA_HT"
                    else -> ""
                }
                dataRequest.page = "1"
                callApiCONTRACT()
            }
            filter.show(childFragmentManager, "Filter")
        }

        txtOrder_by.setOnClickListener {
            // Built fresh from setDataOrder on each click; a choice stores its code as orderby and
            // shows its description.
            val ifaSpinnerView = IfaSpinner(requireActivity(), setDataOrder())
            ifaSpinnerView.onItemSelect { item, pos ->
                dataRequest.orderby = item.code
                txtOrder_by.text = item.description
                dataRequest.page = "1"
                callApiCONTRACT()
            }
            ifaSpinnerView.showListMenu(txtOrder_by)
        }

        editTextTextPersonName.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                dataRequest.page = "1"
                callApiCONTRACT()
            }
            // Returning false leaves the action unconsumed, so the keyboard's default handling for
            // it still runs.
            return@setOnEditorActionListener false
        }

        edtcontract_no.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                dataRequest.page = "1"
                callApiCONTRACT()
            }
            return@setOnEditorActionListener false
        }

    }


    private fun initView() {
        // Scoped to the activity, so this instance is shared with the detail and return screens
        // opened from here.
        viewmodeRepo = ViewModelProvider(requireActivity()).get(SponsorViewModel::class.java)
        // First lambda opens details: it stores the tapped row, fetches its info by ID, then opens
        // the info screen with that info as JSON; the inner it shadows the row.
        adapterResidual = AdapterResidual({
            // action 1 xem chi tiet ung truoc
            viewmodeRepo.responsePledgeContract.value = it
            viewmodeRepo.getPLEDGE_CONTRACT_INFOR(requireContext(), it.ID) {
                hideKeyboard()
                viewmodeRepo.cONTRACT_INFOR.value = it
                InfomationAdvanceFragment.newInstance(parentFragmentManager, Gson().toJson(it))
            }
        }) { profit ->
            // action 2 hoan tra
            hideKeyboard()
            // The second adapter callback's value is handed straight to the return screen.
            ReturnFragment.newInstance(parentFragmentManager, profit)
        }
        rcResidual.adapter = adapterResidual
    }


    companion object {
        private var DATA: String = "DATA"
        fun getDATA(): String {
            return DATA
        }

        /**
         * Replaces whatever occupies fmContainerSponsor with a new instance carrying data under
         * the "DATA" key; the commit is asynchronous.
         */
        fun startFragment(
            fragmentManager: FragmentManager,
            data: String? = ""
        ) {
            val edicationFragment = ResidualFragment()
            val mBundle = Bundle()
            mBundle.putString(getDATA(), data)
            edicationFragment.arguments = mBundle
            fragmentManager
                .beginTransaction()
                .replace(R.id.fmContainerSponsor, edicationFragment)
                .commit()
        }
    }

    // Sort options whose codes "0" to "3" become the request's orderby; the list is rebuilt on
    // each call.
    fun setDataOrder(): ArrayList<BaseData> {
        return arrayListOf(
            BaseData(
                code = "0",
                description = "Sắp xếp theo ngày ứng trước gần nhất"
            ),
            BaseData(
                code = "1",
                description = "Sắp xếp theo ngày ứng trước xa nhất"
            ),
            BaseData(
                code = "2",
                description = "Sắp xếp theo ngày đáo hạn gần nhất"
            ),
            BaseData(
                code = "3",
                description = "Sắp xếp theo ngày đáo hạn xa nhất"
            ),
        )
    }
}
