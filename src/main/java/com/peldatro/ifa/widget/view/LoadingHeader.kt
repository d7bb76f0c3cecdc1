/*
 * A centred loading header that shows a spinning progress image, a 20 dp gap and a fixed text
 * label, laid out horizontally. The whole view is built in init, and the spin starts at once and
 * never stops.
 */
package com.peldatro.ifa.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView

import com.scwang.smartrefresh.layout.internal.ArrowDrawable
import com.scwang.smartrefresh.layout.internal.ProgressDrawable
import com.scwang.smartrefresh.layout.util.DensityUtil

class LoadingHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs, 0) {

    private val mHeaderText = TextView(context)

    private val mProgressDrawable = ProgressDrawable()

    private val mArrowView = ImageView(context)

    private val mProgressView = ImageView(context)

    init {
        gravity = Gravity.CENTER
        mProgressView.setImageDrawable(mProgressDrawable)
        mArrowView.setImageDrawable(ArrowDrawable())
        // The progress image is fixed at 20 × 20 dp, with dp2px converting to pixels for the
        // current density.
        addView(
            mProgressView,
            DensityUtil.dp2px(20f),
            DensityUtil.dp2px(20f)
        )
        addView(Space(context), DensityUtil.dp2px(20f), DensityUtil.dp2px(20f))
        addView(
            mHeaderText,
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // Sets a minimum height of 60 dp so the header keeps its height even when its content is
        // shorter.
        minimumHeight = DensityUtil.dp2px(60f)
        mHeaderText.text = "Đang tải dữ liệu"

        // The image rotates about its own centre (0.5 of its width and height), making one full
        // turn every 2000 ms and repeating without end.
        val animation =
            RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        animation.duration = 2000
        animation.repeatCount = Animation.INFINITE
        mProgressView.startAnimation(animation)
    }
}
