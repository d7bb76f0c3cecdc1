// Stand-in for MPAndroidChart (not served by the registry): what a line chart reads from a data set.
package com.github.mikephil.charting.interfaces.datasets

import com.github.mikephil.charting.data.Entry

/** A data set a LineChart can draw. */
interface ILineDataSet {
    val entries: List<Entry>
}
