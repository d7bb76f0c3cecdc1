/*
 * A full-screen dialog fragment for editing a bond contract filter request and handing it back
 * through a callback. The caller sets the request and the callback before showing it. Once the
 * view exists, setupView calls initView, which builds three chip lists in flow layouts and fills
 * them through fakeData. setupView then loads the request's four date strings into calendars and
 * text fields and wires the date pickers. The apply button, the reset button and a leftView tap
 * each end by passing a request to the callback and dismissing the dialog.
 */
package com.peldatro.ifa.ui.product.bonds.list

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
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView

import com.peldatro.ifa.R
import com.peldatro.ifa.common.showDate
import com.peldatro.ifa.common.toDate
import com.peldatro.ifa.services.entity.NbondContractRequest
import com.peldatro.ifa.widget.model.BaseData
import com.peldatro.ifa.widget.slimadapter.SlimAdapter
import com.peldatro.ifa.widget.slimadapter.SlimInjector
import com.peldatro.ifa.widget.slimadapter.viewinjector.IViewInjector
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager

import java.util.Calendar

class FilterContractDialog2 : DialogFragment() {
  /**
   * Stays null until callBackFilter is called; every call site uses ?.invoke, so without a
   * callback the result reaches no one.
   */
  private var callback: ((NbondContractRequest) -> Unit)? = null

  /**
   * Due-date range calendars that seed their date pickers; they start at now until a stored date
   * or a picker choice overwrites them.
   */
  private var fromDate: Calendar = Calendar.getInstance()
  private var toDate: Calendar = Calendar.getInstance()

  private lateinit var onFromDateSetListener: DatePickerDialog.OnDateSetListener
  private lateinit var onToDateSetListener: DatePickerDialog.OnDateSetListener

  /**
   * Same role as fromDate/toDate, but for the maturity_date_from/maturity_date_to pair.
   */
  private var fromDateQSH: Calendar = Calendar.getInstance()
  private var toDateQSH: Calendar = Calendar.getInstance()

  private lateinit var onFromDateQSHSetListener: DatePickerDialog.OnDateSetListener
  private lateinit var onToDateQSHSetListener: DatePickerDialog.OnDateSetListener

  /**
   * The request being edited. Status clicks, apply and leftView mutate it in place, and reset
   * replaces it with a fresh instance.
   */
  var requestModel = NbondContractRequest()

  /**
   * Stores the caller's own instance, so edits here change that object. Call it before the view is
   * created, because setupView and fakeData read it only once.
   */
  fun setRequestContractRequest(requestModel: NbondContractRequest) {
    this.requestModel = requestModel
  }

  fun callBackFilter(callback: (NbondContractRequest) -> Unit) {
    this.callback = callback
  }

  /**
   * The RelativeLayout is only a placeholder; DialogFragment later sets the view from onCreateView
   * as content. The transparent background and MATCH_PARENT layout let that layout fill the
   * screen.
   */
  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val context = requireActivity()
    val root = RelativeLayout(context)
    root.layoutParams = ViewGroup.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.MATCH_PARENT
    )
    val dialog = Dialog(context)
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialog.setContentView(root)
    dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    return dialog
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
  }

  override fun onActivityCreated(arg0: Bundle?) {
    super.onActivityCreated(arg0)
    // Set here because the dialog and its window exist by this point.
    dialog!!.window!!.attributes.windowAnimations = R.style.DialogAnimation
  }

  override fun onCreateView(
      inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.dialog_filter_contract, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // setupView uses requireView throughout, so it can only run after the view has been created.
    setupView()
  }

  @SuppressLint("SetTextI18n")
  private fun setupView() {
    // Runs first so the adapters and option lists exist before any listener or date is wired.
    initView()
    val requestModel = requestModel
    // Each non-empty date string is parsed with toDate into its calendar, so the picker opens on
    // that day, and is shown unchanged in its TextView. An empty string leaves the calendar at
    // today.
    if (requestModel.due_date_from.isNotEmpty()) {
      fromDate.timeInMillis = requestModel.due_date_from.toDate().time
      requireView().findViewById<TextView>(R.id.tvFromDate).text = requestModel.due_date_from
    }
    if (requestModel.due_date_to.isNotEmpty()) {
      toDate.timeInMillis = requestModel.due_date_to.toDate().time
      requireView().findViewById<TextView>(R.id.tvToDate).text = requestModel.due_date_to
    }

    if (requestModel.maturity_date_from.isNotEmpty()) {
      fromDateQSH.timeInMillis = requestModel.maturity_date_from.toDate().time
      requireView().findViewById<TextView>(R.id.tvFromDateQSH).text = requestModel.maturity_date_from
    }
    if (requestModel.maturity_date_to.isNotEmpty()) {
      toDateQSH.timeInMillis = requestModel.maturity_date_to.toDate().time
      requireView().findViewById<TextView>(R.id.tvToDateQSH).text = requestModel.maturity_date_to
    }
    // Only the value 1 checks the box; 0 or any other value leaves it unchecked.
    requireView().findViewById<CheckBox>(R.id.cbExtend).isChecked = requestModel.allow_extend == 1
    onFromDateSetListener =
        DatePickerDialog.OnDateSetListener { _: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int ->
          val rightNow = Calendar.getInstance()
          rightNow[year, monthOfYear] = dayOfMonth
          // Sets year, zero-based month and day as the picker reports them; the time of day stays
          // as it was.
          fromDate[year, monthOfYear] = dayOfMonth
          // Apply and leftView copy this displayed text, not the calendar, into the request.
          requireView().findViewById<TextView>(R.id.tvFromDate).text = fromDate.time.showDate()
        }

    onToDateSetListener =
        DatePickerDialog.OnDateSetListener { _: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int ->
          val rightNow = Calendar.getInstance()
          rightNow[year, monthOfYear] = dayOfMonth
          toDate[year, monthOfYear] = dayOfMonth
          requireView().findViewById<TextView>(R.id.tvToDate).text = toDate.time.showDate()
        }

    onFromDateQSHSetListener =
        DatePickerDialog.OnDateSetListener { _: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int ->
          val rightNow = Calendar.getInstance()
          rightNow[year, monthOfYear] = dayOfMonth
          fromDateQSH[year, monthOfYear] = dayOfMonth
          requireView().findViewById<TextView>(R.id.tvFromDateQSH).text =
            fromDateQSH.time.showDate()
        }

    onToDateQSHSetListener =
        DatePickerDialog.OnDateSetListener { _: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int ->
          val rightNow = Calendar.getInstance()
          rightNow[year, monthOfYear] = dayOfMonth
          toDateQSH[year, monthOfYear] = dayOfMonth
          requireView().findViewById<TextView>(R.id.tvToDateQSH).text = toDateQSH.time.showDate()
        }

    requireView().findViewById<TextView>(R.id.tvToDate).setOnClickListener {
      // Each picker opens on its calendar's current value, so reopening shows the last pick or the
      // restored date.
      DatePickerDialog(
        requireContext(), onToDateSetListener,
        toDate[Calendar.YEAR], toDate[Calendar.MONTH], toDate[Calendar.DAY_OF_MONTH]
      )
          .show()
    }

    requireView().findViewById<TextView>(R.id.tvFromDate).setOnClickListener {
      DatePickerDialog(
        requireContext(), onFromDateSetListener,
        fromDate[Calendar.YEAR], fromDate[Calendar.MONTH], fromDate[Calendar.DAY_OF_MONTH]
      )
          .show()
    }

    requireView().findViewById<TextView>(R.id.tvToDateQSH).setOnClickListener {
      DatePickerDialog(
        requireContext(), onToDateQSHSetListener,
        toDateQSH[Calendar.YEAR], toDateQSH[Calendar.MONTH], toDateQSH[Calendar.DAY_OF_MONTH]
      )
          .show()
    }
    requireView().findViewById<TextView>(R.id.tvFromDateQSH).setOnClickListener {
      DatePickerDialog(
        requireContext(), onFromDateQSHSetListener,
        fromDateQSH[Calendar.YEAR], fromDateQSH[Calendar.MONTH], fromDateQSH[Calendar.DAY_OF_MONTH]
      )
          .show()
    }
  }

  private lateinit var list: List<BaseData>
  private lateinit var list3: List<BaseData>

  private fun initView() {
    // The flow layout wraps chips onto new rows; auto-measure lets each RecyclerView size itself
    // to its content.
    val flowLayoutManager = FlowLayoutManager()
    flowLayoutManager.setAutoMeasureEnabled(true)
    val flowLayoutManager2 = FlowLayoutManager()
    flowLayoutManager2.setAutoMeasureEnabled(true)
    val flowLayoutManager3 = FlowLayoutManager()
    flowLayoutManager3.setAutoMeasureEnabled(true)

    requireView().findViewById<RecyclerView>(R.id.rvStatus).layoutManager = flowLayoutManager
    requireView().findViewById<RecyclerView>(R.id.rvExpire).layoutManager = flowLayoutManager2
    requireView().findViewById<RecyclerView>(R.id.rvTypeContract).layoutManager = flowLayoutManager3

    requireView().findViewById<CheckBox>(R.id.cbExtend).visibility = View.VISIBLE
    requireView().findViewById<LinearLayout>(R.id.viewProductType).visibility = View.VISIBLE
    requireView().findViewById<TextView>(R.id.lblStart).text = "Ngày nộp tiền"
    requireView().findViewById<TextView>(R.id.lblEnd).text = "Ngày chuyển giao QSH"

    // All three lists share one item layout but use different injectors: status is single-select
    // and stored in requestModel.status, expire only displays, and contract type is multi-select
    // through the isSelect flags in list3.
    adapterStatus = SlimAdapter.create()
        .registerDefault<BaseData>(R.layout.item_fitler_status, bindingData)
        .attachTo(requireView().findViewById<View>(R.id.rvStatus) as RecyclerView)

    adapterExpire = SlimAdapter.create()
        .registerDefault<BaseData>(R.layout.item_fitler_status, bindingData2)
        .attachTo(requireView().findViewById<View>(R.id.rvExpire) as RecyclerView)

    adapterTypeContract = SlimAdapter.create()
        .registerDefault<BaseData>(R.layout.item_fitler_status, bindingData3)
        .attachTo(requireView().findViewById<View>(R.id.rvTypeContract) as RecyclerView)

    // Must follow adapter creation, because it calls updateData on all three lateinit adapters.
    fakeData()

    requireView().findViewById<TextView>(R.id.btnApply).setOnClickListener {
      // A date field that was never picked or was cleared yields "", which becomes the request
      // value.
      requestModel.due_date_from = requireView().findViewById<TextView>(R.id.tvFromDate).text.toString()
      requestModel.due_date_to = requireView().findViewById<TextView>(R.id.tvToDate).text.toString()

      requestModel.maturity_date_from = requireView().findViewById<TextView>(R.id.tvFromDateQSH).text.toString()
      requestModel.maturity_date_to = requireView().findViewById<TextView>(R.id.tvToDateQSH).text.toString()
      // Joins the codes of the selected type chips. For example, selecting the first and third
      // gives "BOSE_VPBS,OUTRIGHT", and selecting none gives "".
      requestModel.seller = list3.filter { it.isSelect }.joinToString(",") { it.code }
      requestModel.allow_extend =
        if (requireView().findViewById<CheckBox>(R.id.cbExtend).isChecked) 1 else 0

      callback?.invoke(requestModel)
      dismiss()
    }

    requireView().findViewById<TextView>(R.id.btnReset).setOnClickListener {
      requireView().findViewById<TextView>(R.id.tvFromDate).text = ""
      requireView().findViewById<TextView>(R.id.tvToDate).text = ""
      requireView().findViewById<TextView>(R.id.tvFromDateQSH).text = ""
      requireView().findViewById<TextView>(R.id.tvToDateQSH).text = ""
      requireView().findViewById<CheckBox>(R.id.cbExtend).isChecked = false
      // These two writes land on the old instance, which is the caller's object if it came through
      // the setter. The next line swaps in a default request, and that default is what the
      // callback receives.
      requestModel.seller = ""
      requestModel.allow_extend = 0
      requestModel = NbondContractRequest()
      // Rebinding makes bindingData compare against the new request's default status.
      adapterStatus.updateData(list).notifyDataSetChanged()
      adapterTypeContract.updateData(list3).notifyDataSetChanged()
      callback?.invoke(requestModel)
      dismiss()
    }

    // Copies only the four dates before closing. Seller and allow_extend are not copied, but
    // status is kept because status clicks already wrote it into the request.
    requireView().findViewById<View>(R.id.leftView).setOnClickListener {
      requestModel.due_date_from = requireView().findViewById<TextView>(R.id.tvFromDate).text.toString()
      requestModel.due_date_to = requireView().findViewById<TextView>(R.id.tvToDate).text.toString()
      requestModel.maturity_date_from = requireView().findViewById<TextView>(R.id.tvFromDateQSH).text.toString()
      requestModel.maturity_date_to = requireView().findViewById<TextView>(R.id.tvToDateQSH).text.toString()
      callback?.invoke(requestModel)
      dismiss()
    }
  }

  /**
   * Single-select status chips: a tap stores the tapped code in requestModel.status and rebinds
   * the whole list so the highlight moves.
   */
  private val bindingData: SlimInjector<BaseData> =
    object : SlimInjector<BaseData> {
      override fun onInject(data: BaseData, injector: IViewInjector<*>) {
        injector
            .text(R.id.itemTitle, data.description)
            .clicked(2131363206, View.OnClickListener {
              requestModel.status = data.code
              adapterStatus.updateData(list).notifyDataSetChanged()
            })

        // The lookup finds the item whose code equals status and highlights this chip only if that
        // code matches its own. For example, with status "EFFECTIVE" only that chip is
        // highlighted; a status not in list makes find return null, and no chip is highlighted.
        if (list.find { it.code == requestModel.status }?.code == data.code) {
          injector.textColor(R.id.itemTitle, Color.parseColor("#6ACBD7")).background(R.id.itemTitle, R.drawable.bg_btn_filter_select)
        } else {
          injector.textColor(R.id.itemTitle, Color.parseColor("#424B6E")).background(R.id.itemTitle, R.drawable.bg_btn_filter)
        }
      }
    }

  private lateinit var adapterStatus: SlimAdapter
  private lateinit var adapterTypeContract: SlimAdapter

  /**
   * The expire chips' click does nothing. A chip is highlighted only when requestModel.status
   * equals its code, "1" or "0".
   */
  private val bindingData2: SlimInjector<BaseData> =
    object : SlimInjector<BaseData> {
      override fun onInject(data: BaseData, injector: IViewInjector<*>) {
        injector
            .text(R.id.itemTitle, data.description)
            .clicked(2131363206, View.OnClickListener { })

        if (requestModel.status == data.code) {
          injector.textColor(R.id.itemTitle, Color.parseColor("#6ACBD7")).background(R.id.itemTitle, R.drawable.bg_btn_filter_select)
        } else {
          injector.textColor(R.id.itemTitle, Color.parseColor("#424B6E")).background(R.id.itemTitle, R.drawable.bg_btn_filter)
        }
      }
    }

  private lateinit var adapterExpire: SlimAdapter

  /**
   * Multi-select contract type chips: a tap flips isSelect on the BaseData object itself, and
   * apply later reads those flags from list3.
   */
  private val bindingData3: SlimInjector<BaseData> =
    object : SlimInjector<BaseData> {
      override fun onInject(data: BaseData, injector: IViewInjector<*>) {
        injector
            .text(R.id.itemTitle, data.description)
            .clicked(2131363206, View.OnClickListener {
              data.isSelect = !data.isSelect
              adapterTypeContract.updateData(list3).notifyDataSetChanged()
            })

        if (data.isSelect) {
          injector.textColor(R.id.itemTitle, Color.parseColor("#6ACBD7")).background(R.id.itemTitle, R.drawable.bg_btn_filter_select)
        } else {
          injector.textColor(R.id.itemTitle, Color.parseColor("#424B6E")).background(R.id.itemTitle, R.drawable.bg_btn_filter)
        }
      }
    }

  /**
   * Rebuilds the fixed option lists each time the view is created, which also resets every
   * isSelect flag before seller is applied.
   */
  private fun fakeData() {
    list = arrayListOf(
        BaseData("PENDING", "Chờ xử lý"),
        BaseData("EFFECTIVE", "Hiệu lực")
    )

    // Kept local and held only by the expire adapter.
    val listExpire = arrayListOf(
        BaseData("1", "Đáo hạn trọng 3 ngày làm việc tiếp theo"),
        BaseData("0", "Đáo hạn trong 7 ngày làm việc tiếp theo")
    )

    list3 = arrayListOf(
        BaseData("BOSE_VPBS", "Linh hoạt"),
        BaseData("HNR_MS", "Cố định"),
        BaseData("OUTRIGHT", "Outright")
    )

    // The match is by substring within seller. For example, "HNR_MS,OUTRIGHT" preselects the
    // second and third chips.
    if (requestModel.seller.contains("BOSE_VPBS")) list3[0].isSelect = true
    if (requestModel.seller.contains("HNR_MS")) list3[1].isSelect = true
    if (requestModel.seller.contains("OUTRIGHT")) list3[2].isSelect = true

    adapterStatus.updateData(list).notifyDataSetChanged()
    adapterExpire.updateData(listExpire).notifyDataSetChanged()
    adapterTypeContract.updateData(list3).notifyDataSetChanged()
  }
}
