// Stand-in for SmartRefreshLayout's ArrowDrawable (not served by the registry): a grey down arrow.
package com.scwang.smartrefresh.layout.internal

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

open class ArrowDrawable : Drawable() {
    protected val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GRAY }

    /**
     * Fills a shaftless triangle over the lower half of the bounds, unlike the library's full
     * arrow.
     */
    override fun draw(canvas: Canvas) {
        val b = bounds
        val path = Path().apply {
            moveTo(b.left.toFloat(), b.exactCenterY())
            lineTo(b.right.toFloat(), b.exactCenterY())
            lineTo(b.exactCenterX(), b.bottom.toFloat())
            close()
        }
        canvas.drawPath(path, paint)
    }

    override fun setAlpha(alpha: Int) { paint.alpha = alpha }
    override fun setColorFilter(colorFilter: ColorFilter?) { paint.colorFilter = colorFilter }
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
