package com.peldatro.ifa.widget.recyclerview.decoration

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a header above the first row of each group of a vertical list, and keeps the header of the
 * top group pinned at the top until the next group's header pushes it away.
 */
class StickyHeaderDecoration(adapter: StickyHeaderAdapter<*>) : RecyclerView.ItemDecoration() {

    @Suppress("UNCHECKED_CAST")
    private val adapter = adapter as StickyHeaderAdapter<RecyclerView.ViewHolder>
    private val headers = HashMap<Long, RecyclerView.ViewHolder>()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position != RecyclerView.NO_POSITION && startsGroup(position)) {
            outRect.top = header(parent, position).itemView.height
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        var previousId = NO_HEADER
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) continue
            val headerId = adapter.getHeaderId(position)
            if (headerId == previousId) continue
            previousId = headerId
            // The first visible row draws its group's header even mid-group: that is the pinned one.
            if (i != 0 && !startsGroup(position)) continue
            val header = header(parent, position).itemView
            var top = if (i == 0) maxOf(0, child.top - header.height) else child.top - header.height
            if (i == 0) top = pushedUp(parent, headerId, header.height, top)
            c.save()
            c.translate(child.left.toFloat(), top.toFloat())
            header.draw(c)
            c.restore()
        }
    }

    /** Lets the next group's header push the pinned header up. */
    private fun pushedUp(parent: RecyclerView, headerId: Long, height: Int, top: Int): Int {
        for (i in 1 until parent.childCount) {
            val next = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(next)
            if (position == RecyclerView.NO_POSITION || adapter.getHeaderId(position) == headerId) continue
            val nextHeaderTop = next.top - header(parent, position).itemView.height
            return if (nextHeaderTop < top + height) nextHeaderTop - height else top
        }
        return top
    }

    private fun startsGroup(position: Int): Boolean =
        position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1)

    /** The header of the position's group, laid out to the list's width. */
    private fun header(parent: RecyclerView, position: Int): RecyclerView.ViewHolder {
        val headerId = adapter.getHeaderId(position)
        val holder = headers.getOrPut(headerId) { adapter.onCreateHeaderViewHolder(parent) }
        adapter.onBindHeaderViewHolder(holder, position)
        val view = holder.itemView
        // Before the list is laid out its width is 0: the header then takes its own width.
        val widthSpec = if (parent.width > 0) View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        else View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val lp = view.layoutParams
        val heightSpec = ViewGroup.getChildMeasureSpec(
            View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED),
            parent.paddingTop + parent.paddingBottom, lp?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT
        )
        view.measure(widthSpec, heightSpec)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        return holder
    }

    companion object {
        private const val NO_HEADER = Long.MIN_VALUE
    }
}
