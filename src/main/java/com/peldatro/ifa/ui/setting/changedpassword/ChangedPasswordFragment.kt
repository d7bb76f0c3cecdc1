/*
 * Shows a bottom-sheet form where the user enters the current password and a new one twice, then
 * submits the change through ChangedPasswordPresenter. setupDialog inflates the layout, binds the
 * views, attaches the content, creates the progress dialog, sizes the sheet and then wires the
 * buttons. A tap on the submit button validates the fields, builds the request, shows the progress
 * dialog and calls the presenter. The presenter reports back through updateChangedPass, which
 * hides the progress dialog and either confirms and closes the sheet or shows the returned
 * message.
 */
package com.peldatro.ifa.ui.setting.changedpassword

import android.app.Dialog
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.peldatro.ifa.R
import com.peldatro.ifa.common.alert
import com.peldatro.ifa.services.entity.NBondChangePasswordRequest
import com.peldatro.ifa.utils.Util

/**
 * Implements ChangedPasswordView so the presenter can deliver the result of the request back to
 * this sheet.
 */
class ChangedPasswordFragment : BottomSheetDialogFragment(), ChangedPasswordView {
    private lateinit var btnBack: ImageView
    private lateinit var edOldPassword: EditText
    private lateinit var edNewPassword: EditText
    private lateinit var edNewPassword2: EditText
    private lateinit var btnChangePassword: TextView

    /**
     * Built when the fragment is constructed, passing this fragment as the view that receives the
     * result.
     */
    private var presenter = ChangedPasswordPresenter(this)

    private lateinit var behavior1: BottomSheetBehavior<*>
    private lateinit var progress: Dialog

    override fun setupDialog(dialog: Dialog, style: Int) {
        val contentView = View.inflate(context, R.layout.fragment_changed_password, null)

        btnBack = contentView.findViewById(R.id.btnBack)
        edOldPassword = contentView.findViewById(R.id.edOldPassword)
        edNewPassword = contentView.findViewById(R.id.edNewPassword)
        edNewPassword2 = contentView.findViewById(R.id.edNewPassword2)
        btnChangePassword = contentView.findViewById(R.id.btnChangePassword)

        // Must come before setBehavior and setHeightFragment, since both cast contentView.parent,
        // which stays null until the view is attached here.
        dialog.setContentView(contentView)
        // Created once per dialog setup; the submit listener shows it and updateChangedPass
        // dismisses it.
        progress = Util.getDialog(activity!!)

        setBehavior(contentView)
        setHeightFragment(contentView)
        setupView()
    }

    private fun setBehavior(inflatedView: View) {
        val params = (inflatedView.parent as View).layoutParams
                as CoordinatorLayout.LayoutParams
        // The callback is installed only when the parent's behavior is a BottomSheetBehavior;
        // otherwise behavior1 is never assigned.
        if (params.behavior != null && params.behavior is BottomSheetBehavior<*>) {
            behavior1 = params.behavior as BottomSheetBehavior<*>
            behavior1.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {}

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    when (newState) {
                        // Dragging the sheet fully down closes the fragment instead of leaving a
                        // hidden dialog open.
                        BottomSheetBehavior.STATE_HIDDEN ->
                            dismiss()
                    }
                }
            })
        }
    }

    private fun setHeightFragment(root: View) {
        val params = (root.parent as View).layoutParams as CoordinatorLayout.LayoutParams
        val parent = root.parent as View
        parent.fitsSystemWindows = true
        val bottomSheetBehavior = BottomSheetBehavior.from(parent)
        root.measure(0, 0)
        val displayMetrics = DisplayMetrics()
        activity!!.windowManager.defaultDisplay.getMetrics(displayMetrics)
        val screenHeight = displayMetrics.heightPixels
        // A peek height equal to the screen height makes the sheet open fully; for example,
        // heightPixels 1920 with a 72 px status bar gives a sheet 1848 px tall.
        bottomSheetBehavior.peekHeight = screenHeight
        // Full screen height minus the status bar
        params.height = screenHeight - com.peldatro.ifa.widget.view.Utils.getStatusBarHeight(activity!!)
        parent.layoutParams = params
    }

    private fun setupView() {
        initView()
    }

    private fun initView() {
        btnBack.setOnClickListener {
            dismiss()
        }

        btnChangePassword.setOnClickListener {
            // If validateField has already shown an alert, no request is sent.
            if (!validateField()) return@setOnClickListener

            val model = NBondChangePasswordRequest()
            model.old_pass = edOldPassword.text.toString()
            // Only the old and new passwords are sent; edNewPassword2 is used only for the match
            // check.
            model.new_pass = edNewPassword.text.toString()

            // The progress dialog stays up until updateChangedPass dismisses it.
            progress.show()
            presenter.changedPassword(model)
        }
    }

    /**
     * The checks run in order and stop at the first failure, so only one alert shows at a time;
     * for example, filled new fields that differ pass the empty and space checks and fail at the
     * match check.
     */
    private fun validateField(): Boolean {
        if (edOldPassword.text.toString().isEmpty()) {
            alert("Xin nhập mật khẩu hiện tại", activity)
            return false
        }

        if (edOldPassword.text.toString().contains(" ")) {
            alert("Mật khẩu mới không được chứa khoảng trắng", activity)
            return false
        }

        if (edNewPassword.text.toString().isEmpty()) {
            alert("Xin nhập mật khẩu mới", activity)
            return false
        }

        if (edNewPassword.text.toString().contains(" ")) {
            alert("Mật khẩu mới không được chứa khoảng trắng", activity)
            return false
        }

        if (edNewPassword2.text.toString().isEmpty()) {
            alert("Xin nhập mật khẩu mới lần nữa", activity)
            return false
        }

        // Compares the strings exactly, so "abc" and "abc " count as different.
        if (edNewPassword.text.toString() != edNewPassword2.text.toString()) {
            alert("Hai mật khẩu mới không trùng nhau", activity)
            return false
        }

        return true
    }

    /**
     * Runs for both outcomes, re-enabling the fields and hiding the progress dialog before the
     * result is shown.
     */
    override fun updateChangedPass(success: Boolean, message: String) {
        ableEdit(true)
        progress.dismiss()
        if (success) {
            alert("Đổi mật khẩu thành công", activity!!)
            dismiss()
        } else
            alert(message, activity)
    }

    private fun ableEdit(able: Boolean) {
        edOldPassword.isEnabled = able
        edNewPassword.isEnabled = able
        edNewPassword2.isEnabled = able
    }
}
