// Stand-in for daimajia SimpleSwipeListener (not served by the registry): a SwipeLayout listener
// that does nothing, for subclasses to override what they need.
package com.daimajia.swipe

open class SimpleSwipeListener : SwipeLayout.SwipeListener {
    override fun onOpen(layout: SwipeLayout?) {}

    override fun onClose(layout: SwipeLayout?) {}
}
