package com.peldatro.ifa.common

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Space of the given height under each row of a list; in a grid of spanCount columns the columns
 * are also kept that far apart.
 */
class VerticalSpaceItemDecoration @JvmOverloads constructor(
    private val space: Int,
    private val spanCount: Int = 1
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = space
        if (spanCount > 1) {
            val lp = view.layoutParams as? GridLayoutManager.LayoutParams ?: return
            if (lp.spanSize >= spanCount) return
            val column = lp.spanIndex
            outRect.left = space * column / spanCount
            outRect.right = space - space * (column + 1) / spanCount
        }
    }
}
