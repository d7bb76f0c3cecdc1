// Stand-in for daimajia SwipeLayout (not served by the registry): a FrameLayout whose first child
// (the actions) lies under its last child (the surface); dragging the surface left reveals the
// actions, and on release it settles open or closed and tells its listeners.
package com.daimajia.swipe

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper

class SwipeLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** Told when the surface has settled fully open or fully closed. */
    interface SwipeListener {
        fun onOpen(layout: SwipeLayout?)
        fun onClose(layout: SwipeLayout?)
    }

    private val listeners = mutableListOf<SwipeListener>()
    private var opened = false

    private val surfaceView: View? get() = if (childCount > 0) getChildAt(childCount - 1) else null
    private val bottomView: View? get() = if (childCount > 1) getChildAt(0) else null
    private val dragDistance: Int get() = bottomView?.measuredWidth ?: 0

    private val dragHelper = ViewDragHelper.create(this, 1f, object : ViewDragHelper.Callback() {
        override fun tryCaptureView(child: View, pointerId: Int) = child === surfaceView && dragDistance > 0

        override fun getViewHorizontalDragRange(child: View) = dragDistance

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int) =
            left.coerceIn(-dragDistance, 0)

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int) = child.top

        override fun onViewCaptured(capturedChild: View, activePointerId: Int) {
            // The list must not take the horizontal drag away.
            parent?.requestDisallowInterceptTouchEvent(true)
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            val open = when {
                xvel < 0 -> true
                xvel > 0 -> false
                else -> releasedChild.left < -dragDistance / 2
            }
            dragHelper.settleCapturedViewAt(if (open) -dragDistance else 0, releasedChild.top)
            ViewCompat.postInvalidateOnAnimation(this@SwipeLayout)
        }

        override fun onViewDragStateChanged(state: Int) {
            if (state == ViewDragHelper.STATE_IDLE) settled()
        }
    })

    fun addSwipeListener(listener: SwipeListener) {
        listeners.add(listener)
    }

    /** Slides the surface back over the actions. */
    fun close() {
        val surface = surfaceView ?: return
        if (surface.left == 0) return
        if (dragHelper.smoothSlideViewTo(surface, 0, surface.top)) {
            ViewCompat.postInvalidateOnAnimation(this)
        } else {
            surface.offsetLeftAndRight(-surface.left)
            settled()
        }
    }

    private fun settled() {
        val left = surfaceView?.left ?: return
        if (left == 0 && opened) {
            opened = false
            listeners.toList().forEach { it.onClose(this) }
        } else if (left != 0 && left == -dragDistance && !opened) {
            opened = true
            listeners.toList().forEach { it.onOpen(this) }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The actions sit at the right edge; the surface keeps its open or closed place.
        bottomView?.let { it.layout(width - it.measuredWidth, 0, width, height) }
        surfaceView?.let { if (opened) it.offsetLeftAndRight(-dragDistance - it.left) }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        dragHelper.shouldInterceptTouchEvent(ev)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        dragHelper.processTouchEvent(event)
        return true
    }

    override fun computeScroll() {
        if (dragHelper.continueSettling(true)) ViewCompat.postInvalidateOnAnimation(this)
    }
}
