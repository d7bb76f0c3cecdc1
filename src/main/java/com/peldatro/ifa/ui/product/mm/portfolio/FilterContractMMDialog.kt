/*
 * A full-screen filter dialog that lets the user pick a deposit date range, a maturity date range
 * and one status, then passes the edited MmAppendixReq back to the caller. The caller sets list,
 * callback and requestModel before the view is created. onViewCreated then runs setupView, which
 * calls initView to build the status chips, load them and wire the buttons, and then fills the
 * date fields from requestModel. The four date text views are the state the buttons read back into
 * requestModel. The four Calendars only hold the date each picker opens on. Status chips write
 * requestModel.C_STATUS directly when tapped.
 */
package com.peldatro.ifa.ui.product.mm.portfolio

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView

import com.peldatro.ifa.R
import com.peldatro.ifa.common.showDate
import com.peldatro.ifa.common.toDate
import com.peldatro.ifa.services.controller.MMRepository
import com.peldatro.ifa.services.entity.MmAppendixReq
import com.peldatro.ifa.widget.model.BaseData
import com.peldatro.ifa.widget.slimadapter.SlimAdapter
import com.peldatro.ifa.widget.slimadapter.SlimInjector
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager

import java.util.Calendar

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class FilterContractMMDialog : DialogFragment() {
    /**
     * Status options shown as chips. If this is null when the view is built, getData loads it from
     * MMRepository and stores the result here. The reset button and chip taps rebind from this
     * field.
     */
    internal var list: List<BaseData>? = null
    /**
     * Assigned in initView before getData runs. The chip click handler in bindingData also uses
     * it, but that can only fire after the adapter is attached.
     */
    private lateinit var  adapterStatus: SlimAdapter

    /**
     * This only helps if it is called before the view is created. Otherwise initView has already
     * checked list and getData has already started the repository load.
     */
    fun setListData(list: List<BaseData>) {
        this.list = list
    }

    /**
     * Invoked by the apply button, the reset button and a tap on leftView. Each passes the same
     * requestModel instance, mutated in place, and the dialog dismisses itself right after.
     */
    private var callback: ((MmAppendixReq) -> Unit)? = null

    fun callBackFilter(callback: (MmAppendixReq) -> Unit) {
        this.callback = callback
    }

    /**
     * Builds a bare title-less Dialog around an empty RelativeLayout. The transparent background
     * and MATCH_PARENT window size let the layout inflated in onCreateView fill the screen.
     * mActivity!! throws if the fragment is not attached.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val mActivity = activity
        val relativeLayout = RelativeLayout(mActivity)
        val params = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        )
        relativeLayout.layoutParams = params
        val dialog = Dialog(mActivity!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(relativeLayout)

        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        )
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Set here because the dialog and its window exist by this point in the lifecycle.
        dialog!!.window!!.attributes.windowAnimations = R.style.DialogAnimation
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val mView = inflater.inflate(R.layout.dialog_filter_contract, container, false)
        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
    }

    /**
     * initView must run first so that adapterStatus exists and the buttons are wired before the
     * date fields are filled from requestModel.
     */
    private fun setupView() {
        initView()

        requireView().findViewById<TextView>(R.id.lblStart).text = "Ngày bắt đầu "
        requireView().findViewById<TextView>(R.id.lblEnd).text = "Ngày kết thúc "

        // Each non-empty date string is parsed with toDate to seed its Calendar, so the picker
        // opens on that date, and is shown as is. An empty string leaves the Calendar at the
        // current time and the text view at its layout value.
        val state = requestModel
        if (state.C_DEPOSIT_DATE_FROM.isNotEmpty()) {
            fromDate.timeInMillis = state.C_DEPOSIT_DATE_FROM.toDate().time
            requireView().findViewById<TextView>(R.id.tvFromDate).text = state.C_DEPOSIT_DATE_FROM
        }

        if (state.C_DEPOSIT_DATE_TO.isNotEmpty()) {
            toDate.timeInMillis = state.C_DEPOSIT_DATE_TO.toDate().time
            requireView().findViewById<TextView>(R.id.tvToDate).text = state.C_DEPOSIT_DATE_TO
        }
        if (state.C_MATURE_DATE_FROM.isNotEmpty()) {
            fromDateQSH.timeInMillis = state.C_MATURE_DATE_FROM.toDate().time
            requireView().findViewById<TextView>(R.id.tvFromDateQSH).text =
                state.C_MATURE_DATE_FROM
        }

        if (state.C_MATURE_DATE_TO.isNotEmpty()) {
            toDateQSH.timeInMillis = state.C_MATURE_DATE_TO.toDate().time
            requireView().findViewById<TextView>(R.id.tvToDateQSH).text =
                state.C_MATURE_DATE_TO
        }


        // Each listener writes the picked date into its own Calendar and shows it formatted by
        // showDate. Month values are zero-based in both DatePickerDialog and Calendar, so they
        // pass straight through. The apply paths read the shown text, not the Calendar.
        onFromDateSetListener =
            DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                Calendar.getInstance().set(year, monthOfYear, dayOfMonth)
                fromDate.set(year, monthOfYear, dayOfMonth)
                val text = fromDate.time.showDate()
                requireView().findViewById<TextView>(R.id.tvFromDate).text = text
            }

        onToDateSetListener =
            DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                Calendar.getInstance().set(year, monthOfYear, dayOfMonth)
                toDate.set(year, monthOfYear, dayOfMonth)
                val text = toDate.time.showDate()
                requireView().findViewById<TextView>(R.id.tvToDate).text = text
            }

        onFromDateQSHSetListener =
            DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                Calendar.getInstance().set(year, monthOfYear, dayOfMonth)
                fromDateQSH.set(year, monthOfYear, dayOfMonth)
                val text = fromDateQSH.time.showDate()
                requireView().findViewById<TextView>(R.id.tvFromDateQSH).text = text
            }

        onToDateQSHSetListener =
            DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                Calendar.getInstance().set(year, monthOfYear, dayOfMonth)
                toDateQSH.set(year, monthOfYear, dayOfMonth)
                val text = toDateQSH.time.showDate()
                requireView().findViewById<TextView>(R.id.tvToDateQSH).text = text
            }

        // Each date field opens a picker seeded from its Calendar. After one pick, reopening the
        // same field starts on that pick.
        requireView().findViewById<TextView>(R.id.tvToDate).setOnClickListener {
            DatePickerDialog(
                requireContext(),
                onToDateSetListener,
                toDate.get(Calendar.YEAR),
                toDate.get(Calendar.MONTH),
                toDate.get(Calendar.DAY_OF_MONTH)
            ).show()
        }

        requireView().findViewById<TextView>(R.id.tvFromDate).setOnClickListener {
            DatePickerDialog(
                requireContext(),
                onFromDateSetListener,
                fromDate.get(Calendar.YEAR),
                fromDate.get(Calendar.MONTH),
                fromDate.get(Calendar.DAY_OF_MONTH)
            ).show()
        }

        requireView().findViewById<TextView>(R.id.tvToDateQSH).setOnClickListener {
            DatePickerDialog(
                requireContext(),
                onToDateQSHSetListener,
                toDateQSH.get(Calendar.YEAR),
                toDateQSH.get(Calendar.MONTH),
                toDateQSH.get(Calendar.DAY_OF_MONTH)
            ).show()
        }

        requireView().findViewById<TextView>(R.id.tvFromDateQSH).setOnClickListener {
            DatePickerDialog(
                requireContext(),
                onFromDateQSHSetListener,
                fromDateQSH.get(Calendar.YEAR),
                fromDateQSH.get(Calendar.MONTH),
                fromDateQSH.get(Calendar.DAY_OF_MONTH)
            ).show()
        }
    }

    /**
     * These are lateinit and assigned in setupView before any click handler that passes them to a
     * DatePickerDialog is registered.
     */
    private lateinit var onFromDateSetListener: DatePickerDialog.OnDateSetListener
    private lateinit var onToDateSetListener: DatePickerDialog.OnDateSetListener

    private lateinit var onFromDateQSHSetListener: DatePickerDialog.OnDateSetListener
    private lateinit var onToDateQSHSetListener: DatePickerDialog.OnDateSetListener

    /**
     * Both default to the moment the dialog is constructed. They keep the last picked or prefilled
     * date for the life of this dialog instance, and reset does not change them.
     */
    private var fromDate = Calendar.getInstance()
    private var toDate = Calendar.getInstance()

    private var fromDateQSH = Calendar.getInstance()
    private var toDateQSH = Calendar.getInstance()

    private var adapterExpire: SlimAdapter? = null
    private var adapterTypeContract: SlimAdapter? = null

    /**
     * Held by reference. After setRequestContractRequest, chip taps and button handlers mutate the
     * caller's own object, so the caller sees a changed C_STATUS even if the dialog is closed
     * without a button.
     */
    internal var requestModel = MmAppendixReq()
    fun setRequestContractRequest(requestModel: MmAppendixReq) {
        this.requestModel = requestModel
    }

    @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
    private fun initView() {
        // Each RecyclerView gets its own FlowLayoutManager, since a layout manager can serve only
        // one RecyclerView. Auto-measure lets the wrapped chip rows size to their content.
        val layoutManagerStatus = FlowLayoutManager()
        layoutManagerStatus.isAutoMeasureEnabled = true
        val layoutManagerExpire = FlowLayoutManager()
        layoutManagerExpire.isAutoMeasureEnabled = true
        val layoutManagerTypeContract = FlowLayoutManager()
        layoutManagerTypeContract.isAutoMeasureEnabled = true

        requireView().findViewById<RecyclerView>(R.id.rvStatus).layoutManager = layoutManagerStatus
        requireView().findViewById<RecyclerView>(R.id.rvExpire).layoutManager = layoutManagerExpire
        requireView().findViewById<RecyclerView>(R.id.rvTypeContract).layoutManager =
            layoutManagerTypeContract
        // Every row is bound with bindingData, which reads requestModel.C_STATUS to decide the
        // highlight.
        adapterStatus = SlimAdapter.create().registerDefault(R.layout.item_fitler_status, bindingData)
            .attachTo(requireView().findViewById(R.id.rvStatus))

        // Called after adapterStatus is assigned, because both of its branches call updateData on
        // it.
        getData()
        requireView().findViewById<TextView>(R.id.btnApply).setOnClickListener {
            // Apply copies the four shown date strings into the request. An untouched empty field
            // stays an empty string, and C_STATUS already holds the last tapped chip.
            requestModel.C_DEPOSIT_DATE_FROM = requireView().findViewById<TextView>(R.id.tvFromDate).text.toString()
            requestModel.C_DEPOSIT_DATE_TO = requireView().findViewById<TextView>(R.id.tvToDate).text.toString()
            requestModel.C_MATURE_DATE_FROM = requireView().findViewById<TextView>(R.id.tvFromDateQSH).text.toString()
            requestModel.C_MATURE_DATE_TO = requireView().findViewById<TextView>(R.id.tvToDateQSH).text.toString()
            callback?.invoke(requestModel)
            dismiss()
        }
        // Reset clears the four date texts and all five request fields. It rebinds the chips so
        // that none matches the now empty C_STATUS, then applies at once through callback and
        // dismisses. The Calendars keep their old dates.
        requireView().findViewById<TextView>(R.id.btnReset).setOnClickListener {
            requireView().findViewById<TextView>(R.id.tvFromDate).text = ""
            requireView().findViewById<TextView>(R.id.tvToDate).text = ""
            requireView().findViewById<TextView>(R.id.tvFromDateQSH).text = ""
            requireView().findViewById<TextView>(R.id.tvToDateQSH).text = ""
            requestModel.C_DEPOSIT_DATE_FROM = ""
            requestModel.C_DEPOSIT_DATE_TO = ""
            requestModel.C_MATURE_DATE_FROM = ""
            requestModel.C_MATURE_DATE_TO = ""
            requestModel.C_STATUS = ""

            adapterStatus.updateData(list).notifyDataSetChanged()

            callback?.invoke(requestModel)
            dismiss()
        }
        // A tap on leftView saves the dates and invokes callback exactly as apply does.
        requireView().findViewById<View>(R.id.leftView).setOnClickListener {
            requestModel.C_DEPOSIT_DATE_FROM = requireView().findViewById<TextView>(R.id.tvFromDate).text.toString()
            requestModel.C_DEPOSIT_DATE_TO = requireView().findViewById<TextView>(R.id.tvToDate).text.toString()
            requestModel.C_MATURE_DATE_FROM = requireView().findViewById<TextView>(R.id.tvFromDateQSH).text.toString()
            requestModel.C_MATURE_DATE_TO = requireView().findViewById<TextView>(R.id.tvToDateQSH).text.toString()
            callback?.invoke(requestModel)
            dismiss()
        }
        // This check runs synchronously. When list is null here because getData is still loading,
        // the status label, chips and divider keep their layout visibility. A non-null empty list
        // hides all three.
        if (list != null) {
            if (list!!.isNotEmpty()) {
                requireView().findViewById<TextView>(R.id.lblStatus).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.rvStatus).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.viewEnd).visibility = View.VISIBLE
            } else {
                requireView().findViewById<TextView>(R.id.lblStatus).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.rvStatus).visibility = View.GONE
                requireView().findViewById<View>(R.id.viewEnd).visibility = View.GONE
            }
        }

    }

    /**
     * A chip tap stores that chip's code in C_STATUS and rebinds the whole list, so the old
     * highlight clears and only one chip stays selected. Tapping the selected chip again keeps it
     * selected. Example: codes A and B with C_STATUS "B" makes firstOrNull return B, so B is
     * highlighted and A is not.
     */
    private val bindingData =
        SlimInjector<BaseData> { data, injector ->
            injector
                .text(R.id.text, data.description)
                .clicked(R.id.rlButton) { v ->
                    requestModel.C_STATUS = data.code
                    adapterStatus.updateData(list).notifyDataSetChanged()
                }

            // A chip is highlighted only when list holds an entry whose code equals C_STATUS and
            // that code matches this chip. With an empty C_STATUS and no entry of that code,
            // nothing is highlighted.
            if(list?.firstOrNull{it.code == requestModel.C_STATUS}?.code == data.code){
                injector.textColor(R.id.text, Color.parseColor("#6ACBD7"))
                injector.background(R.id.text, R.drawable.bg_btn_filter_select)
            }else{
                injector.textColor(R.id.text, Color.parseColor("#424B6E"))
                injector.background(R.id.text, R.drawable.bg_btn_filter)
            }
        }

    /**
     * When list is already set, the chips are bound right away. Otherwise a Main-dispatcher
     * coroutine fetches the status list on IO and uses it only when rc is 1 and data is non-null.
     * In any other case list stays null and no chips are shown.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun getData() {
        if (list != null) {
            adapterStatus.updateData(list).notifyDataSetChanged()
        }else{
            CoroutineScope(Dispatchers.Main).async {
                val data = withContext(Dispatchers.IO) {
                    MMRepository.getAppendixSttList()
                }
                data.takeIf { it.rc == 1 }?.let { itData ->
                    itData.data?.let { listAll ->
                        listAll.sortedBy {
                            it.X_ORDER
                        }.let { sort ->
                            val listStatus = sort.map {
                                // Each status becomes BaseData(code, description). The code is
                                // what gets stored in C_STATUS.
                                BaseData(it.C_STATUS, it.X_STATUS_TXT)
                            }
                            // Stored so that later chip taps and reset rebind the loaded statuses
                            // instead of a null list.
                            list = listStatus
                            adapterStatus.updateData(listStatus).notifyDataSetChanged()
                        }
                    }

                }
            }
        }


    }

    private val bindingData2 =
        SlimInjector<BaseData> { data, injector ->
            injector
                .text(R.id.text, data.description)
                .clicked(R.id.rlButton, View.OnClickListener {  })

            if (requestModel.C_STATUS == data.code) {
                injector.textColor(R.id.text, Color.parseColor("#6ACBD7"))
                injector.background(R.id.text, R.drawable.bg_btn_filter_select)
            } else {
                injector.textColor(R.id.text, Color.parseColor("#424B6E"))
                injector.background(R.id.text, R.drawable.bg_btn_filter)
            }
        }


}
