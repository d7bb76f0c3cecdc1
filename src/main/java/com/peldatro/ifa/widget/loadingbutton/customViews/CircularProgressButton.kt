package com.peldatro.ifa.widget.loadingbutton.customViews

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatButton

/** Phase of a button that turns into a progress spinner. */
enum class State { EXPANDED, PROGRESSING, COLLAPSED }

/**
 * Button that turns into a spinning ring while its work runs (startAnimation) and back into the
 * button with its text (revertAnimation).
 */
class CircularProgressButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {

    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 4 * resources.displayMetrics.density
    }
    private val shape = GradientDrawable()
    private var savedText: CharSequence? = null
    private var spinning = false
    private var sweepStart = 0f
    private val spinner = ValueAnimator.ofFloat(0f, 360f).apply {
        duration = 1000
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener {
            sweepStart = it.animatedValue as Float
            invalidate()
        }
    }

    fun setSpinningBarColor(color: Int) {
        barPaint.color = color
    }

    fun setSpinningBarWidth(width: Float) {
        barPaint.strokeWidth = width
    }

    /** Corner radius of the button's background, in pixels. */
    fun setInitialCorner(corner: Float) {
        shape.cornerRadius = corner
        background = shape
    }

    override fun setBackgroundColor(color: Int) {
        shape.setColor(color)
        background = shape
    }

    /** Hides the text and spins; onAnimationEnd runs once the spinner shows. */
    fun startAnimation(onAnimationEnd: () -> Unit = {}) {
        if (!spinning) {
            spinning = true
            isClickable = false
            savedText = text
            text = ""
            spinner.start()
        }
        onAnimationEnd()
    }

    /** Stops spinning and shows the text again; onAnimationEnd runs once the button is back. */
    fun revertAnimation(onAnimationEnd: () -> Unit = {}) {
        if (spinning) {
            spinning = false
            spinner.cancel()
            text = savedText
            isClickable = true
        }
        onAnimationEnd()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!spinning) return
        val size = minOf(width, height) - barPaint.strokeWidth * 2 - paddingTop - paddingBottom
        val cx = width / 2f
        val cy = height / 2f
        val r = maxOf(size, barPaint.strokeWidth) / 2f
        canvas.drawArc(RectF(cx - r, cy - r, cx + r, cy + r), sweepStart, 270f, false, barPaint)
    }

    override fun onDetachedFromWindow() {
        spinner.cancel()
        super.onDetachedFromWindow()
    }
}
