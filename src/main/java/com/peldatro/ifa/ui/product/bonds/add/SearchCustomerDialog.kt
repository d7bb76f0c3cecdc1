/*
 * Shows the customer search layout as a bottom sheet that fills the screen below the status bar
 * and opens the keyboard each time it resumes. setupDialog inflates the layout, sets it as the
 * dialog content and looks up the views. It then calls setBehavior and setHeightFragment, which
 * both reach the sheet container through the content view's parent, so they must run after
 * setContentView. Finally it wires the back button to dismiss. Hiding the sheet by dragging
 * dismisses the fragment too.
 */
package com.peldatro.ifa.ui.product.bonds.add

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.peldatro.ifa.R
import com.peldatro.ifa.widget.model.BaseData
import com.peldatro.ifa.widget.view.Utils


class SearchCustomerDialog : BottomSheetDialogFragment() {

  private lateinit var viewDialog: LinearLayout
  private lateinit var behavior:  BottomSheetBehavior<*>
  private lateinit var  backButton: ImageView
  private lateinit var edSearch: EditText
  override fun setupDialog(dialog: Dialog, style: Int) {
    val contentView = View.inflate(context, R.layout.dialog_search_customer, null)
    dialog.setContentView(contentView)
    viewDialog = contentView.findViewById(R.id.viewDialog)
    backButton = contentView.findViewById(R.id.backButton)
    edSearch = contentView.findViewById(R.id.edSearch)
    setBehavior(contentView)

    setHeightFragment(contentView)
    setupView()
  }

  private fun setBehavior(inflatedView: View?) {
    // The cast assumes that the content view's parent is the sheet container inside a
    // CoordinatorLayout, and it throws if the parent is missing or of another type.
    val layoutParams = (inflatedView?.parent as View).layoutParams as CoordinatorLayout.LayoutParams
    val parent = layoutParams.behavior

    // behavior is only assigned here, so when the container has no BottomSheetBehavior the field
    // stays uninitialized.
    if (parent != null && parent is BottomSheetBehavior<*>) {
      behavior = parent
    behavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
       override fun onSlide(bottomSheet: View, slideOffset: Float) {
       }

       override fun onStateChanged(bottomSheet: View, newState: Int) {
          // Dragging the sheet fully down ends in STATE_HIDDEN, and the fragment then dismisses
          // itself.
          if (newState == BottomSheetBehavior.STATE_HIDDEN) {
              dismiss()
          }
        }

      })
    }
  }

  private fun setHeightFragment(root: View?) {
    val layoutParams = (root?.parent as View).layoutParams as CoordinatorLayout.LayoutParams
    val parent = root.parent as View
    parent.fitsSystemWindows = true
    val behavior = BottomSheetBehavior.from(parent)
    root.measure(0, 0)
    val displayMetrics = DisplayMetrics()
    requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
    val screenHeight = displayMetrics.heightPixels
    // Because the peek height equals the full screen height, the sheet opens fully. The container
    // itself is the screen height less the status bar: on a 2000 px screen with a 60 px status bar
    // it is 1940 px tall.
    behavior.setPeekHeight(screenHeight)
    layoutParams.height = screenHeight - Utils.getStatusBarHeight(activity!!)
    parent.layoutParams = layoutParams
  }

  private fun setupView() {


    initView()
  }
   private fun initView() {
     backButton.setOnClickListener(object : View.OnClickListener{
       override fun onClick(p0: View?) {
         dismiss()
       }
     })

     // Consume touches on the dialog content
     viewDialog.setOnTouchListener { p0, p1 -> true }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

  }

  /**
   * Uses context?, so the cast throws when the fragment is not attached to a context.
   */
  fun showKeyboard() {
    edSearch.requestFocus()
    val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
  }
  fun closeKeyboard() {
    edSearch.clearFocus()
    val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // HIDE_IMPLICIT_ONLY only hides a keyboard that was not shown explicitly.
    imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0)
  }
  override fun onResume() {
    super.onResume()
    // The keyboard opens 300 ms after each resume, so it also comes back when the user returns to
    // this screen.
    Handler().postDelayed(object : Runnable {
      override fun run() {
        showKeyboard()
      }
    },300)

  }

  private fun fakeData() {
    arrayListOf(
      BaseData("0", "Chờ KH chờ nhận HD mua"),
      BaseData("1", "Chờ xử lý"),
      BaseData("1", "Chờ KH chờ nhận HD bán"),
      BaseData("1", "KH từ chối"),
      BaseData("1", "Chờ KH chờ nhận HD gia hạn"),
      BaseData("1", "Hiệu lực")
    )
  }
}
