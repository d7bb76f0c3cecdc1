package com.peldatro.ifa.widget.waterfall

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Toolbar area (a vertical LinearLayout unless the layout sets an orientation) that lifts with an
 * elevation as its lists scroll away from the top and lies flat again at the top.
 */
class WaterfallToolbar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    private var initialElevation = 0f
    private val finalElevation = 6 * density
    /** Scroll distance over which the elevation grows to its full value. */
    private val scrollFinalPosition = 12 * density
    private val recyclerViews = mutableListOf<RecyclerView>()

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            adjustElevation(recyclerView.computeVerticalScrollOffset())
        }
    }

    init {
        if (attrs?.getAttributeValue(ANDROID_NS, "orientation") == null) orientation = VERTICAL
        ViewCompat.setElevation(this, initialElevation)
    }

    /** Follows the list's scroll position; null is ignored. */
    fun addRecyclerView(recyclerView: RecyclerView?) {
        if (recyclerView == null || recyclerViews.contains(recyclerView)) return
        recyclerViews.add(recyclerView)
        recyclerView.addOnScrollListener(scrollListener)
    }

    /** Elevation in pixels while the lists are at the top. */
    fun setInitialElevation(elevation: Int) {
        initialElevation = elevation.toFloat()
        ViewCompat.setElevation(this, initialElevation)
    }

    /** Lies flat again, as when the lists are at the top. */
    fun reset() {
        ViewCompat.setElevation(this, initialElevation)
    }

    private fun adjustElevation(scrollOffset: Int) {
        val fraction = (scrollOffset / scrollFinalPosition).coerceIn(0f, 1f)
        ViewCompat.setElevation(this, initialElevation + (finalElevation - initialElevation) * fraction)
    }

    companion object {
        private const val ANDROID_NS = "http://schemas.android.com/apk/res/android"
    }
}
