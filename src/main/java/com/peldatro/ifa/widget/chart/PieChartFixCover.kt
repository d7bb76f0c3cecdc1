package com.peldatro.ifa.widget.chart

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import com.github.mikephil.charting.charts.PieChart
import kotlin.math.min

/** Pie chart whose partial ring over the top (e.g. 200 degrees from 170) is moved down to cover the view. */
class PieChartFixCover(context: Context, attrs: AttributeSet? = null) : PieChart(context, attrs) {

    override fun circleBox(content: RectF): RectF {
        if (maxAngle >= 360f) return super.circleBox(content)
        // The arc reaches below the centre by sin of the part past the half turn
        val below = Math.sin(Math.toRadians(((maxAngle - 180f) / 2f).coerceAtLeast(0f).toDouble())).toFloat()
        val r = min(content.width() / 2f, content.height() / (1f + below))
        val cy = content.top + r
        return RectF(content.centerX() - r, cy - r, content.centerX() + r, cy + r)
    }
}
