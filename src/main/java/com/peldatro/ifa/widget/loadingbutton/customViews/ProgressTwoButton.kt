/*
 * A RelativeLayout that stacks a horizontal pair of white-text labels under a
 * CircularProgressButton and cross-fades between the two. init builds both children, hides the
 * progress button 300 ms later, and starts in EXPANDED. collapsed() fades the labels out and the
 * progress button in and starts its animation. expanded() does the reverse and calls
 * revertAnimation. Both methods read the shared state field: each one runs only from its matching
 * resting state, and otherwise reposts itself every 300 ms until that state is reached.
 */
package com.peldatro.ifa.widget.loadingbutton.customViews

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListener

import com.peldatro.ifa.R

class ProgressTwoButton : RelativeLayout {
    lateinit var btnLeft:TextView
    lateinit var btnRight:TextView
    lateinit var btnLayout:LinearLayout
    lateinit var btnProgress:CircularProgressButton
    /**
     * EXPANDED while the labels show, PROGRESSING while a fade runs, and COLLAPSED once only the
     * progress button shows. collapsed and expanded check it to decide whether to animate now or
     * retry later.
     */
    lateinit var state :State



    constructor(context: Context) : super(context){
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr ){
        init()
    }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes){
        init()
    }

    /**
     * Each of the four constructors calls this, so the children exist however the view is inflated
     * or created.
     */
    private fun init() {
        btnRight = TextView( context )
        btnLeft = TextView( context )
        btnLayout = LinearLayout( context )
        btnProgress = CircularProgressButton( context )
        // Dimensions come back in pixels as Float and are truncated to Int, because layout params
        // and margins take whole pixels.
        val margin = context.resources.getDimension(R.dimen._8sdp).toInt()

        val width = context.resources.getDimension(R.dimen._110sdp).toInt()
        val height = context.resources.getDimension(R.dimen._35sdp).toInt()

        val linearLayoutParam:LayoutParams = LayoutParams( LayoutParams.MATCH_PARENT,  LayoutParams.WRAP_CONTENT)
        linearLayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
        linearLayoutParam.setMargins(margin, margin, margin, margin)

        btnLayout.orientation = LinearLayout.HORIZONTAL
        // Both labels start at the same base width and have weight 1 inside a MATCH_PARENT row, so
        // any spare width is split equally between them.
        val leftTextParam:LinearLayout.LayoutParams = LinearLayout.LayoutParams( width, height)
        leftTextParam.setMargins(0, 0, margin, 0)
        leftTextParam.weight = 1F

        val rightTextParam:LinearLayout.LayoutParams = LinearLayout.LayoutParams( width, height)
        rightTextParam.setMargins(0, 0, margin, 0)
        rightTextParam.weight = 1F

        btnLeft.gravity = Gravity.CENTER
        btnLeft.setTextColor(Color.WHITE);
        btnLeft.textSize = 18F

        btnRight.gravity = Gravity.CENTER
        btnRight.setTextColor(Color.WHITE);
        btnRight.textSize = 18F


        btnLayout.addView(btnLeft, leftTextParam)
        btnLayout.addView(btnRight, rightTextParam)
        val relativeLayoutParams:LayoutParams = LayoutParams( LayoutParams.MATCH_PARENT,  LayoutParams.WRAP_CONTENT)
        relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
        relativeLayoutParams.setMargins(margin, margin, margin, margin)
        // btnLayout is added before btnProgress, so the progress button is drawn on top when both
        // are visible.
        addView(btnLayout, linearLayoutParam)


        btnProgress.setSpinningBarColor( Color.parseColor("#FFFFFF"))
        btnProgress.setSpinningBarWidth(context.resources.getDimension(R.dimen._4sdp))
        btnProgress.setBackgroundColor(Color.parseColor("#33B6FF"))
        btnProgress.setInitialCorner(context.resources.getDimension(R.dimen._50sdp))
        addView(btnProgress,relativeLayoutParams)
        // The progress button is laid out first and then set to GONE after 300 ms. collapsed later
        // makes it VISIBLE again.
        Handler().postDelayed(object:Runnable{
            override fun run() {
                btnProgress.visibility = View.GONE
                }
        },300)
        state = State.EXPANDED


    }

    fun collapsed(){
        if(state == State.EXPANDED) {
        // Both fades here last 150 ms, so the progress button appears as the labels disappear.
        ViewCompat.animate(btnProgress).alpha(1F).setDuration(150).start()
        ViewCompat.animate(btnLayout).alpha(0F).setDuration(150)
            .setListener(object: ViewPropertyAnimatorListener {
                override fun onAnimationStart(view: View) {
                    // Setting PROGRESSING at the start makes any expanded() call made during the
                    // fade defer itself until this fade ends.
                    state = State.PROGRESSING
                    btnProgress.visibility = View.VISIBLE
                    btnProgress.startAnimation()
                }

                override fun onAnimationEnd(view: View) {
                    // INVISIBLE rather than GONE keeps btnLayout's space in the layout while only
                    // the progress button is visible.
                    btnLayout.visibility = View.INVISIBLE
                    state = State.COLLAPSED
                }

                override fun onAnimationCancel(view: View) {
                }
            }).start()
        }
        else{
            // Not expanded yet (e.g. a transition is running): retry later
            Handler().postDelayed(object:Runnable{
                override fun run() {
                    collapsed()
                }
            },300)
        }
    }

    fun expanded(){
        if(state == State.COLLAPSED) {
            // This reverse cross-fade runs for 200 ms, longer than the 150 ms collapse.
            ViewCompat.animate(btnProgress).alpha(0F).setDuration(200).start()
            ViewCompat.animate(btnLayout).alpha(1F).setDuration(200)
                .setListener(object: ViewPropertyAnimatorListener {
                    override fun onAnimationStart(view: View) {
                        state = State.PROGRESSING
                        btnLayout.visibility = View.VISIBLE
                        btnProgress.revertAnimation()
                    }

                    override fun onAnimationEnd(view: View) {
                        // The progress button ends INVISIBLE here, not GONE as after init, so it
                        // keeps its layout space.
                        btnProgress.visibility = View.INVISIBLE
                        state = State.EXPANDED
                    }

                    override fun onAnimationCancel(view: View) {
                    }
                }).start()
        }
        else{
            // Not collapsed yet (e.g. a transition is running): retry later
            Handler().postDelayed(object:Runnable{
                override fun run() {
                    expanded()
                }
            },300)
        }
    }


}
