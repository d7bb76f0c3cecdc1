// Stand-in for MPAndroidChart (not served by the registry): a pie/ring chart drawn simply on a plain view.
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * Draws the slices as parts of a ring (or a full disc without a hole) over maxAngle degrees from
 * rotationAngle, each with its value label inside or outside the ring.
 */
open class PieChart(context: Context, attrs: AttributeSet? = null) : Chart<PieData>(context, attrs) {
    var isDrawHoleEnabled = true
    /** Hole size in percent of the radius. */
    var holeRadius = 50f
    /**
     * Stored only: this stub draws no translucent circle around the hole, unlike MPAndroidChart,
     * which draws one at this radius with the set colour and alpha.
     */
    var transparentCircleRadius = 55f
    var isRotationEnabled = true
    var rotationAngle = 270f
    var maxAngle = 360f
    private var usePercentValues = false
    private var holeColor = Color.WHITE
    private var transparentCircleColor = Color.WHITE
    private var transparentCircleAlpha = 100
    /**
     * Read nowhere, like the entry label size: this stub draws neither centre text nor entry
     * labels, unlike MPAndroidChart, which draws both when these are enabled.
     */
    private var drawCenterText = true
    private var drawEntryLabels = true
    private var entryLabelTextSize = 13f
    private val slicePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setUsePercentValues(enabled: Boolean) { usePercentValues = enabled }
    fun setHoleColor(color: Int) { holeColor = color }
    fun setTransparentCircleColor(color: Int) { transparentCircleColor = color }
    fun setTransparentCircleAlpha(alpha: Int) { transparentCircleAlpha = alpha }
    fun setDrawCenterText(enabled: Boolean) { drawCenterText = enabled }
    fun setDrawEntryLabels(enabled: Boolean) { drawEntryLabels = enabled }
    fun setEntryLabelTextSize(size: Float) { entryLabelTextSize = size }

    override fun hasValues() = data?.dataSet?.entries?.any { it.value > 0f } == true

    /** The square the circle is drawn in; centred in the content by default. */
    protected open fun circleBox(content: RectF): RectF {
        val r = min(content.width(), content.height()) / 2f
        return RectF(content.centerX() - r, content.centerY() - r, content.centerX() + r, content.centerY() + r)
    }

    override fun drawData(canvas: Canvas, content: RectF) {
        val pieData = data ?: return
        val set = pieData.dataSet
        val total = set.entries.sumOf { it.value.toDouble() }.toFloat()
        val outside = set.yValuePosition == PieDataSet.ValuePosition.OUTSIDE_SLICE
        textPaint.textSize = pieData.valueTextSize * density
        // Room for the value labels around the ring
        val margin = if (outside) textPaint.textSize * 2 else 0f
        val box = circleBox(RectF(content.left + margin, content.top + margin, content.right - margin, content.bottom - margin))
        val r = box.width() / 2f
        val inner = if (isDrawHoleEnabled) r * holeRadius / 100f else 0f
        val ring = RectF(box).apply { inset((r - inner) / 2f, (r - inner) / 2f) }
        slicePaint.style = if (isDrawHoleEnabled) Paint.Style.STROKE else Paint.Style.FILL
        slicePaint.strokeWidth = r - inner
        val gap = if (r > 0f) Math.toDegrees((set.sliceSpace * density / r).toDouble()).toFloat() else 0f
        var start = rotationAngle
        set.entries.forEachIndexed { i, entry ->
            val sweep = entry.value / total * maxAngle * phaseY
            slicePaint.color = set.colors[i % set.colors.size]
            canvas.drawArc(if (isDrawHoleEnabled) ring else box, start + gap / 2, (sweep - gap).coerceAtLeast(0f), !isDrawHoleEnabled, slicePaint)
            val mid = Math.toRadians((start + sweep / 2).toDouble())
            val shown = if (usePercentValues) entry.value / total * 100f else entry.value
            val label = pieData.valueFormatter?.getPieLabel(shown, entry) ?: shown.toString()
            val labelRadius = if (outside) r + textPaint.textSize else (r + inner) / 2f
            val lx = box.centerX() + labelRadius * cos(mid).toFloat()
            val ly = box.centerY() + labelRadius * sin(mid).toFloat()
            if (outside) {
                slicePaint.style = Paint.Style.STROKE
                slicePaint.strokeWidth = density
                if (!set.usingSliceColorAsValueLineColor) slicePaint.color = Color.DKGRAY
                // Draws one straight line from the ring's edge to the label, unlike
                // MPAndroidChart's two-part value line, so PieDataSet's line offset and part
                // lengths have no effect here.
                canvas.drawLine(box.centerX() + r * cos(mid).toFloat(), box.centerY() + r * sin(mid).toFloat(),
                    box.centerX() + (labelRadius - textPaint.textSize / 2) * cos(mid).toFloat(),
                    box.centerY() + (labelRadius - textPaint.textSize / 2) * sin(mid).toFloat(), slicePaint)
                slicePaint.style = if (isDrawHoleEnabled) Paint.Style.STROKE else Paint.Style.FILL
                slicePaint.strokeWidth = r - inner
            }
            textPaint.textAlign = Paint.Align.CENTER
            canvas.drawText(label, lx, ly + textPaint.textSize / 3, textPaint)
            start += sweep
        }
        if (isDrawHoleEnabled && Color.alpha(holeColor) > 0) {
            slicePaint.style = Paint.Style.FILL
            slicePaint.color = holeColor
            canvas.drawCircle(box.centerX(), box.centerY(), inner, slicePaint)
        }
    }
}
