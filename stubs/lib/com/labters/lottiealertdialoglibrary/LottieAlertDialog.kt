// Stand-in for LottieAlertDialog (not served by the registry): a plain dialog with a title, a
// description and up to three coloured buttons, without the animation.
package com.labters.lottiealertdialoglibrary

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

object DialogTypes {
    const val TYPE_SUCCESS = 1
    const val TYPE_WARNING = 3
}

interface ClickListener {
    fun onClick(dialog: LottieAlertDialog)
}

class LottieAlertDialog private constructor(context: Context, builder: Builder) : Dialog(context) {
    init {
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            setBackgroundColor(Color.WHITE)
        }
        builder.title?.let { layout.addView(TextView(context).apply { text = it; textSize = 18f; setTextColor(Color.BLACK) }) }
        builder.description?.let { layout.addView(TextView(context).apply { text = it; setTextColor(Color.DKGRAY) }) }
        val buttons = LinearLayout(context).apply { gravity = Gravity.END }
        for (b in listOf(builder.positive, builder.negative, builder.none)) {
            val text = b.text ?: continue
            buttons.addView(Button(context).apply {
                this.text = text
                b.textColor?.let { setTextColor(it) }
                b.buttonColor?.let { setBackgroundColor(it) }
                setOnClickListener { b.listener?.onClick(this@LottieAlertDialog) ?: dismiss() }
            })
        }
        layout.addView(buttons)
        setContentView(layout)
    }

    /**
     * In this stub, type is stored and read nowhere, so success and warning dialogs look the same.
     */
    class Builder(private val context: Context, val type: Int) {
        class ButtonSpec {
            var text: String? = null
            var textColor: Int? = null
            var buttonColor: Int? = null
            var listener: ClickListener? = null
        }

        var title: String? = null
        var description: String? = null
        val positive = ButtonSpec()
        val negative = ButtonSpec()
        val none = ButtonSpec()

        fun setTitle(title: String) = apply { this.title = title }
        fun setDescription(description: String) = apply { this.description = description }
        fun setPositiveText(text: String) = apply { positive.text = text }
        fun setPositiveTextColor(color: Int) = apply { positive.textColor = color }
        fun setPositiveButtonColor(color: Int) = apply { positive.buttonColor = color }
        fun setPositiveListener(listener: ClickListener) = apply { positive.listener = listener }
        fun setNegativeText(text: String) = apply { negative.text = text }
        fun setNegativeTextColor(color: Int) = apply { negative.textColor = color }
        fun setNegativeButtonColor(color: Int) = apply { negative.buttonColor = color }
        fun setNegativeListener(listener: ClickListener) = apply { negative.listener = listener }
        fun setNoneText(text: String) = apply { none.text = text }
        fun setNoneTextColor(color: Int) = apply { none.textColor = color }
        fun setNoneButtonColor(color: Int) = apply { none.buttonColor = color }
        fun setNoneListener(listener: ClickListener) = apply { none.listener = listener }
        fun build() = LottieAlertDialog(context, this)
    }
}
