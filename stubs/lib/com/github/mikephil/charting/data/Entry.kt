// Stand-in for MPAndroidChart (not served by the registry): the points and slices charts draw.
package com.github.mikephil.charting.data

/** One point: x, y and the caller's own object for it. */
open class Entry(var x: Float = 0f, var y: Float = 0f, var data: Any? = null)

/** One pie slice; its value is the entry's y. */
class PieEntry(value: Float, data: Any? = null) : Entry(0f, value, data) {
    val value: Float get() = y
}
