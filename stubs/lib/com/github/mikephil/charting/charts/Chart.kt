// Stand-in for MPAndroidChart (not served by the registry): a plain view that holds its data and draws it simply.
package com.github.mikephil.charting.charts

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight

/**
 * Base of the charts: holds the data, the "no data" text, extra offsets (dp), the marker and the
 * highlighted entry; subclasses draw the data into the content rectangle.
 */
abstract class Chart<T : Any>(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    val description = Description()
    val legend = Legend()

    var data: T? = null
        set(value) {
            field = value
            invalidate()
        }

    var dragDecelerationFrictionCoef = 0.9f
    var isHighlightPerTapEnabled = true

    protected val density = resources.displayMetrics.density
    protected val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY }
    protected var phaseX = 1f
    protected var phaseY = 1f
    protected var highlight: Highlight? = null
    private var noDataText = "No chart data available."
    private var touchEnabled = true
    private var marker: MarkerView? = null
    private val extraOffsets = RectF()

    fun setNoDataText(text: String) { noDataText = text }

    fun setTouchEnabled(enabled: Boolean) { touchEnabled = enabled }

    @JvmName("setDragDecelerationFrictionCoefficient")
    fun setDragDecelerationFrictionCoef(coef: Float) { dragDecelerationFrictionCoef = coef }

    fun setExtraOffsets(left: Float, top: Float, right: Float, bottom: Float) {
        extraOffsets.set(left, top, right, bottom)
    }

    fun setExtraLeftOffset(offset: Float) { extraOffsets.left = offset }
    fun setExtraRightOffset(offset: Float) { extraOffsets.right = offset }
    fun setExtraBottomOffset(offset: Float) { extraOffsets.bottom = offset }

    fun setMarker(marker: MarkerView?) { this.marker = marker }

    /** Selects an entry (null clears the selection) and redraws. */
    fun highlightValue(h: Highlight?) {
        highlight = h
        invalidate()
    }

    /** Reveals the data from left to right over the given time. */
    fun animateX(durationMillis: Int) = runAnimation(durationMillis, null) { phaseX = it }

    /** Grows the data's values from zero over the given time. */
    fun animateY(durationMillis: Int, easing: Easing.EasingFunction? = null) =
        runAnimation(durationMillis, easing) { phaseY = it }

    private fun runAnimation(durationMillis: Int, easing: Easing.EasingFunction?, onFrame: (Float) -> Unit) {
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = durationMillis.toLong()
            if (easing != null) interpolator = easing
            addUpdateListener {
                onFrame(it.animatedValue as Float)
                invalidate()
            }
        }.start()
    }

    /** Whether the data holds anything to draw. */
    protected abstract fun hasValues(): Boolean

    /** Draws the data inside the content rectangle. */
    protected abstract fun drawData(canvas: Canvas, content: RectF)

    /** The entry nearest to a touch, with its position on screen, or null. */
    protected open fun entryAt(x: Float, y: Float): Pair<Entry, Highlight>? = null

    /** Where an entry sits on screen, for the marker. */
    protected open fun positionOf(h: Highlight): Pair<Float, Float>? = null

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (data == null || !hasValues()) {
            textPaint.textSize = 12 * density
            textPaint.textAlign = Paint.Align.CENTER
            canvas.drawText(noDataText, width / 2f, height / 2f, textPaint)
            return
        }
        val content = RectF(
            paddingLeft + extraOffsets.left * density, paddingTop + extraOffsets.top * density,
            width - paddingRight - extraOffsets.right * density,
            height - paddingBottom - extraOffsets.bottom * density
        )
        drawData(canvas, content)
        drawMarker(canvas)
    }

    private fun drawMarker(canvas: Canvas) {
        val h = highlight ?: return
        val m = marker ?: return
        val e = entryAt(h) ?: return
        val (px, py) = positionOf(h) ?: return
        m.refreshContent(e, h)
        m.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        m.layout(0, 0, m.measuredWidth, m.measuredHeight)
        m.draw(canvas, px, py)
    }

    /** The entry a highlight points at. */
    protected open fun entryAt(h: Highlight): Entry? = null

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!touchEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> entryAt(event.x, event.y)?.let {
                // Keeps the touch for the chart while it follows a point
                parent?.requestDisallowInterceptTouchEvent(true)
                highlightValue(it.second)
            }
            MotionEvent.ACTION_UP -> performClick()
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()
}
