/*
 * Turns pie slice values into percentage text and drops the decimals when they are zero.
 */
package com.peldatro.ifa.ui.product.mm.report.overview

import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import java.text.DecimalFormat
import kotlin.math.roundToInt

val formatter: ValueFormatter = object : ValueFormatter() {

    override fun getPieLabel(value: Float, pieEntry: PieEntry): String {
        val text = DecimalFormat("###,###,##0.00").format(value) + "%"
        // A value of 25.0 has no fractional part, so it becomes "25%". A value of 12.5 keeps the
        // two-decimal form, "12.50%".
        val result = if (value % 1 == 0f) "${value.roundToInt()}%" else text
        // Catches values that round to zero decimals without being whole: 3.004 formats to
        // "3.00%", which becomes "3%".
        return result.replace(".00", "")
    }

}
