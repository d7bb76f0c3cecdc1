package com.peldatro.ifa.ui.util.mauutien.utils.swipemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.OverScroller;

/**
 * Base of the swipe-to-reveal rows: keeps the scroller and touch slop; subclasses lay out the
 * content and menu and move between them.
 */
public abstract class SwipeMenuLayout extends FrameLayout {
    public static final int DEFAULT_SCROLLER_DURATION = 250;

    protected final int mScaledTouchSlop;
    protected final OverScroller mScroller;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaledTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScroller = new OverScroller(context);
    }

    public abstract boolean isMenuOpen();

    public abstract void smoothOpenMenu(int duration);

    public abstract void smoothCloseMenu(int duration);

    public void smoothOpenMenu() {
        smoothOpenMenu(DEFAULT_SCROLLER_DURATION);
    }

    public void smoothCloseMenu() {
        smoothCloseMenu(DEFAULT_SCROLLER_DURATION);
    }

    @Override
    public void computeScroll() {
        // Open runs the scroller over positive x, close over negative x up to 0: |x| is the
        // scroll position in both cases.
        if (mScroller.computeScrollOffset()) {
            scrollTo(Math.abs(mScroller.getCurrX()), 0);
            postInvalidateOnAnimation();
        }
    }
}
