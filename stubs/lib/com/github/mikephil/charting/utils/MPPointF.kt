// Stand-in for MPAndroidChart (not served by the registry): a mutable point in pixels.
package com.github.mikephil.charting.utils

/** A point whose coordinates the caller may change in place. */
class MPPointF(@JvmField var x: Float = 0f, @JvmField var y: Float = 0f)
