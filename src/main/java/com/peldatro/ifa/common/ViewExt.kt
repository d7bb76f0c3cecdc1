package com.peldatro.ifa.common

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.ImageView

/**
 * Expanding and collapsing parts of list rows: the view grows to its full height or shrinks away,
 * and the arrow turns to match.
 */
private const val DURATION = 200L

/** Shows the view growing to its height and turns the arrow up. */
fun View.expand(arrow: ImageView) {
    expandEx {}
    arrow.animate().rotation(180f).setDuration(DURATION).start()
}

/** Hides the view shrinking away and turns the arrow back down. */
fun View.collapse(arrow: ImageView) {
    collapseEx {}
    arrow.animate().rotation(0f).setDuration(DURATION).start()
}

/** Shows the view growing to its height; onEnd runs when it is fully shown. */
fun View.expandEx(onEnd: () -> Unit) {
    val parentWidth = (parent as? View)?.width ?: 0
    val widthSpec = if (parentWidth > 0) View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY)
    else View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
    val target = measuredHeight
    layoutParams.height = 1
    visibility = View.VISIBLE
    animateHeight(1, target) {
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        requestLayout()
        onEnd()
    }
}

/** Hides the view shrinking away; onEnd runs once it is gone. */
fun View.collapseEx(onEnd: () -> Unit) {
    animateHeight(measuredHeight, 0) {
        visibility = View.GONE
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        requestLayout()
        onEnd()
    }
}

private fun View.animateHeight(from: Int, to: Int, onEnd: () -> Unit) {
    val view = this
    val animation = object : Animation() {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            view.layoutParams.height = if (interpolatedTime >= 1f) to else from + ((to - from) * interpolatedTime).toInt()
            view.requestLayout()
        }

        override fun willChangeBounds() = true
    }
    animation.duration = DURATION
    animation.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {}
        override fun onAnimationRepeat(animation: Animation) {}
        override fun onAnimationEnd(animation: Animation) = onEnd()
    })
    startAnimation(animation)
}
