/*
 * Touch handling is split between interception and onTouchEvent. Both record the down point. A
 * move becomes a drag once its horizontal distance passes the touch slop and exceeds the vertical
 * one, and from then on the parent may no longer intercept. During a drag the view scrolls itself,
 * with the swiper limiting x; on release the scroller inherited from SwipeMenuLayout animates to
 * the open or closed position, and computeScroll moves the view along. Without a second child
 * there is no swiper, and each touch method falls back to FrameLayout.
 */
package com.peldatro.ifa.ui.util.mauutien.utils.swipemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.peldatro.ifa.ui.util.mauutien.utils.swipemenu.swiper.RightHorizontalSwiper;
import com.peldatro.ifa.ui.util.mauutien.utils.swipemenu.swiper.Swiper;

/**
 * Row whose first child is the content and whose second child is a menu hidden on the right:
 * dragging left reveals the menu, releasing past half its width opens it, otherwise it closes.
 * A tap on the content while the menu is open closes it; other taps reach the click listener.
 */
public class SwipeHorizontalMenuLayout extends SwipeMenuLayout {
    /**
     * Built from the second child in onFinishInflate and null when that child is missing; every
     * method below checks for null first.
     */
    private Swiper mSwiper;
    private int mDownX;
    private int mDownY;
    /**
     * Last x seen during the gesture; the difference from the new x gives each scroll step.
     */
    private int mLastX;
    private boolean mDragging;

    public SwipeHorizontalMenuLayout(Context context) {
        super(context);
    }

    public SwipeHorizontalMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 1) {
            // The menu is picked up once, at inflation; children added later are not seen.
            mSwiper = new RightHorizontalSwiper(getChildAt(1));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = getMeasuredWidth();
        View content = getChildAt(0);
        if (content != null) {
            content.layout(0, 0, width, content.getMeasuredHeight());
        }
        if (mSwiper != null) {
            View menu = mSwiper.getMenuView();
            // The content fills the width at scroll 0, and the menu sits just past the right edge.
            // For example, with width 400 and a menu of 120, the menu spans 400 to 520 and is
            // fully shown at scrollX 120.
            menu.layout(width, 0, width + menu.getMeasuredWidth(), getMeasuredHeight());
        }
    }

    @Override
    public boolean isMenuOpen() {
        // Openness is judged from the current scroll offset alone, through the swiper.
        return mSwiper != null && mSwiper.isMenuOpened(getScrollX());
    }

    @Override
    public void smoothOpenMenu(int duration) {
        if (mSwiper == null) return;
        mSwiper.autoOpenMenu(mScroller, getScrollX(), duration);
        // Asks for a redraw so that computeScroll starts taking positions from the scroller.
        postInvalidateOnAnimation();
    }

    @Override
    public void smoothCloseMenu(int duration) {
        if (mSwiper == null) return;
        mSwiper.autoCloseMenu(mScroller, getScrollX(), duration);
        postInvalidateOnAnimation();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mSwiper == null) return super.onInterceptTouchEvent(ev);
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = x;
                mDownY = y;
                mDragging = false;
                // While open, a touch on the visible content is taken here so it closes the menu.
                return isMenuOpen() && mSwiper.isClickOnContentView(this, x);
            case MotionEvent.ACTION_MOVE:
                // Once the gesture turns horizontal it is taken from the child, so onTouchEvent
                // receives the rest of it.
                if (startDrag(x, y)) {
                    mLastX = x;
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mSwiper == null) return super.onTouchEvent(ev);
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = x;
                mDownY = y;
                mDragging = false;
                // A new touch stops a running open or close animation and leaves the row where it
                // is.
                if (!mScroller.isFinished()) mScroller.abortAnimation();
                break;
            case MotionEvent.ACTION_MOVE:
                // On the move that starts the drag, the press and any pending click are cancelled.
                if (!mDragging && startDrag(x, y)) {
                    cancelClick(ev);
                }
                if (mDragging) {
                    // A finger moving left makes mLastX - x positive and scrolls toward the menu.
                    // For example, scroll 30, last x 200 and x 180 ask for 50, and checkXY keeps
                    // the result within the swiper's range.
                    scrollTo(mSwiper.checkXY(getScrollX() + mLastX - x, 0).x, 0);
                    mLastX = x;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // Half the menu width decides the outcome: with a 120 px menu, a release at
                    // scroll 61 opens it and a release at 60 closes it.
                    if (getScrollX() > mSwiper.getMenuView().getWidth() / 2) smoothOpenMenu();
                    else smoothCloseMenu();
                    return true;
                }
                if (isMenuOpen() && mSwiper.isClickOnContentView(this, x)) {
                    cancelClick(ev);
                    smoothCloseMenu();
                    return true;
                }
                break;
        }
        // Unhandled events go to the base handler so click listeners still fire, but true is
        // returned in every case so the view keeps receiving the gesture.
        super.onTouchEvent(ev);
        return true;
    }

    private boolean startDrag(int x, int y) {
        int dx = Math.abs(x - mDownX);
        // For example, with a slop of 8, moving 10 right and 3 down starts a drag, while 10 right
        // and 12 down does not.
        if (dx > mScaledTouchSlop && dx > Math.abs(y - mDownY)) {
            mDragging = true;
            // Keeps the parent from taking the gesture while the row is being swiped.
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        }
        return mDragging;
    }

    private void cancelClick(MotionEvent ev) {
        // A copy is sent to the base handler as CANCEL so it drops its press; the copy is then
        // recycled and the original event is left unchanged.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }
}
