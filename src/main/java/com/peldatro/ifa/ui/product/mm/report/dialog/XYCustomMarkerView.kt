/*
 * Draws a chart marker as a filled, outlined speech bubble whose arrow points at the highlighted
 * value, and shows a date and two formatted totals taken from the entry's MMReportHist.
 * refreshContent fills the three text views, and the chart then draws the marker. draw reuses
 * getOffsetForDrawingAtPoint, so the bubble outline and the inflated layout land at the same
 * offset. Both methods choose between above and below, and between left, centre and right
 * alignment, using the same point tests, and these tests read the chart width.
 */
package com.peldatro.ifa.ui.product.mm.report.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.widget.TextView

import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.peldatro.ifa.R
import com.peldatro.ifa.services.entity.MMReportHist
import com.peldatro.ifa.utils.toNumberFormat

@SuppressLint("ViewConstructor")
class XYCustomMarkerView : MarkerView {
    private var index: Int = 0
    private val oldIndex = -1
    private var tvDate: TextView
    private var tvFriends: TextView
    private var tvAmt: TextView
    /**
     * Read by both the offset code and the drawing code, so only markers built with the second
     * constructor can be drawn; the one-argument constructor leaves it unset.
     */
    private lateinit var chart: Chart<*>

    constructor(context: Context) : super(context, R.layout.item_xy_marker_view) {
        tvDate = findViewById(R.id.tvDate)
        tvFriends = findViewById(R.id.tvChildCust)
        tvAmt = findViewById(R.id.tvAmt)
    }

    constructor(context: Context, chart: Chart<*>) : super(context, R.layout.item_xy_marker_view) {
        tvDate = findViewById(R.id.tvDate)
        tvFriends = findViewById(R.id.tvChildCust)
        tvAmt = findViewById(R.id.tvAmt)
        this.chart = chart
    }

    /**
     * Expects every entry's data to be an MMReportHist; any other data fails the cast.
     */
    override fun refreshContent(e: Entry, highlight: Highlight) {
        super.refreshContent(e, highlight)
        index = highlight.dataSetIndex
        val hist = e.data as MMReportHist
        tvDate.text = hist.C_HIST_DATE
        tvFriends.text = hist.C_APP_CUST_TOTAL.toNumberFormat()
        tvAmt.text = hist.C_AMT_REMAIN_TOTAL.toNumberFormat()
    }

    /**
     * Mutates and returns the base class offset. With a marker 200 wide and 100 high, a chart 1000
     * wide and ARROW_SIZE 40: posX 900 gives x -200 (right edge at the point), posX 300 gives -100
     * (centred) and posX 50 gives 0. posY 120 gives y 40 (below the point), and posY 300 gives
     * -145 (above it, clearing the arrow and the stroke).
     */
    override fun getOffsetForDrawingAtPoint(posX: Float, posY: Float): MPPointF {
        val offset = offset
        val width = width.toFloat()
        val height = height.toFloat()


        // show the marker below the point when there is no room above it
        if (posY <= height+ ARROW_SIZE) {
            offset.y =  ARROW_SIZE.toFloat()

        } else {
            offset.y = -height - ARROW_SIZE - STOKE_WIDTH

        }

        if (posX > chart.width - width) {
            offset.x = -width
        } else {
            offset.x = 0f
            if (posX > width / 2) {
                offset.x = -width / 2
            }
        }

        return offset
    }

    override fun draw(canvas: Canvas, posX: Float, posY: Float) {

        val paint = Paint()
        paint.strokeWidth = STOKE_WIDTH
        paint.style = Paint.Style.STROKE
        paint.strokeJoin = Paint.Join.ROUND
        paint.color = Color.parseColor("#4c4c4c")

        val paintFill = Paint()
        paintFill.style = Paint.Style.FILL
        paintFill.color = Color.parseColor("#4c4c4c")

        val w = width.toFloat()
        val h = height.toFloat()

        val offset = getOffsetForDrawingAtPoint(posX, posY)
        val saveId = canvas.save()

        val pth: Path
        val startX = 0f
        val endX = startX + w
        val startY = 0f
        val endY = startY + h

        // bubble outline with the arrow on top (marker below the point) or at the bottom
        if (posY < ARROW_SIZE+h) {
            pth = Path()
            pth.moveTo(startX, startY)

            if (posX > chart.width - w) {
                pth.lineTo(startX + w - ARROW_SIZE, startY)
                pth.lineTo(startX + w, startY - ARROW_SIZE + CIRCLE_OFFSET)
                pth.lineTo(startX + w, startY)
            } else {
                if (posX > w / 2) {
                    pth.lineTo(startX + w / 2 - ARROW_SIZE / 2, startY)
                    pth.lineTo(startX + w / 2, startY - ARROW_SIZE+ CIRCLE_OFFSET)
                    pth.lineTo(startX + w / 2 + ARROW_SIZE / 2, startY)
                } else {
                    pth.lineTo(startX, startY -  ARROW_SIZE+ CIRCLE_OFFSET)
                    pth.lineTo(startX + 0 + ARROW_SIZE, startY)
                }
            }
            pth.lineTo(endX, startY)
            pth.lineTo(endX, endY)
            pth.lineTo(startX, endY)
            pth.lineTo(startX, startY)
            pth.offset(posX + offset.x, posY + offset.y)

        } else {
            pth = Path()
            pth.moveTo(startX, startY)
            pth.lineTo(endX, startY)
            pth.lineTo(endX, endY)
            // In this mirror case the tip is h + 30 below the box top and is shifted by -h - 45,
            // so it ends 15 above the point.
            if (posX > chart.width - w) {
                pth.lineTo(startX + w, endY + ARROW_SIZE - CIRCLE_OFFSET)
                pth.lineTo(startX + w - ARROW_SIZE, endY)
                pth.lineTo(startX, endY)

            } else {
                if (posX > w / 2) {

                    pth.lineTo(w / 2 + ARROW_SIZE / 2, endY)
                    pth.lineTo(startX + w / 2, endY + ARROW_SIZE - CIRCLE_OFFSET)
                    pth.lineTo(startX + w / 2 - ARROW_SIZE / 2, endY)
                    pth.lineTo(startX, endY)

                } else {
                    pth.lineTo(startX + 0 + ARROW_SIZE, endY)
                    pth.lineTo(startX, endY + ARROW_SIZE - CIRCLE_OFFSET)
                    pth.lineTo(startX, endY)

                }
            }
            pth.lineTo(startX, startY)
            pth.offset(posX + offset.x, posY + offset.y)
        }
        // The fill is drawn first and the stroke second, so the outline stays visible on top of
        // the fill.
        canvas.drawPath(pth, paintFill)
        canvas.drawPath(pth, paint)

        // Renders the inflated layout inside the bubble at the same offset, and restoreToCount
        // undoes the translation so the chart's later drawing is unaffected.
        canvas.translate(posX + offset.x, posY + offset.y)
        draw(canvas)
        canvas.restoreToCount(saveId)

    }

    companion object {
        /**
         * Public to read but private to set; it is an integer, so ARROW_SIZE / 2 truncates (20
         * with the default of 40).
         */
        var ARROW_SIZE = 40
            private set
        private var CIRCLE_OFFSET = 10f
        private var STOKE_WIDTH = 5f
    }
}
