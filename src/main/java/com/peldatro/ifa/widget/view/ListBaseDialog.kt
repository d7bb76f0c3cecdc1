/*
 * A bottom sheet that lists BaseData items, lets the user filter them by text and passes the
 * tapped item to a callback before closing. The setters must run before setupDialog, which reads
 * data, title and isSearch once. setupDialog inflates the layout and binds its views. It then
 * hooks the sheet behaviour, sizes the sheet to the full display, and builds the list and the
 * toolbar in that order. Each edit in the search box filters the full data list again and pushes
 * the result into the adapter.
 */
package com.peldatro.ifa.widget.view

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.util.DisplayMetrics
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.peldatro.ifa.R
import com.peldatro.ifa.utils.removeAccents
import com.peldatro.ifa.widget.model.BaseData
import com.peldatro.ifa.widget.slimadapter.SlimAdapter
import com.peldatro.ifa.widget.slimadapter.SlimInjector

import java.util.Locale

import timber.log.Timber

class ListBaseDialog : BottomSheetDialogFragment() {

    private lateinit var toolbar: Toolbar
    private lateinit var rvList: RecyclerView
    private lateinit var searchViewLayout: SearchViewLayout
    private lateinit var viewSearch: RelativeLayout
    private lateinit var idContent: LinearLayout

    private var hintSearch = ""
    private var title = "IFA"
    private var isSearch = true

    /**
     * Runs with the tapped item as receiver, just before the sheet is dismissed; if it is null, a
     * tap only closes the sheet.
     */
    private var onClickListener: (BaseData.() -> Unit)? = null

    fun setOnClickListener(onClickListener: BaseData.() -> Unit) {
        this.onClickListener = onClickListener
    }

    /**
     * The full, unfiltered list. It must be set before setupDialog, since initView reads it and
     * reading an unset lateinit throws. Searches always filter from this list, not from the rows
     * currently shown.
     */
    internal lateinit var data: List<BaseData>
    fun setData(data: List<BaseData>) {
        this.data = data
    }

    fun setHintSearch(hintSearch: String) {
        this.hintSearch = hintSearch
    }

    fun setTitle(title: String) {
        this.title = title
    }

    /**
     * False hides the search bar, but only for a dialog whose setupDialog has not yet run.
     */
    fun setIsSearch(isSearch: Boolean) {
        this.isSearch = isSearch
    }

    private lateinit var behavior: BottomSheetBehavior<*>

    /**
     * The views are bound before setupView uses them. setContentView must come first so that
     * contentView has a parent whose CoordinatorLayout params hold the sheet behaviour.
     */
    override fun setupDialog(dialog: Dialog, style: Int) {
        @SuppressLint("InflateParams")
        val contentView = View.inflate(context, R.layout.wiget_dialog_base_list, null)
        dialog.setContentView(contentView)
        toolbar = contentView.findViewById(R.id.toolbar)
        rvList = contentView.findViewById(R.id.rv_list)
        searchViewLayout = contentView.findViewById(R.id.search_view_container)
        viewSearch = contentView.findViewById(R.id.viewSearch)
        idContent = contentView.findViewById(R.id.idContent)

        if (!isSearch) {
            viewSearch.visibility = View.GONE
        }

        setBehavior(contentView)

        setHeightFragment(contentView)

        setupView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This replaces any hint passed to setHintSearch before attach, so a custom hint must be
        // set after attach to take effect.
        hintSearch = getString(R.string.text_search)
    }

    private fun setBehavior(inflatedView: View) {
        // The parent of the inflated view is the sheet container, and its layout params carry the
        // BottomSheetBehavior.
        val params = (inflatedView.parent as View).layoutParams as CoordinatorLayout.LayoutParams
        if (params.behavior is BottomSheetBehavior<*>) {
            behavior = (params.behavior as BottomSheetBehavior<*>?)!!
            behavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(p0: View, newState: Int) {
                    // Swiping the sheet fully away also dismisses the fragment.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        dismiss()
                    }
                }

                override fun onSlide(p0: View, p1: Float) {

                }

            })
        }
    }

    private fun setHeightFragment(root: View) {
        val params = (root.parent as View).layoutParams as CoordinatorLayout.LayoutParams
        val view = root.parent as View
        view.fitsSystemWindows = true
        val bottomSheetBehavior = BottomSheetBehavior.from(view)
        // A measure spec of 0 means UNSPECIFIED with size 0, so the view takes its natural size.
        root.measure(0, 0)
        val displayMetrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        val height = displayMetrics.heightPixels
        // The peek height equals the whole display height, so the sheet opens fully expanded
        // rather than part-way.
        bottomSheetBehavior.peekHeight = height
        // For example, a 2000 px display with a 60 px status bar gives a 1940 px sheet.
        params.height = height - Utils.getStatusBarHeight(requireActivity())
        view.layoutParams = params
    }

    override fun onResume() {
        super.onResume()
    }

    private fun setupView() {
        initView()
        initToolbar()
    }

    internal lateinit var adapter: SlimAdapter

    /**
     * Binds one row, with the description as the name and the code as tvDes1. A tap on the row
     * container reports the item and then closes the sheet. isShowCode is read on every bind, and
     * while it is false the code line is hidden.
     */
    private val slimInjector =
        SlimInjector<BaseData> { data, injector ->
            injector.text(R.id.tv_name, data.description)
                .text(R.id.tvDes1, data.code)
                .clicked(R.id.container) {
                    onClickListener?.invoke(data)
                    dismiss()
                }
            if (!isShowCode) {
                injector.visibility(R.id.tvDes1, View.GONE)
            }
        }


    private fun initView() {
        rvList.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        // A single layout and injector are registered as the default for every item.
        adapter = SlimAdapter.create().registerDefault(
            R.layout.wiget_layout_item_base, slimInjector
        ).enableDiff()
            .attachTo(rvList)
        // The full list is shown at first.
        adapter.updateData(data).notifyDataSetChanged()
    }

    private fun initToolbar() {
        toolbar.isClickable = true
        toolbar.navigationIcon = ContextCompat.getDrawable(
            requireActivity(),
            R.drawable.abc_ic_ab_back_material
        )
        toolbar.setNavigationOnClickListener { dismiss() }
        toolbar.title = title
        searchViewLayout.setExpandedContentSupportFragment(activity)
        searchViewLayout.setHint(hintSearch)
        searchViewLayout.setSearchBoxListener(object :
            SearchViewLayout.SearchBoxListener {
            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Non-empty text filters the list, and clearing the box restores the full list.
                if (s.isNotEmpty()) {
                    onSearch(s.toString())
                } else {
                    adapter.updateData(data).notifyDataSetChanged()
                }
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable) {}
        })
        searchViewLayout.handleToolbarAnimation(toolbar)
    }

    // Matches the query against the code or the accent-free description, case-insensitively
    private fun onSearch(query: String) {
        // The query is normalised once: accents are removed and it is upper-cased in the default
        // locale. For example, "ab" becomes "AB", which matches the code "XAB1".
        val textSearch = query.removeAccents().toUpperCase(Locale.getDefault())
        val newData = mutableListOf<BaseData>()
        data.forEach { item ->
            val textCheckCode = item.code.toUpperCase(Locale.getDefault())
            // The code is compared without removing accents. The description is checked only when
            // the code does not match, so each item is added at most once.
            var isExitCode = textCheckCode.contains(textSearch)
            if (!isExitCode) {
                isExitCode =
                    item.description.removeAccents().toUpperCase(Locale.getDefault())
                        .contains(textSearch)
            }
            if (isExitCode) {
                newData.add(item)
            }
        }
        // The filtered list replaces the rows shown, and data itself is left unchanged.
        adapter.updateData(newData).notifyDataSetChanged()
        Timber.d(query)
    }

    /**
     * Read by slimInjector each time a row is bound; false hides the code line.
     */
    private var isShowCode = false
}
