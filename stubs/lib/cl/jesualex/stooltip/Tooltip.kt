// Stand-in for STooltip (not served by the registry): shows its text in a PopupWindow beside a view.
package cl.jesualex.stooltip

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

/** Where the tooltip shows relative to its view: below it (NOMARL), after it (END) or above it (TOP). */
enum class Position { NOMARL, END, TOP }

/** A text bubble anchored on a view; built with Tooltip.on(view)... and shown with show(). */
class Tooltip private constructor(private val anchor: View) {
    private var text: CharSequence = ""
    private var textSize = 14f
    private var color = Color.DKGRAY
    private var borderColor = Color.TRANSPARENT
    private var borderWidth = 0f
    private val padding = intArrayOf(8, 8, 8, 8)
    private var clickToHide = false
    private var corner = 0
    private var position = Position.NOMARL

    companion object {
        fun on(view: View) = Tooltip(view)
    }

    fun text(text: CharSequence) = apply { this.text = text }
    fun textSize(size: Float) = apply { textSize = size }
    fun color(color: Int) = apply { this.color = color }
    fun border(color: Int, width: Float) = apply { borderColor = color; borderWidth = width }
    fun padding(left: Int, top: Int, right: Int, bottom: Int) = apply {
        padding[0] = left; padding[1] = top; padding[2] = right; padding[3] = bottom
    }
    fun clickToHide(hide: Boolean) = apply { clickToHide = hide }
    fun corner(radius: Int) = apply { corner = radius }
    fun position(position: Position) = apply { this.position = position }

    /** Shows the tooltip and hides it after duration ms (0 keeps it until hidden). */
    fun show(duration: Long = 0): PopupWindow {
        val context = anchor.context
        val density = context.resources.displayMetrics.density
        val label = TextView(context).apply {
            text = this@Tooltip.text
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
            setPadding((padding[0] * density).toInt(), (padding[1] * density).toInt(), (padding[2] * density).toInt(), (padding[3] * density).toInt())
            background = GradientDrawable().apply {
                setColor(color)
                cornerRadius = corner * density
                setStroke((borderWidth * density).toInt(), borderColor)
            }
        }
        val popup = PopupWindow(label, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        popup.isOutsideTouchable = true
        if (clickToHide) label.setOnClickListener { popup.dismiss() }
        label.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        when (position) {
            Position.NOMARL -> popup.showAsDropDown(anchor)
            Position.END -> popup.showAsDropDown(anchor, anchor.width, -anchor.height)
            Position.TOP -> popup.showAsDropDown(anchor, 0, -anchor.height - label.measuredHeight)
        }
        if (duration > 0) Handler(Looper.getMainLooper()).postDelayed({ if (popup.isShowing) popup.dismiss() }, duration)
        return popup
    }
}
