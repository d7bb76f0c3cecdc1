// Stand-in for MPAndroidChart (not served by the registry): data sets and the data objects charts hold.
package com.github.mikephil.charting.data

import android.graphics.Color
import android.graphics.drawable.Drawable
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet

/** Entries with a label and the bounds of their y values. */
abstract class DataSet<T : Entry>(val entries: List<T>, val label: String) {
    val yMin: Float get() = entries.minOfOrNull { it.y } ?: 0f
    val yMax: Float get() = entries.maxOfOrNull { it.y } ?: 0f
}

/** A line: drawn with optional circles on its points and an optional fill below it. */
class LineDataSet(entries: List<Entry>, label: String) : DataSet<Entry>(entries, label), ILineDataSet {
    var color: Int = Color.parseColor("#2F80ED")
    var fillDrawable: Drawable? = null
    internal var drawCircles = true
    internal var drawCircleHole = true
    internal var drawValues = true
    internal var drawHighlightIndicators = true
    internal var drawFilled = false

    fun setDrawCircles(enabled: Boolean) { drawCircles = enabled }
    fun setDrawCircleHole(enabled: Boolean) { drawCircleHole = enabled }
    fun setDrawValues(enabled: Boolean) { drawValues = enabled }
    fun setDrawHighlightIndicators(enabled: Boolean) { drawHighlightIndicators = enabled }
    fun setDrawFilled(enabled: Boolean) { drawFilled = enabled }
}

/** Pie slices with their colours, spacing and where their value labels go. */
class PieDataSet(entries: List<PieEntry>, label: String) : DataSet<PieEntry>(entries, label) {
    enum class ValuePosition { INSIDE_SLICE, OUTSIDE_SLICE }

    var colors: List<Int> = listOf(Color.parseColor("#61B7FF"))
    /** Gap between slices, in dp. */
    var sliceSpace = 0f
    var valueLinePart1OffsetPercentage = 75f
    var valueLinePart1Length = 0.3f
    var valueLinePart2Length = 0.4f
    var yValuePosition = ValuePosition.INSIDE_SLICE
    var isAutomaticallyDisableSliceSpacingEnabled = false
    internal var usingSliceColorAsValueLineColor = false

    fun setUsingSliceColorAsValueLineColor(enabled: Boolean) { usingSliceColorAsValueLineColor = enabled }
}

/** The lines a LineChart draws. */
class LineData(val dataSets: List<ILineDataSet>)

/** The slices a PieChart draws, with the formatter and size of their value labels. */
class PieData(val dataSet: PieDataSet) {
    internal var valueFormatter: ValueFormatter? = null
    internal var valueTextSize = 13f

    fun setValueFormatter(formatter: ValueFormatter) { valueFormatter = formatter }
    fun setValueTextSize(size: Float) { valueTextSize = size }
}
