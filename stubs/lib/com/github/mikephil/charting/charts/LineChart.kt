// Stand-in for MPAndroidChart (not served by the registry): a line chart drawn simply on a plain view.
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import kotlin.math.abs

/**
 * Draws each data set as a line over its x range, with the left axis' grid and labels and the x
 * axis' labels; a touch highlights the nearest point and shows the marker there.
 */
class LineChart(context: Context, attrs: AttributeSet? = null) : Chart<LineData>(context, attrs) {
    val xAxis = XAxis()
    val axisLeft = YAxis()
    /**
     * Only its zero line is drawn in this stub; MPAndroidChart also draws the right axis' labels
     * and line when the axis is enabled.
     */
    val axisRight = YAxis()

    /**
     * None of these three is read in this stub, which neither pans nor zooms and highlights on any
     * move; in MPAndroidChart they gate dragging, highlighting while dragging and double-tap zoom.
     */
    var isDragEnabled = true
    var isHighlightPerDragEnabled = true
    var isDoubleTapToZoomEnabled = true
    /**
     * Only stored here, so no pinch or scale zoom happens and no grid background is drawn, unlike
     * MPAndroidChart, which acts on these when enabled.
     */
    private var scaleEnabled = true
    private var pinchZoom = false
    private var drawGridBackground = false

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var plot = RectF()
    private var minX = 0f
    private var maxX = 1f
    private var minY = 0f
    private var maxY = 1f

    fun setScaleEnabled(enabled: Boolean) { scaleEnabled = enabled }
    fun setPinchZoom(enabled: Boolean) { pinchZoom = enabled }
    fun setDrawGridBackground(enabled: Boolean) { drawGridBackground = enabled }

    private val sets: List<LineDataSet> get() = data?.dataSets?.filterIsInstance<LineDataSet>() ?: emptyList()

    override fun hasValues() = sets.any { it.entries.isNotEmpty() }

    private fun px(x: Float) = plot.left + (x - minX) / (maxX - minX) * plot.width()
    private fun py(y: Float) = plot.bottom - (y * phaseY - minY) / (maxY - minY) * plot.height()

    override fun drawData(canvas: Canvas, content: RectF) {
        val all = sets.flatMap { it.entries }
        minX = all.minOf { it.x }
        maxX = all.maxOf { it.x }.let { if (it == minX) minX + 1f else it }
        minY = if (axisLeft.axisMinimum.isNaN()) all.minOf { it.y } else axisLeft.axisMinimum
        maxY = all.maxOf { it.y }.let { if (it <= minY) minY + 1f else it }
        textPaint.textSize = xAxis.textSize * density
        val labelWidth = if (axisLeft.drawLabels) textPaint.measureText(axisLeft.label(maxY)) + 6 * density else 0f
        val labelHeight = textPaint.textSize + 4 * density
        plot = RectF(content.left + labelWidth, content.top + labelHeight / 2, content.right,
            content.bottom - if (xAxis.drawLabels) labelHeight else 0f)
        drawAxes(canvas, labelHeight)
        sets.forEach { drawSet(canvas, it) }
    }

    private fun drawAxes(canvas: Canvas, labelHeight: Float) {
        linePaint.style = Paint.Style.STROKE
        linePaint.strokeWidth = density
        val rows = axisLeft.labelCount.coerceAtLeast(1)
        textPaint.textAlign = Paint.Align.RIGHT
        for (i in 0..rows) {
            val v = minY + (maxY - minY) * i / rows
            val y = plot.bottom - plot.height() * i / rows
            if (axisLeft.drawGridLines) {
                linePaint.color = axisLeft.gridColor
                canvas.drawLine(plot.left, y, plot.right, y, linePaint)
            }
            if (axisLeft.drawLabels) canvas.drawText(axisLeft.label(v), plot.left - 3 * density, y + textPaint.textSize / 3, textPaint)
        }
        val cols = xAxis.labelCount.coerceAtLeast(1)
        textPaint.textAlign = Paint.Align.CENTER
        for (i in 0..cols) {
            val v = minX + (maxX - minX) * i / cols
            val x = px(v)
            if (xAxis.drawGridLines) {
                linePaint.color = xAxis.gridColor
                canvas.drawLine(x, plot.top, x, plot.bottom, linePaint)
            }
            if (xAxis.drawLabels) {
                val y = if (xAxis.position == XAxis.XAxisPosition.BOTTOM) plot.bottom + labelHeight - 2 * density else plot.top - 2 * density
                canvas.drawText(xAxis.label(v), x, y, textPaint)
            }
        }
        if (axisLeft.drawAxisLine) {
            linePaint.color = axisLeft.axisLineColor
            canvas.drawLine(plot.left, plot.top, plot.left, plot.bottom, linePaint)
        }
        if (xAxis.drawAxisLine) {
            linePaint.color = xAxis.axisLineColor
            val y = if (xAxis.position == XAxis.XAxisPosition.BOTTOM) plot.bottom else plot.top
            canvas.drawLine(plot.left, y, plot.right, y, linePaint)
        }
        if (axisRight.drawZeroLine && minY <= 0f && maxY >= 0f) {
            linePaint.color = axisRight.zeroLineColor
            canvas.drawLine(plot.left, py(0f), plot.right, py(0f), linePaint)
        }
    }

    private fun drawSet(canvas: Canvas, set: LineDataSet) {
        val shown = set.entries.sortedBy { it.x }.filter { it.x <= minX + (maxX - minX) * phaseX }
        if (shown.isEmpty()) return
        val path = Path()
        shown.forEachIndexed { i, e -> if (i == 0) path.moveTo(px(e.x), py(e.y)) else path.lineTo(px(e.x), py(e.y)) }
        val fill = set.fillDrawable
        if (set.drawFilled && fill != null) {
            val area = Path(path)
            area.lineTo(px(shown.last().x), plot.bottom)
            area.lineTo(px(shown.first().x), plot.bottom)
            area.close()
            val saveId = canvas.save()
            canvas.clipPath(area)
            fill.setBounds(plot.left.toInt(), plot.top.toInt(), plot.right.toInt(), plot.bottom.toInt())
            fill.draw(canvas)
            canvas.restoreToCount(saveId)
        }
        linePaint.style = Paint.Style.STROKE
        linePaint.strokeWidth = 2 * density
        linePaint.color = set.color
        canvas.drawPath(path, linePaint)
        if (set.drawCircles) {
            linePaint.style = Paint.Style.FILL
            shown.forEach { canvas.drawCircle(px(it.x), py(it.y), 3 * density, linePaint) }
            if (set.drawCircleHole) {
                linePaint.color = Color.WHITE
                shown.forEach { canvas.drawCircle(px(it.x), py(it.y), 1.5f * density, linePaint) }
            }
        }
    }

    override fun entryAt(x: Float, y: Float): Pair<Entry, Highlight>? {
        if (!hasValues() || plot.width() <= 0f) return null
        var best: Pair<Entry, Highlight>? = null
        var bestDistance = Float.MAX_VALUE
        sets.forEachIndexed { index, set ->
            set.entries.forEach {
                val d = abs(px(it.x) - x)
                if (d < bestDistance) {
                    bestDistance = d
                    best = it to Highlight(it.x, it.y, index)
                }
            }
        }
        return best
    }

    override fun entryAt(h: Highlight): Entry? =
        sets.getOrNull(h.dataSetIndex)?.entries?.firstOrNull { it.x == h.x && it.y == h.y }

    override fun positionOf(h: Highlight): Pair<Float, Float>? = px(h.x) to py(h.y)
}
