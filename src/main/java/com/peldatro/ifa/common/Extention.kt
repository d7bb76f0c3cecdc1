/*
 * Shows user messages as toasts and modal dialogs built from the receiver string, adds plain-call
 * wrappers for those extensions, and holds small helpers for view focus, Rx disposables and
 * LiveData observation. alert, warning, warningAction and success do nothing when the context is
 * null. Dialog buttons run an optional callback, but the helpers differ on whether it runs before
 * or after dismissal. No state is shared, and each call builds and shows a new toast or dialog.
 */
package com.peldatro.ifa.common

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.Toast
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.labters.lottiealertdialoglibrary.ClickListener
import com.labters.lottiealertdialoglibrary.DialogTypes
import com.labters.lottiealertdialoglibrary.LottieAlertDialog
import com.prathameshmore.toastylibrary.Toasty
import com.peldatro.ifa.R
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import libs.mjn.prettydialog.PrettyDialog
import libs.mjn.prettydialog.PrettyDialogCallback

/**
 * A null context skips the toast silently, and the message shows with the library's info style,
 * long duration, at the bottom.
 */
fun String.alert(context: Context?) {
    context?.let {
        val toasty = Toasty(it)
        toasty.infoToasty(it, this, Toast.LENGTH_LONG, Gravity.BOTTOM)
    }
}
// Plain-call forms of the extensions above, as the screens call them: alert("...", context).
@JvmName("alertMessage")
fun alert(message: String, context: Context?) = message.alert(context)

/**
 * The JvmName is needed because each wrapper compiles to the same JVM signature as its String
 * extension in this file, which would otherwise clash.
 */
@JvmName("warningMessage")
fun warning(message: String, context: Context?, action: (() -> Unit)? = null) = message.warning(context, action)

@JvmName("warningActionMessage")
fun warningAction(message: String, context: Context?, actionName: String, action: (() -> Unit)? = null) =
    message.warningAction(context, actionName, action)

/**
 * The receiver string is ignored, and the fixed loading dialog can be dismissed by back or outside
 * touch.
 */
fun String.test(context: Context){

    val lottieDialog = LottieAlertDialog.Builder(context, DialogTypes.TYPE_WARNING)
        .setTitle("Loading")
        .setDescription("Please Wait")
        .build()

    lottieDialog.setCancelable(true)
    lottieDialog.show()

}
/**
 * The callback runs before dismissal, and the dialog is not cancelable, so OK is the only way to
 * close it.
 */
fun String.warning(context: Context?, action: (() -> Unit)? = null){

    context?.let {
        val lottieDialog = LottieAlertDialog.Builder(it, DialogTypes.TYPE_WARNING)
            .setTitle(it.getString(R.string.app_name))

            .setNoneText("OK")
            .setNoneButtonColor(Color.parseColor("#E75639"))
            .setNoneTextColor(Color.parseColor("#FFFFFF"))
            .setDescription(this)
            .setNoneListener(object : ClickListener {
                override fun onClick(dialog: LottieAlertDialog) {
                    action?.invoke()
                    dialog.dismiss()
                }
            })
            .build()
        lottieDialog.setCancelable(false)
        lottieDialog.show()
    }
}

fun String.warningAction(context: Context?, actionName:String, action: (() -> Unit)? = null){

    // On Lollipop and above button text is white, and below it matches the action button's colour.
    val colorWhite = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
        Color.parseColor("#FFFFFF")
    else
         Color.parseColor("#9CB353")

    context?.let {
        val lottieDialog = LottieAlertDialog.Builder(it, DialogTypes.TYPE_WARNING)
            .setTitle(it.getString(R.string.app_name))

            .setNegativeText(actionName)
            .setNegativeTextColor(colorWhite)
            .setNegativeButtonColor(Color.parseColor("#9CB353"))
            .setNegativeListener(object : ClickListener {
                // Here the dialog is dismissed before the callback runs, the reverse of warning
                // and success.
                override fun onClick(dialog: LottieAlertDialog) {
                    dialog.dismiss()
                    action?.invoke()
                }
            })
            .setPositiveText("Không")
            .setPositiveTextColor(colorWhite)
            .setPositiveButtonColor(Color.parseColor("#E75639"))

            .setDescription(this)

            .setPositiveListener(object : ClickListener {
                // The second button only dismisses and never runs the callback.
                override fun onClick(dialog: LottieAlertDialog) {
                    dialog.dismiss()
                }
            })

            .build()

        // Unlike warning and success, cancelable is left at the dialog's default.
        lottieDialog.show()

    }
}

/**
 * OK runs the callback, then dismisses, and the dialog cannot be cancelled otherwise.
 */
fun String.success(context: Context?, action: (() -> Unit)? = null){

    context?.let {
        val lottieDialog = LottieAlertDialog.Builder(it, DialogTypes.TYPE_SUCCESS)
            .setTitle(it.getString(R.string.app_name))
            .setDescription(this)
            .setNoneText("OK")
            .setNoneTextColor(Color.parseColor("#c407c4"))
            .setNoneListener(object : ClickListener {
                override fun onClick(dialog: LottieAlertDialog) {
                    action?.invoke()
                    dialog.dismiss()
                }
            })
            .build()
        lottieDialog.setCancelable(false)
        lottieDialog.show()
    }
}

/**
 * This helper has no null check, so a null context is handed to PrettyDialog and the title becomes
 * null.
 */
fun String.info(context: Context?, action: (() -> Unit)? = null){


    val pDialog = PrettyDialog(context)
        .setTitle(context?.getString(R.string.app_name))
        .setMessage(this)
        .setIcon(R.drawable.pdlg_icon_info, R.color.colorAccent,
            PrettyDialogCallback { })

    // The callback runs on every dismissal, however the dialog was closed.
    pDialog.setOnDismissListener {
        action?.invoke()
    }
    pDialog.show()
}

/**
 * FOCUS_BEFORE_DESCENDANTS lets the scroll view take focus ahead of its children, and the touch
 * listener returns false so touches still reach normal handling.
 */
fun ScrollView.disableFocusAll(){
    this.descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
    this.isFocusable = true
    this.isFocusableInTouchMode = true
    setOnTouchListener { v, event -> false }
}

fun NestedScrollView.disableFocusAll(){
    this.descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
    this.isFocusable = true
    this.isFocusableInTouchMode = true
    setOnTouchListener { v, event -> false }
}

fun RecyclerView.disableFocusAll(){
    this.descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
    this.isFocusable = true
    this.isFocusableInTouchMode = true
    setOnTouchListener { v, event -> false }
}

/**
 * The method is not an operator, so it is called as .plus(d), and it returns the same container so
 * additions chain.
 */
fun CompositeDisposable.plus(disposable: Disposable): CompositeDisposable {
    this.add(disposable)
    return this
}

// Invokes action only for non-null values
inline fun <reified T : Any> LifecycleOwner.observe(liveData: LiveData<T>, noinline action: (T) -> Unit) {
    // Null emissions are dropped, so action never receives null, and observation follows this
    // owner's lifecycle.
    liveData.observe(this, Observer<T> { value -> if (value != null) action(value) })
}
