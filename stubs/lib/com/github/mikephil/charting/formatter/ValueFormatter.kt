// Stand-in for MPAndroidChart (not served by the registry): turns axis and slice values into labels.
package com.github.mikephil.charting.formatter

import com.github.mikephil.charting.data.PieEntry

/** Formats the values a chart draws; pie labels fall back to the plain value text. */
abstract class ValueFormatter {
    open fun getFormattedValue(value: Float): String = value.toString()

    open fun getPieLabel(value: Float, pieEntry: PieEntry): String = getFormattedValue(value)
}
