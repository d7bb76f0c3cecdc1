// Stand-in for SmartRefreshLayout's ProgressDrawable (not served by the registry): a grey ring
// with a gap, which the caller rotates.
package com.scwang.smartrefresh.layout.internal

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

class ProgressDrawable : ArrowDrawable() {
    override fun draw(canvas: Canvas) {
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = bounds.width() / 8f
        val inset = paint.strokeWidth / 2
        val oval = RectF(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset)
        canvas.drawArc(oval, 0f, 300f, false, paint)
    }
}
