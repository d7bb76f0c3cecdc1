/*
 * Shows a bottom sheet with three wrapping groups of filter chips. When the dialog is built, the
 * layout is inflated and set as content, its sheet container is sized to nearly the full screen
 * and set to close the fragment when dragged away, and then the three lists are wired and filled.
 * The lists share one item layout and differ only in their data, and an item whose code is "0" is
 * drawn with the selected style. Apply only dismisses the sheet.
 */
package com.peldatro.ifa.ui.product.hdut.detail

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

class FilterContractDialog : BottomSheetDialogFragment() {

    /**
     * Assigned in setBehavior only when the container's layout behavior is a BottomSheetBehavior;
     * reading this lateinit field before then throws.
     */
    private lateinit var behavior1: BottomSheetBehavior<*>
    private lateinit var rvStatus:RecyclerView
    private lateinit var rvExpire:RecyclerView
    private lateinit var rvTypeContract:RecyclerView
    private lateinit var btnApply:TextView

    /**
     * Each group keeps its own adapter, so fakeData can fill the three lists independently.
     */
    private lateinit var adapterStatus:SlimAdapter
    private lateinit var adapterExpire:SlimAdapter
    private lateinit var adapterTypeContract:SlimAdapter

    /**
     * setContentView must come before setBehavior and setHeightFragment, because both read the
     * inflated view's parent, which exists only once the dialog has put the view in its sheet
     * container; a null parent would fail the cast to View.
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

    private fun setBehavior(inflatedView:View){
        // The parent is the sheet container, and the cast below fails unless it sits in a
        // CoordinatorLayout whose params carry the behavior.
        val parent = inflatedView.parent as View
        val params = parent.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = params.behavior
        if (behavior is BottomSheetBehavior<*>) {
            behavior1 = behavior
            behavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Dragging the sheet fully off screen reaches STATE_HIDDEN, which dismisses
                    // the fragment.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        dismiss()
                    }
                }
                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })
        }
    }

    // Expands the sheet to the full screen height minus the status bar
    private fun setHeightFragment(root:View){
        val parent = root.parent as View
        var params = parent.layoutParams as CoordinatorLayout.LayoutParams
        parent.fitsSystemWindows = true
        val bottomSheetBehavior = BottomSheetBehavior.from(parent)
        root.measure(0, 0)
        var dm = DisplayMetrics()
        var windowManager = requireActivity().windowManager
        windowManager.defaultDisplay.getMetrics(dm)
        var height = dm.heightPixels
        // The peek height is the full display height, taken before the status bar is subtracted,
        // so the collapsed sheet already shows all of its content; a 1920 px display with a 72 px
        // status bar gives a peek of 1920 and a sheet height of 1848.
        bottomSheetBehavior.peekHeight = height
        height -= (Utils.getStatusBarHeight(requireActivity()))
        params.height = height
        parent.layoutParams = params
    }

    private fun setupView() {
        initView()
    }

    private fun initView() {
        // Each RecyclerView needs its own layout manager because one instance can attach to only
        // one RecyclerView; auto-measure lets each list size itself to its wrapped rows.
        var layoutManagerStatus = FlowLayoutManager()
        layoutManagerStatus.isAutoMeasureEnabled = true

        var layoutManagerExpire = FlowLayoutManager()
        layoutManagerExpire.isAutoMeasureEnabled = true

        var layoutManagerType = FlowLayoutManager()
        layoutManagerType.isAutoMeasureEnabled = true


        rvStatus.layoutManager = layoutManagerStatus
        rvExpire.layoutManager = layoutManagerExpire
        rvTypeContract.layoutManager = layoutManagerType


        // All three adapters use the same item layout and differ only in their injector; the
        // result of attachTo is kept for later data updates.
        var adapter = SlimAdapter.create()
            .registerDefault(R.layout.item_fitler_status, bindingData)

        adapterStatus = adapter.attachTo(rvStatus)

        var adapter2 = SlimAdapter.create()
            .registerDefault(R.layout.item_fitler_status, bindingData2)

        adapterExpire =  adapter2.attachTo(rvExpire)


        var adapter3 = SlimAdapter.create()
            .registerDefault(R.layout.item_fitler_status, bindingData3)

        adapterTypeContract =  adapter3.attachTo(rvTypeContract)

        // Data is filled only after all three adapters are attached, because fakeData reads the
        // lateinit adapter fields.
        fakeData()
        // Apply only closes the sheet; no selection is passed back here.
        btnApply.setOnClickListener { dismiss() }

    }

    private fun fakeData(){
        // The codes decide the style: each of the three lists has exactly one "0" item, which is
        // shown selected, and the rest use "1".
        var temp = arrayListOf<BaseData>()
        temp.add(BaseData("0","Chờ KH chờ nhận HD mua"))
        temp.add(BaseData("1","Chờ xử lý"))
        temp.add(BaseData("1","Chờ KH chờ nhận HD bán"))
        temp.add(BaseData("1","KH từ chối"))
        temp.add(BaseData("1","Chờ KH chờ nhận HD gia hạn"))
        temp.add(BaseData("1","Hiệu lực"))


        var temp2 = arrayListOf<BaseData>()
        temp2.add(BaseData("1","Đáo hạn trọng 3 ngày làm việc tiếp theo"))
        temp2.add(BaseData("0","Đáo hạn trong 7 ngày làm việc tiếp theo"))


        var temp3 = arrayListOf<BaseData>()
        temp3.add(BaseData("1","Tất cả"))
        temp3.add(BaseData("0","HĐ trực tiếp"))
        temp3.add(BaseData("1","HĐ của CTV"))

        adapterStatus.updateData(temp).notifyDataSetChanged()
        adapterExpire.updateData(temp2)
        adapterTypeContract.updateData(temp3)


    }

    /**
     * Property initializers run when the fragment is constructed, so these injectors already exist
     * when initView registers them even though they are declared below it. BaseData("0", …) gets
     * the select background and its text color, while BaseData("1", …) or any other code gets the
     * plain one.
     */
    private val bindingData = SlimInjector<BaseData> { data, injector ->
        injector.text(R.id.tvValue,data.description)
        if (data.code=="0"){
            injector.textColor(R.id.tvValue, Color.parseColor("#6ACBD7")).background(R.id.tvValue,R.drawable.bg_btn_filter_select)
        }else{
            injector.textColor(R.id.tvValue, Color.parseColor("#424B6E")).background(R.id.tvValue,R.drawable.bg_btn_filter)
        }
    }

    private val bindingData2 = SlimInjector<BaseData> { data, injector ->
        injector.text(R.id.tvValue,data.description)
        if (data.code=="0"){
            injector.textColor(R.id.tvValue, Color.parseColor("#6ACBD7")).background(R.id.tvValue,R.drawable.bg_btn_filter_select)
        }else{
            injector.textColor(R.id.tvValue, Color.parseColor("#424B6E")).background(R.id.tvValue,R.drawable.bg_btn_filter)
        }
    }
    /**
     * The three injectors are identical, so a change to the chip style has to be made in all of
     * them.
     */
    private val bindingData3 = SlimInjector<BaseData> { data, injector ->
        injector.text(R.id.tvValue,data.description)
        if (data.code=="0"){
            injector.textColor(R.id.tvValue, Color.parseColor("#6ACBD7")).background(R.id.tvValue,R.drawable.bg_btn_filter_select)
        }else{
            injector.textColor(R.id.tvValue, Color.parseColor("#424B6E")).background(R.id.tvValue,R.drawable.bg_btn_filter)
        }
    }
}
