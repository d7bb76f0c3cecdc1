/*
 * Bottom sheet that shows three wrapping lists of filter chips, for status, expiry and contract
 * type. setupDialog inflates the layout and finds the views, then sets the sheet behavior and
 * height, then builds the lists. That order holds because setBehavior and setHeightFragment read
 * the CoordinatorLayout params of the container that setContentView puts the view into. Each list
 * has its own FlowLayoutManager and SlimAdapter, filled from fixed BaseData entries in fakeData,
 * and the three binders style a chip from its code. The apply button and dragging the sheet to
 * hidden both dismiss the dialog.
 */
package com.peldatro.ifa.ui.product.bonds.list

import android.app.Dialog
import android.graphics.Color
import android.util.DisplayMetrics
import android.view.View
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.peldatro.ifa.R
import com.peldatro.ifa.widget.model.BaseData
import com.peldatro.ifa.widget.slimadapter.SlimAdapter
import com.peldatro.ifa.widget.slimadapter.SlimInjector
import com.peldatro.ifa.widget.view.Utils
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager


class FilterContractDialog: BottomSheetDialogFragment() {

    /**
     * Set in setBehavior only when the parent's behavior is a BottomSheetBehavior, so it can stay
     * uninitialized.
     */
    private lateinit var behavior1: BottomSheetBehavior<*>
    private lateinit var rvStatus: RecyclerView
    private lateinit var rvExpire: RecyclerView
    private lateinit var rvTypeContract: RecyclerView
    private lateinit var adapterStatus: SlimAdapter
    private lateinit var adapterExpire: SlimAdapter
    private lateinit var adapterTypeContract: SlimAdapter
    private lateinit var btnApply: TextView

    /**
     * The view fields are assigned here, before setupView and initView use them.
     */
    override fun setupDialog(dialog: Dialog, style: Int) {

        val view = View.inflate(context, R.layout.dialog_filter_contract, null)
        dialog.setContentView(view)

        rvStatus = view.findViewById(R.id.rvStatus)
        rvExpire = view.findViewById(R.id.rvExpire)
        rvTypeContract = view.findViewById(R.id.rvTypeContract)
        btnApply = view.findViewById(R.id.btnApply)

        setBehavior(view)
        setHeightFragment(view)
        setupView()
    }

    /** thiết lập kiểu hiển thị dialog (pullup)   */
    private fun setBehavior(inflatedView: View) {
        // The inflated view's parent is the sheet container inside a CoordinatorLayout; these
        // casts throw if it sits anywhere else.
        val params = (inflatedView.parent as View).layoutParams as CoordinatorLayout.LayoutParams
        val behavior = params.behavior

        if (behavior is BottomSheetBehavior<*>) {
            behavior1 = behavior
            behavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Dragging the sheet fully down reaches STATE_HIDDEN; dismissing here removes
                    // the fragment instead of leaving a hidden sheet.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        dismiss()
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }
            })
        }
    }

    /** set chiều cao màn hình dialog */
    private fun setHeightFragment(root: View) {
        val params = (root.parent as View).layoutParams as CoordinatorLayout.LayoutParams
        val view: View = root.parent as View
        view.setFitsSystemWindows(true)
        val behavior = BottomSheetBehavior.from(view)
        root.measure(0, 0)
        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager
            .defaultDisplay.getMetrics(displayMetrics)
        val height = displayMetrics.heightPixels
        // Peek height equals the full screen height, so the sheet opens at full size. The
        // container height is the screen height minus the status bar: a 1920 px screen with a 72
        // px status bar gives a 1848 px sheet.
        behavior.peekHeight = height
        params.height = height - Utils.getStatusBarHeight(activity!!)
        view.layoutParams = params
    }

    private fun setupView() {
        initView()

    }

    private fun initView() {
        // Each RecyclerView needs its own LayoutManager instance, because one LayoutManager can be
        // attached to only one RecyclerView.
        val layoutManager1 = FlowLayoutManager().apply { isAutoMeasureEnabled = true }
        val layoutManager2 = FlowLayoutManager().apply { isAutoMeasureEnabled = true }
        val layoutManager3 = FlowLayoutManager().apply { isAutoMeasureEnabled = true }
        rvStatus.layoutManager = layoutManager1
        rvExpire.layoutManager = layoutManager2
        rvTypeContract.layoutManager = layoutManager3

        // All three adapters inflate item_fitler_status; only the binder differs.
        adapterStatus = SlimAdapter.create()
            .registerDefault(R.layout.item_fitler_status, bindingData)
            .attachTo(rvStatus)

        adapterExpire = SlimAdapter.create()
                .registerDefault(R.layout.item_fitler_status, bindingData2)
                .attachTo(rvExpire)

        adapterTypeContract = SlimAdapter.create()
                .registerDefault(R.layout.item_fitler_status, bindingData3)
                .attachTo(rvTypeContract)

        fakeData()

        // Apply only closes the sheet; no selection is passed anywhere.
        btnApply.setOnClickListener {
            dismiss()
        }

    }

    /**
     * The entries are fixed, and code "0" decides which chips are drawn with the select
     * background.
     */
    private fun fakeData() {
        val dataStatus = arrayListOf(
            BaseData("0", "Chờ KH chờ nhận HD mua"),
            BaseData("1", "Chờ xử lý"),
            BaseData("1", "Chờ KH chờ nhận HD bán"),
            BaseData("1", "KH từ chối"),
            BaseData("1", "Chờ KH chờ nhận HD gia hạn"),
            BaseData("1", "Hiệu lực")
        )


        val dataExpire = arrayListOf(
                BaseData("1", "Đáo hạn trọng 3 ngày làm việc tiếp theo"),
                BaseData("0", "Đáo hạn trong 7 ngày làm việc tiếp theo")
        )

        val dataTypeContract = arrayListOf(
                BaseData("1", "Tất cả"),
                BaseData("0", "HĐ trực tiếp"),
                BaseData("1", "HĐ của CTV")
        )

        adapterStatus.updateData(dataStatus).notifyDataSetChanged()
        adapterExpire.updateData(dataExpire)
        adapterTypeContract.updateData(dataTypeContract)
    }


    /**
     * Sets the chip title. Code "0" gets bg_btn_filter_select and one text color, and any other
     * code, such as "1", gets bg_btn_filter and another color. For example, the first status entry
     * is drawn with the select style and the rest are drawn plain.
     */
    private val bindingData = SlimInjector<BaseData> { data, injector ->
        injector.text(R.id.tvTitle, data.description)
        if (data.code == "0") {
            injector.textColor(R.id.tvTitle, Color.parseColor("#6ACBD7"))
                .background(R.id.tvTitle, R.drawable.bg_btn_filter_select)
        } else {
            injector.textColor(R.id.tvTitle, Color.parseColor("#424B6E"))
                .background(R.id.tvTitle, R.drawable.bg_btn_filter)
        }

    }

    /**
     * Expiry chips follow the same code "0" rule as the status binder.
     */
    private val bindingData2 = SlimInjector<BaseData> { data, injector ->
        injector.text(R.id.tvTitle, data.description)
        if (data.code == "0") {
            injector.textColor(R.id.tvTitle, Color.parseColor("#6ACBD7"))
                .background(R.id.tvTitle, R.drawable.bg_btn_filter_select)
        } else {
            injector.textColor(R.id.tvTitle, Color.parseColor("#424B6E"))
                .background(R.id.tvTitle, R.drawable.bg_btn_filter)
        }

    }
    /**
     * Contract type chips follow the same rule, so only the second entry is drawn with the select
     * style.
     */
    private val bindingData3 = SlimInjector<BaseData> { data, injector ->
        injector.text(R.id.tvTitle, data.description)
        if (data.code == "0") {
            injector.textColor(R.id.tvTitle, Color.parseColor("#6ACBD7"))
                .background(R.id.tvTitle, R.drawable.bg_btn_filter_select)
        } else {
            injector.textColor(R.id.tvTitle, Color.parseColor("#424B6E"))
                .background(R.id.tvTitle, R.drawable.bg_btn_filter)
        }

    }
}
