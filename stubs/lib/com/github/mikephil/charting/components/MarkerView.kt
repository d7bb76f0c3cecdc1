// Stand-in for MPAndroidChart (not served by the registry): a layout drawn over the chart at the touched point.
package com.github.mikephil.charting.components

import android.content.Context
import android.graphics.Canvas
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF

/** Inflates layoutResource; the chart calls refreshContent, then draw at the highlighted point. */
open class MarkerView(context: Context, layoutResource: Int) : RelativeLayout(context) {
    val offset = MPPointF()

    init {
        LayoutInflater.from(context).inflate(layoutResource, this, true)
    }

    open fun refreshContent(e: Entry, highlight: Highlight) {}

    open fun getOffsetForDrawingAtPoint(posX: Float, posY: Float): MPPointF = offset

    open fun draw(canvas: Canvas, posX: Float, posY: Float) {
        val offset = getOffsetForDrawingAtPoint(posX, posY)
        val saveId = canvas.save()
        canvas.translate(posX + offset.x, posY + offset.y)
        draw(canvas)
        canvas.restoreToCount(saveId)
    }
}
