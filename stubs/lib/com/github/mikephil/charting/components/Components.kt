// Stand-in for MPAndroidChart (not served by the registry): the description, legend and axes of a chart.
package com.github.mikephil.charting.components

import android.graphics.Color
import com.github.mikephil.charting.formatter.ValueFormatter

/** A part of a chart that can be turned off, with its text size in sp. */
abstract class ComponentBase {
    var isEnabled = true
    var textSize = 10f
}

/** Text describing the chart. */
class Description : ComponentBase()

/** The key of the data sets' colours. */
class Legend : ComponentBase()

/** An axis: its line, grid lines, labels and the lowest value it shows (NaN = the data's). */
abstract class AxisBase : ComponentBase() {
    var axisLineColor = Color.GRAY
    var gridColor = Color.LTGRAY
    var labelCount = 6
    var axisMinimum = Float.NaN
    var valueFormatter: ValueFormatter? = null
    internal var drawGridLines = true
    internal var drawAxisLine = true
    internal var drawLabels = true

    fun setDrawGridLines(enabled: Boolean) { drawGridLines = enabled }
    fun setDrawAxisLine(enabled: Boolean) { drawAxisLine = enabled }
    fun setDrawLabels(enabled: Boolean) { drawLabels = enabled }

    fun label(value: Float): String = valueFormatter?.getFormattedValue(value) ?: value.toString()
}

/** The horizontal axis, drawn at the top or the bottom. */
class XAxis : AxisBase() {
    enum class XAxisPosition { TOP, BOTTOM }

    var position = XAxisPosition.TOP
}

/** A vertical axis, with an optional line at zero. */
class YAxis : AxisBase() {
    var zeroLineColor = Color.GRAY
    internal var drawZeroLine = false

    fun setDrawZeroLine(enabled: Boolean) { drawZeroLine = enabled }
}
