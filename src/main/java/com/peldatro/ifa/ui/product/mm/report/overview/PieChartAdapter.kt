/*
 * Sets up an MPAndroidChart PieChart once, at construction, as an open arc with no legend, labels
 * or description, and later fills it from a list of PieEntry through updateData. The init block
 * applies all the fixed styling. updateData builds a fresh data set, attaches the top-level
 * formatter and redraws. Percent mode is on, so the formatter receives each slice's share of the
 * total rather than its raw value.
 */
package com.peldatro.ifa.ui.product.mm.report.overview

import android.content.Context
import android.graphics.Color
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry

/**
 * Wraps an existing chart view and styles it in place. Each updateData call replaces whatever data
 * the chart held before.
 */
class PieChartAdapter(private val context: Context, private val chart: PieChart) {

    init {
        init()
    }

    private fun init() {

        // With percent values on, entries of 30 and 10 are drawn as 75 and 25, and those
        // percentages are what reach the formatter.
        chart.setUsePercentValues(true)
        val description = chart.description
        description.isEnabled = false
        chart.dragDecelerationFrictionCoef = 0.95f

        chart.isDrawHoleEnabled = true
        chart.setHoleColor(Color.WHITE)
        chart.setTransparentCircleColor(Color.WHITE)
        chart.setTransparentCircleAlpha(110)
        // Both radii are percentages of the chart radius. Setting them equal at 78 hides the
        // translucent ring behind the hole, which leaves a thin band of slices.
        chart.holeRadius = 78f
        chart.transparentCircleRadius = 78f
        chart.setDrawCenterText(true)

        chart.setEntryLabelTextSize(5f)
        chart.isRotationEnabled = false
        chart.isHighlightPerTapEnabled = true

        chart.setDrawEntryLabels(false)
        chart.animateY(1000, Easing.EaseInOutQuad)
        val legend = chart.legend
        legend.isEnabled = false

        chart.setNoDataText("")

        chart.setExtraBottomOffset(10f)
        chart.setExtraLeftOffset(10f)
        chart.setExtraRightOffset(10f)
        chart.setExtraOffsets(
            3f,  //left
            3f, //top
            3f, //right
            3f //bottom
        )

        // draw the chart as a partial arc
        chart.rotationAngle = 170f
        // Angles run clockwise from the 3 o'clock position. The arc starts at 170° and sweeps 200°
        // to 370° (10°), so it covers the top half and opens downward like a gauge.
        chart.maxAngle = 200f
        chart.isDrawHoleEnabled = true
        // This final hole setting replaces the white colour set above, so the background shows
        // through the centre of the arc.
        chart.setHoleColor(Color.TRANSPARENT)

    }

    fun updateData(entries: List<PieEntry>) {
        // The label is empty because the legend is disabled. The two colours set below are reused
        // in turn when there are more than two entries.
        val pieDataSet = PieDataSet(entries, "")

        // set colors for the slices
        pieDataSet.colors = arrayListOf(Color.parseColor("#61B7FF"),Color.parseColor("#ECAE33"))

        // Leaves a 2 dp gap between adjacent slices.
        pieDataSet.sliceSpace = 2f

        // The value-line settings only take effect because values are placed outside the slices
        // further down.
        pieDataSet.valueLinePart1OffsetPercentage = 80f
        pieDataSet.valueLinePart1Length = 0.2f
        pieDataSet.valueLinePart2Length = 0.4f   // length of the horizontal line

        pieDataSet.setUsingSliceColorAsValueLineColor(true)// True if the line next to the slice is the same color as the slice
        pieDataSet.isAutomaticallyDisableSliceSpacingEnabled
        pieDataSet.yMin
        for (entry in entries) {
            entry.value
        }
        // Draws each value outside its slice, joined to it by a line in the slice's colour.
        pieDataSet.yValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE


        val data = PieData(pieDataSet)

        // Uses the shared top-level formatter, so every value is shown in its percentage text
        // form.
        data.setValueFormatter(formatter)
        data.setValueTextSize(11f)
        chart.data = data
        // Forces a redraw so the new data shows immediately.
        chart.invalidate()
    }
}
