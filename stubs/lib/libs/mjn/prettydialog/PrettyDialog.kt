// Stand-in for PrettyDialog (not served by the registry): a plain dialog with an icon, a title and
// a message.
package libs.mjn.prettydialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat

fun interface PrettyDialogCallback {
    fun onClick()
}

class PrettyDialog(context: Context?) : Dialog(context!!) {
    private val layout = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        val padding = (16 * context!!.resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        setBackgroundColor(Color.WHITE)
    }
    private val icon = ImageView(context)
    private val title = TextView(context).apply { textSize = 18f; setTextColor(Color.BLACK) }
    private val message = TextView(context).apply { setTextColor(Color.DKGRAY) }

    init {
        layout.addView(icon)
        layout.addView(title)
        layout.addView(message)
        setContentView(layout)
    }

    fun setTitle(text: String?) = apply { title.text = text }

    fun setMessage(text: String?) = apply { message.text = text }

    fun setIcon(icon: Int, iconTint: Int, callback: PrettyDialogCallback?) = apply {
        this.icon.setImageResource(icon)
        this.icon.setColorFilter(ContextCompat.getColor(context, iconTint))
        this.icon.setOnClickListener { callback?.onClick() }
    }
}
