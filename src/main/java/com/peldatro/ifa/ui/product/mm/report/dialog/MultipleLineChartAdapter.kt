/*
 * Sets up an MPAndroidChart LineChart once and then redraws it from lists of entries. The
 * constructor runs initChart, which configures gestures, axes, the marker and an x-axis formatter.
 * That formatter reads dataList only when labels are drawn, so callers assign dataList before each
 * updateData call to keep the labels in step with the entries. updateData replaces the chart
 * contents with one filled line. It also installs a left-axis formatter that divides each value by
 * a divisor the caller supplies. An empty entry list clears the chart.
 */
package com.peldatro.ifa.ui.product.mm.report.dialog

import android.content.Context
import android.graphics.Color

import androidx.core.content.ContextCompat

import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.peldatro.ifa.R
import com.peldatro.ifa.services.entity.MMReportHist
import com.peldatro.ifa.utils.toNumberFormat

import kotlin.math.roundToInt

class MultipleLineChartAdapter(private val context: Context, private val chart: LineChart) {

    private val xLabel: MutableList<String> = mutableListOf()

    /**
     * Holds the history rows behind the plotted entries. Row i must belong to the entry whose x is
     * i, because the x-axis formatter looks up its label by the rounded x value.
     */
    var dataList: List<MMReportHist> = mutableListOf()

    init {
        initChart()
    }

    private fun initChart() {
        val description: Description = chart.description
        description.isEnabled = false
        chart.setExtraOffsets(0f, 5f, 30f, 5f)
        chart.setTouchEnabled(true)
        chart.setDragDecelerationFrictionCoef(0.9f)
        chart.isDragEnabled = true
        chart.setScaleEnabled(true)
        chart.setDrawGridBackground(false)
        chart.isHighlightPerDragEnabled = true
        chart.isDoubleTapToZoomEnabled = false
        // An empty no-data text means a chart without data draws nothing, instead of the library's
        // default message.
        chart.setNoDataText("")
        chart.setPinchZoom(true)
        // The x animation is set only here at setup. Later updateData calls just invalidate, so
        // they redraw without animating again.
        chart.animateX(500)

        val legend: Legend = chart.legend
        legend.isEnabled = false

        val xAxis: XAxis = chart.xAxis
        xAxis.textSize = 10f
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(true)
        xAxis.setDrawAxisLine(true)
        xAxis.axisLineColor = ContextCompat.getColor(context, R.color.colorPrimary)
        xAxis.gridColor = ContextCompat.getColor(context, R.color.colorPrimary)
        xAxis.labelCount = 6
        xAxis.axisMinimum = 0f
        // Labels show the first five characters of the history date at the entry index
        xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return if (dataList.isEmpty()) {
                    ""
                } else if (dataList.size == 1 && (value == -1f || value == 1f)) {
                    ""
                } else {
                    // The float tick is rounded to the nearest row. For example, 2.4 gives index 2
                    // and 2.6 gives index 3. Indexes at or past the end of dataList get an empty
                    // label.
                    val index = value.roundToInt()
                    if (index < dataList.size) {
                        // take(5) returns the whole date string when it is shorter than five
                        // characters.
                        dataList[index].C_HIST_DATE.take(5)
                    } else {
                        ""
                    }
                }

            }
        }

        val mv = XYCustomMarkerView(context, chart)
        chart.setMarker(mv)

        val axisLeft: YAxis = chart.axisLeft
        axisLeft.setDrawGridLines(false)
        axisLeft.setDrawAxisLine(true)
        axisLeft.setDrawLabels(true)
        xAxis.axisLineColor = ContextCompat.getColor(context, R.color.colorPrimary)
        xAxis.gridColor = ContextCompat.getColor(context, R.color.colorPrimary)
        val axisRight: YAxis = chart.axisRight
        axisRight.setDrawGridLines(false)
        axisRight.setDrawAxisLine(false)
        axisRight.setDrawLabels(false)
        xAxis.gridColor = ContextCompat.getColor(context, R.color.colorPrimary)
        axisRight.setDrawZeroLine(true)
        axisRight.zeroLineColor = Color.GRAY
        // These two calls run after the earlier grid settings and win. The left axis ends with
        // grid lines drawn and the x-axis ends without them.
        chart.axisLeft.setDrawGridLines(true)
        chart.xAxis.setDrawGridLines(false)

        with(chart.axisLeft) {
            axisMinimum = 0f
        }

        with(chart.axisRight) {
            axisMinimum = 0f
        }
    }

    fun updateData(d: List<Entry>, div: Float) {
        // Clears any highlight first, so the marker does not stay on an entry from the previous
        // data.
        chart.highlightValue(null)
        val dataSets = mutableListOf<ILineDataSet>()
        if (d.isNotEmpty()) {
            val lineDataSet = LineDataSet(d, "")
            lineDataSet.setDrawCircleHole(false)
            lineDataSet.setDrawCircles(true)
            lineDataSet.setDrawValues(false)
            lineDataSet.setDrawHighlightIndicators(false)
            dataSets.add(lineDataSet)
            lineDataSet.setDrawFilled(true)
            lineDataSet.fillDrawable = ContextCompat.getDrawable(context, R.drawable.fade_chart)

            // Short series get one label per gap between points. For example, 4 entries give a
            // label count of 3, and 10 entries give 7.
            chart.xAxis.labelCount = if (d.size < 7) d.size - 1 else 7

            chart.axisLeft.valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(v: Float): String {
                    // div converts raw amounts into the display unit chosen by the caller. For
                    // example, v = 250,000,000 with div = 1,000,000 is formatted from 250.
                    val staxt = toNumberFormat(v / div)
                    return when {
                        // The label is blanked for zero in either decimal style, for a bare "0"
                        // and for any text with a minus sign. Only non-zero positive scaled values
                        // get a label.
                        staxt == "0,00" -> {
                            ""
                        }
                        staxt == "0.00" -> {
                            ""
                        }
                        staxt.contains("-") -> {
                            ""
                        }
                        staxt == "0" -> {
                            ""
                        }
                        else -> {
                            staxt
                        }
                    }
                }
            }
        }
        // When d is empty, dataSets stays empty, so the chart gets a LineData with no sets and the
        // previous line disappears.
        chart.data = LineData(dataSets.toList())
        chart.invalidate()
    }
}
