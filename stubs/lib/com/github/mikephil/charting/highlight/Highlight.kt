// Stand-in for MPAndroidChart (not served by the registry): the entry a touch selected.
package com.github.mikephil.charting.highlight

/** The selected entry's values and the index of its data set. */
class Highlight(val x: Float, val y: Float, val dataSetIndex: Int)
