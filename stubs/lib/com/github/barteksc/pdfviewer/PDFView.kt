// Stand-in for AndroidPdfViewer's PDFView (the served library renders with native pdfium, which
// cannot run on this host): a plain view that takes the PDF file, counts its pages and shows the
// document as loaded, with its name and page count.
package com.github.barteksc.pdfviewer

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.github.barteksc.pdfviewer.util.FitPolicy
import java.io.File

class PDFView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /** Called once the document is loaded, with its page count. */
    fun interface OnLoadCompleteListener {
        fun loadComplete(nbPages: Int)
    }

    private val label = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextColor(Color.DKGRAY)
        textSize = 16f
    }

    /** Page count of the loaded document, 0 before loading. */
    var pageCount = 0
        private set

    init {
        addView(label, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun fromFile(file: File) = Configurator(file)

    /** Options of one load; the display options are kept, the view shows the document plainly. */
    inner class Configurator(private val file: File) {
        private var onLoad: OnLoadCompleteListener? = null

        fun enableSwipe(enable: Boolean) = this
        fun swipeHorizontal(horizontal: Boolean) = this
        fun enableDoubletap(enable: Boolean) = this
        fun defaultPage(page: Int) = this
        fun pageFitPolicy(policy: FitPolicy) = this
        fun spacing(spacing: Int) = this
        fun autoSpacing(autoSpacing: Boolean) = this
        fun pageFling(pageFling: Boolean) = this
        fun onLoad(listener: OnLoadCompleteListener) = apply { onLoad = listener }

        /** Reads the file off the main thread, then shows it and reports the page count. */
        fun load() {
            Thread {
                val pages = countPages(file)
                post {
                    pageCount = pages
                    label.text = "${file.name}\n$pages trang"
                    onLoad?.loadComplete(pages)
                }
            }.start()
        }
    }

    /** Counts the page objects ("/Type /Page", not "/Type /Pages"); 0 if the file can't be read. */
    private fun countPages(file: File): Int = try {
        val text = String(file.readBytes(), Charsets.ISO_8859_1)
        Regex("/Type\\s*/Page(?![a-zA-Z])").findAll(text).count()
    } catch (e: Exception) {
        0
    }
}
