// Stand-in for MPAndroidChart (not served by the registry): the easing curves the charts animate with.
package com.github.mikephil.charting.animation

import android.animation.TimeInterpolator

/** Easing curves for chart animations. */
object Easing {
    /** Speeds up through the first half and slows down through the second. */
    @JvmField
    val EaseInOutQuad = EasingFunction { t ->
        if (t < 0.5f) 2f * t * t else 1f - (-2f * t + 2f) * (-2f * t + 2f) / 2f
    }

    /** Maps animation time (0..1) to progress (0..1). */
    fun interface EasingFunction : TimeInterpolator
}
