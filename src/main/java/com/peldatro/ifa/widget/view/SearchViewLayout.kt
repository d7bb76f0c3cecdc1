package com.peldatro.ifa.widget.view

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout

/**
 * Search box of a list dialog: reports what is typed to its SearchBoxListener, and while it has
 * focus the toolbar passed to handleToolbarAnimation steps aside.
 */
class SearchViewLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /** Told of every change of the search text. */
    interface SearchBoxListener {
        fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int)
        fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int)
        fun afterTextChanged(s: Editable)
    }

    val searchBox = EditText(context).apply { setSingleLine() }
    private var listener: SearchBoxListener? = null
    private var activity: Activity? = null

    init {
        addView(searchBox, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        searchBox.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                listener?.beforeTextChanged(s, start, count, after)
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                listener?.onTextChanged(s, start, before, count)
            }

            override fun afterTextChanged(s: Editable) {
                listener?.afterTextChanged(s)
            }
        })
    }

    /** The screen the search runs in; its keyboard is hidden when the search box is left. */
    fun setExpandedContentSupportFragment(activity: Activity?) {
        this.activity = activity
    }

    fun setHint(hint: CharSequence?) {
        searchBox.hint = hint
    }

    fun setSearchBoxListener(listener: SearchBoxListener?) {
        this.listener = listener
    }

    /** Hides the toolbar while the search box has focus and shows it again when focus leaves. */
    fun handleToolbarAnimation(toolbar: View) {
        searchBox.setOnFocusChangeListener { _, hasFocus ->
            toolbar.visibility = if (hasFocus) View.GONE else View.VISIBLE
            if (!hasFocus) {
                val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                imm?.hideSoftInputFromWindow(searchBox.windowToken, 0)
            }
        }
    }
}
