/*
 * Builds a contract-list filter screen that edits a FundListContractRequest and hands it back
 * through a callback. onViewCreated runs setupView, which first runs initView to attach three
 * flow-layout chip lists and wire Reset, Apply and the leftView tap. setupView then copies any
 * dates already in requestModel into the date labels and Calendars, so each picker opens on those
 * dates. Date pickers write only to a label and its Calendar, and applyRequest later reads the
 * label text back into new DateParams objects. Status chips write requestModel.status directly on
 * tap, and the liquidity date pair is shown and read only when liquitdShow is true.
 */
package com.peldatro.ifa.ui.product.hdut.detail

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView

import com.peldatro.ifa.R
import com.peldatro.ifa.common.showDate
import com.peldatro.ifa.common.toDate
import com.peldatro.ifa.services.entity.DateParams
import com.peldatro.ifa.services.entity.FundListContractRequest
import com.peldatro.ifa.widget.model.BaseData
import com.peldatro.ifa.widget.slimadapter.SlimAdapter
import com.peldatro.ifa.widget.slimadapter.SlimInjector
import com.peldatro.ifa.widget.slimadapter.viewinjector.IViewInjector
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager

import java.util.Calendar

/**
 * Full-screen filter sheet for contract lists. Callers call setListStatus before the dialog is
 * shown; without it the PENDING/ACTIVE statuses are offered. setRequestContractRequest and
 * callBackFilter are optional. The chosen filter goes back only through the callback, on Apply,
 * Reset or a tap on leftView.
 */
class FilterContractDialog2 : DialogFragment() {

    /**
     * Status options bound to adapterStatus. The status injector also searches this list to decide
     * which chip to highlight. Set by setListStatus, or filled in by fakeData when it is unset or
     * empty.
     */
    internal lateinit var list: List<BaseData>
    internal lateinit var adapterStatus: SlimAdapter
    /**
     * Set in fakeData; holds the chip options for the contract-type list.
     */
    private lateinit var list3: List<BaseData>
    private lateinit var adapterTypeContract: SlimAdapter
    private lateinit var adapterExpire: SlimAdapter
    /**
     * Receives the request on Apply, on a leftView tap or on Reset. When it is null, nothing is
     * sent back.
     */
    private var callback: ((FundListContractRequest) -> Unit)? = null
    /**
     * Each pair of Calendars holds the last date chosen for one range and the date its picker
     * opens on. fromDate/toDate feed startDate, the QSH pair feeds endDate, and the 3 pair feeds
     * fromLiquid/toLiquid. All of them start at the current date.
     */
    private var fromDate: Calendar = Calendar.getInstance()
    private var toDate: Calendar = Calendar.getInstance()
    private var fromDateQSH: Calendar = Calendar.getInstance()
    private var toDateQSH: Calendar = Calendar.getInstance()
    private var fromDate3: Calendar = Calendar.getInstance()
    private var toDate3: Calendar = Calendar.getInstance()
    /**
     * Assigned in setupView before the click listeners that use them are set.
     */
    private lateinit var onFromDateSetListener: DatePickerDialog.OnDateSetListener
    private lateinit var onToDateSetListener: DatePickerDialog.OnDateSetListener
    private lateinit var onFromDateQSHSetListener: DatePickerDialog.OnDateSetListener
    private lateinit var onToDateQSHSetListener: DatePickerDialog.OnDateSetListener
    /**
     * When true, the third date range is shown and the first range is relabelled. Read by
     * setupView and applyRequest.
     */
    private var liquitdShow: Boolean? = false

    /**
     * The request being edited. The instance passed in is changed in place by chip taps and
     * applyRequest; only Reset replaces it with a new instance.
     */
    var requestModel = FundListContractRequest()

    /**
     * Binds the status chips. A tap stores the chip's code in requestModel.status and rebinds
     * every status chip, so the highlight moves.
     */
    private val bindingData: SlimInjector<BaseData> =
        object : SlimInjector<BaseData> {
            @SuppressLint("NotifyDataSetChanged")
            override fun onInject(data: BaseData, injector: IViewInjector<*>) {

                injector.text(R.id.title, data.description)
                    .clicked(R.id.fl_item_filter, object : View.OnClickListener {
                        override fun onClick(v: View) {
                            // Example: tapping the ACTIVE chip sets status to "ACTIVE", and the
                            // rebind that follows highlights only that chip.
                            requestModel.status = data.code
                            
                            
                            // Rebinding all rows is what repaints the previously selected chip as
                            // unselected.
                            adapterStatus.updateData(list).notifyDataSetChanged()
                            
                            
                            
                        }
                    })


                // A chip is highlighted only when its code equals status and that code appears in
                // list. When status matches no code in list, checkSelect is null and the chips
                // draw unselected.
                val checkSelect = list.firstOrNull {
                    it.code == requestModel.status
                }
                if (checkSelect?.code == data.code) {
                    injector.textColor(R.id.title, Color.parseColor("#6ACBD7"))
                        .background(R.id.title, R.drawable.bg_btn_filter_select)
                } else {
                    injector.textColor(R.id.title, Color.parseColor("#424B6E"))
                        .background(R.id.title, R.drawable.bg_btn_filter)
                }
            }
        }

    /**
     * Binds the expiry chips. Taps do nothing here, and the highlight compares each chip code with
     * requestModel.status.
     */
    private val bindingData2: SlimInjector<BaseData> =
        object : SlimInjector<BaseData> {
            @SuppressLint("NotifyDataSetChanged")
            override fun onInject(data: BaseData, injector: IViewInjector<*>) {

                injector.text(R.id.title, data.description)
                    .clicked(R.id.fl_item_filter, object : View.OnClickListener {
                        override fun onClick(v: View) {

                        }
                    })


                if (requestModel.status == data.code) {
                    injector.textColor(R.id.title, Color.parseColor("#6ACBD7"))
                        .background(R.id.title, R.drawable.bg_btn_filter_select)
                } else {
                    injector.textColor(R.id.title, Color.parseColor("#424B6E"))
                        .background(R.id.title, R.drawable.bg_btn_filter)
                }
            }
        }
    /**
     * Binds the contract-type chips with text only; no selection state is drawn.
     */
    private val bindingData3: SlimInjector<BaseData> =
        object : SlimInjector<BaseData> {

            override fun onInject(data: BaseData, injector: IViewInjector<*>) {

                injector.text(R.id.title, data.description)
                    .clicked(R.id.fl_item_filter, object : View.OnClickListener {
                        override fun onClick(v: View) {

                        }
                    })

            }
        }

    /**
     * Stores the caller's request by reference, so changes made here are visible to the caller
     * even without the callback. liquitdShow defaults to false.
     */
    fun setRequestContractRequest(
        requestModel: FundListContractRequest, liquitdShow: Boolean? = false
    ) {
        this.requestModel = requestModel
        this.liquitdShow = liquitdShow
    }

    /**
     * Must run before onViewCreated to take effect. An empty list is replaced by the defaults in
     * fakeData.
     */
    fun setListStatus(list: List<BaseData>) {
        this.list = list
    }

    fun callBackFilter(callback: (FundListContractRequest) -> Unit) {
        this.callback = callback
    }

    /**
     * Supplies a bare, untitled Dialog with a transparent background. The fragment's own view from
     * onCreateView becomes its visible content.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity!!
        val rootView = RelativeLayout(activity)
        rootView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        
        val dialog = Dialog(activity)
        
        dialog.requestWindowFeature(STYLE_NO_TITLE)
        dialog.setContentView(rootView)
        dialog.window!!.setBackgroundDrawable(
            ColorDrawable(
                Color.TRANSPARENT
             ))
        // setLayout is called after setContentView so the window fills the full screen width and
        // height.
        dialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        

        
        

        super.onCreate(savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        
        
        // Set here because the dialog exists only after onCreateDialog. It applies the
        // DialogAnimation window animation style.
        dialog!!.window!!.attributes.windowAnimations = R.style.DialogAnimation
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.dialog_filter_contract,
            container, false
        )
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // setupView relies on requireView(), so it can only run once the view exists.
        setupView()
    }

    @SuppressLint("SetTextI18n")
    private fun setupView() {
        // initView runs first so the adapters and default lists exist before the date fields are
        // filled.
        initView()

        // Restores the start-date range from the request. Each non-empty string is parsed with
        // toDate into the Calendar its picker opens on, and the string itself is shown in the
        // label.
        if (requestModel.startDate != null) {
            if (requestModel.startDate!!.from.isNotEmpty()) {
                fromDate.timeInMillis = requestModel.startDate!!.from.toDate().time
                requireView().findViewById<TextView>(R.id.tvFromDate).text = requestModel.startDate!!.from
            }
            if (requestModel.startDate!!.to.isNotEmpty()) {
                toDate.timeInMillis = requestModel.startDate!!.to.toDate().time
                requireView().findViewById<TextView>(R.id.tvToDate).text = requestModel.startDate!!.to
            }
        }

        // Does the same for the end-date range. The liquidity labels are restored only inside this
        // block, so they stay blank when endDate is null.
        if (requestModel.endDate != null) {
            if (requestModel.endDate!!.from.isNotEmpty()) {
                fromDateQSH.timeInMillis = requestModel.endDate!!.from.toDate().time
                requireView().findViewById<TextView>(R.id.tvFromDateQSH).text =
                    requestModel.endDate!!.from
            }
            if (requestModel.endDate!!.to.isNotEmpty()) {
                toDateQSH.timeInMillis = requestModel.endDate!!.to.toDate().time
                requireView().findViewById<TextView>(R.id.tvToDateQSH).text =
                    requestModel.endDate!!.to
            }

            // Only the label text is restored for the liquidity dates. fromDate3 and toDate3 keep
            // the current date, so those pickers open on today.
            if (requestModel.fromLiquid != null && requestModel.fromLiquid!!.isNotEmpty()) {
                requireView().findViewById<TextView>(R.id.tvFromDate3).text = requestModel.fromLiquid
            }
            if (requestModel.toLiquid != null && requestModel.toLiquid!!.isNotEmpty()) {
                requireView().findViewById<TextView>(R.id.tvToDat3).text = requestModel.toLiquid
            }
        }

        // Each listener stores the picked day in its Calendar, so that picker reopens on it, and
        // writes the showDate form to the label. applyRequest reads that label text, not the
        // Calendar. DatePickerDialog gives a zero-based month, as Calendar.MONTH expects, so it
        // passes through unchanged.
        onFromDateSetListener =
            DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
                Calendar.getInstance().set(year, month, dayOfMonth)
                fromDate.set(year, month, dayOfMonth)
                val date = fromDate.time
                val sdf = date.showDate()
                requireView().findViewById<TextView>(R.id.tvFromDate).text = sdf
            }

        onToDateSetListener =
            DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
                Calendar.getInstance().set(year, month, dayOfMonth)
                toDate.set(year, month, dayOfMonth)
                val date = toDate.time
                val sdf = date.showDate()
                requireView().findViewById<TextView>(R.id.tvToDate).text = sdf
            }

        onFromDateQSHSetListener =
            DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
                Calendar.getInstance().set(year, month, dayOfMonth)
                fromDateQSH.set(year, month, dayOfMonth)
                val date = fromDateQSH.time
                val sdf = date.showDate()
                requireView().findViewById<TextView>(R.id.tvFromDateQSH).text = sdf
            }

        onToDateQSHSetListener =
            DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
                Calendar.getInstance().set(year, month, dayOfMonth)
                toDateQSH.set(year, month, dayOfMonth)
                val date = toDateQSH.time
                val sdf = date.showDate()
                requireView().findViewById<TextView>(R.id.tvToDateQSH).text = sdf
            }

        // Each date label opens a DatePickerDialog seeded with the year, month and day of its own
        // Calendar.
        requireView().findViewById<TextView>(R.id.tvToDate).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                DatePickerDialog(context!!, onToDateSetListener,
                    toDate.get(Calendar.YEAR),
                    toDate.get(Calendar.MONTH),
                    toDate.get(Calendar.DAY_OF_MONTH)).show()
            }

        })

        requireView().findViewById<TextView>(R.id.tvFromDate).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                DatePickerDialog(context!!, onFromDateSetListener,
                    fromDate.get(Calendar.YEAR),
                    fromDate.get(Calendar.MONTH),
                    fromDate.get(Calendar.DAY_OF_MONTH)).show()
            }

        })

        requireView().findViewById<TextView>(R.id.tvToDateQSH)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    DatePickerDialog(context!!, onToDateQSHSetListener,
                        toDateQSH.get(Calendar.YEAR),
                        toDateQSH.get(Calendar.MONTH),
                        toDateQSH.get(Calendar.DAY_OF_MONTH)).show()
                }

            })

        requireView().findViewById<TextView>(R.id.tvFromDateQSH)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    DatePickerDialog(context!!, onFromDateQSHSetListener,
                        fromDateQSH.get(Calendar.YEAR),
                        fromDateQSH.get(Calendar.MONTH),
                        fromDateQSH.get(Calendar.DAY_OF_MONTH)).show()
                }

            })

        // The liquidity pickers use inline listeners that follow the same store-and-display steps
        // as the listeners above.
        requireView().findViewById<TextView>(R.id.tvFromDate3)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    DatePickerDialog(
                        requireContext(),
                        object : DatePickerDialog.OnDateSetListener {
                            override fun onDateSet(
                                phone: DatePicker, p1: Int, p2: Int, p3: Int
                            ) {
                                Calendar.getInstance().set(p1, p2, p3)

                                fromDate3.set(p1, p2, p3)
                                val date = fromDate3.time
                                val sdf = date.showDate()
                                requireView().findViewById<TextView>(R.id.tvFromDate3).text = sdf
                            }
                        }, fromDate3.get(Calendar.YEAR),
                        fromDate3.get(Calendar.MONTH), fromDate3.get(Calendar.DAY_OF_MONTH)
                    ).show()
                }

            })

        requireView().findViewById<TextView>(R.id.tvToDat3)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    DatePickerDialog(
                        requireContext(),
                        object : DatePickerDialog.OnDateSetListener {
                            override fun onDateSet(
                                phone: DatePicker, p1: Int, p2: Int, p3: Int
                            ) {
                                Calendar.getInstance().set(p1, p2, p3)

                                toDate3.set(p1, p2, p3)
                                val date = toDate3.time
                                val sdf = date.showDate()
                                requireView().findViewById<TextView>(R.id.tvToDat3).text = sdf
                            }
                        }, toDate3.get(Calendar.YEAR),
                        toDate3.get(Calendar.MONTH), toDate3.get(Calendar.DAY_OF_MONTH)
                    ).show()
                }

            })

        // When true, shows the third date row, relabels the first range and hides viewEnd. When
        // false, only the third row is hidden, and the other labels keep the text from the layout.
        if (liquitdShow!!) {
            requireView().findViewById<View>(R.id.view3).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.lblEnd3).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.viewFilterDate3).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.lblStart).text = "Ngày ứng trước"
            requireView().findViewById<TextView>(R.id.lblEnd3).text = "Ngày hoàn trả"
            requireView().findViewById<View>(R.id.viewEnd).visibility = View.GONE
        } else {
            requireView().findViewById<View>(R.id.view3).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.lblEnd3).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.viewFilterDate3).visibility = View.GONE
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initView() {
        // Each RecyclerView gets its own FlowLayoutManager, because a layout manager can be
        // attached to only one RecyclerView.
        val flStatus = FlowLayoutManager()
        flStatus.setAutoMeasureEnabled(true)

        val flExpire = FlowLayoutManager()
        flExpire.setAutoMeasureEnabled(true)

        val flTypeContract = FlowLayoutManager()
        flTypeContract.setAutoMeasureEnabled(true)

        requireView().findViewById<RecyclerView>(R.id.rvStatus).layoutManager = flStatus
        requireView().findViewById<RecyclerView>(R.id.rvExpire).layoutManager = flExpire
        requireView().findViewById<RecyclerView>(R.id.rvTypeContract).layoutManager = flTypeContract
        adapterStatus =
            SlimAdapter.create()
                .registerDefault(
                    R.layout.item_fitler_status,
                    bindingData
                )
                .attachTo(requireView().findViewById(R.id.rvStatus))

        adapterExpire =
            SlimAdapter.create()
                .registerDefault(
                    R.layout.item_fitler_status,
                    bindingData2
                )
                .attachTo(requireView().findViewById(R.id.rvExpire))

        adapterTypeContract =
            SlimAdapter.create()
                .registerDefault(
                    R.layout.item_fitler_status,
                    bindingData3
                )
                .attachTo(requireView().findViewById(R.id.rvTypeContract))
        // Must follow adapter creation, because fakeData pushes data into all three adapters.
        fakeData()
        // Reset clears the labels and the fields of the current request, then swaps in a new
        // FundListContractRequest and sends that to the callback. The caller's original object
        // keeps the cleared empty strings, while the callback receives the new instance.
        requireView().findViewById<TextView>(R.id.btnReset).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                
                requireView().findViewById<TextView>(R.id.tvFromDate).text = ""
                requireView().findViewById<TextView>(R.id.tvToDate).text = ""
                requireView().findViewById<TextView>(R.id.tvFromDateQSH).text = ""
                requireView().findViewById<TextView>(R.id.tvToDateQSH).text = ""
                requestModel.status = ""
                requestModel.endDate?.from = ""
                requestModel.endDate?.to = ""
                requestModel.startDate?.from = ""
                requestModel.startDate?.to = ""
                requestModel.fromLiquid = ""
                requestModel.toLiquid = ""
                requireView().findViewById<TextView>(R.id.tvFromDate3).text = ""
                requireView().findViewById<TextView>(R.id.tvToDat3).text = ""
                
                requestModel = FundListContractRequest()
                // Rebinding draws the status chips against the new request's status.
                adapterStatus.updateData(list).notifyDataSetChanged()
                callback?.invoke(requestModel)
                this@FilterContractDialog2.dismiss()
            }

        })

        requireView().findViewById<TextView>(R.id.btnApply).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                applyRequest()
            }

        })

        // A tap on leftView applies the current choices the same way the Apply button does.
        requireView().findViewById<View>(R.id.leftView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                applyRequest()
            }

        })

    }

    /**
     * Builds new DateParams from the label text on every call, replacing startDate and endDate
     * entirely. Example: after Reset empties the labels, picking only a start "from" date sends
     * that text in startDate.from and "" in the other three fields.
     */
    private fun applyRequest() {
        
        val dateParamsFrom = DateParams()
        val dateParamsTo = DateParams()

        dateParamsFrom.from = requireView().findViewById<TextView>(R.id.tvFromDate).text.toString()
        dateParamsFrom.to = requireView().findViewById<TextView>(R.id.tvToDate).text.toString()

        dateParamsTo.from = requireView().findViewById<TextView>(R.id.tvFromDateQSH).text.toString()
        dateParamsTo.to = requireView().findViewById<TextView>(R.id.tvToDateQSH).text.toString()

        requestModel.startDate = dateParamsFrom
        requestModel.endDate = dateParamsTo
        // The liquidity fields change only when that row is shown. Otherwise any values already in
        // requestModel are sent unchanged.
        if (liquitdShow == true) {
            requestModel.fromLiquid =
                requireView().findViewById<TextView>(R.id.tvFromDate3).text.toString().trim()
            requestModel.toLiquid =
                requireView().findViewById<TextView>(R.id.tvToDat3).text.toString().trim()
        }

        
        

        // The callback receives the request before dismiss. With no callback set, the changes
        // remain only in requestModel.
        callback?.invoke(requestModel)
        this@FilterContractDialog2.dismiss()
    }

    /**
     * Fills in default status chips only when none were supplied, and rebuilds the expiry and
     * contract-type lists on every call.
     */
    private fun fakeData() {
        // The ::list.isInitialized check guards the lateinit read, because setListStatus may never
        // have been called.
        if (!::list.isInitialized || list.isEmpty()) {
            list = arrayListOf<BaseData>(
                BaseData("PENDING", "Chờ xử lý"),
                BaseData("ACTIVE", "Hiệu lực"))
        }
        val list2 = arrayListOf<BaseData>(BaseData("1", "Đáo hạn trọng 3 ngày làm việc tiếp theo"),
            BaseData("0", "Đáo hạn trong 7 ngày làm việc tiếp theo"))
        list3 = arrayListOf<BaseData>(BaseData("", "Tất cả"),
            BaseData("DIRECT", "HĐ trực tiếp"),
            BaseData("CTV", "HĐ của CTV"))

        adapterStatus.updateData(list).notifyDataSetChanged()
        adapterExpire.updateData(list2).notifyDataSetChanged()
        adapterTypeContract.updateData(list3).notifyDataSetChanged()
    }

}
