/*
 * Swiper for a menu on the right edge that measures open and close positions from the menu view's
 * current width. The scroll methods drive an OverScroller between 0 and that width, and checkXY
 * clamps the given x into that range.
 */
package com.peldatro.ifa.ui.util.mauutien.utils.swipemenu.swiper;

import android.view.View;
import android.widget.OverScroller;

public class RightHorizontalSwiper extends Swiper {
    public RightHorizontalSwiper(View menuView) {
        super(-1, menuView);
    }

    @Override
    public boolean isMenuOpened(int x) {
        // The menu counts as open once x reaches the negated product of the menu width and
        // getDirection(); isMenuOpenedNotEqual is the same test with a strict comparison.
        return x >= -getMenuView().getWidth() * getDirection();
    }

    @Override
    public boolean isMenuOpenedNotEqual(int x) {
        return x > -getMenuView().getWidth() * getDirection();
    }

    @Override
    public void autoOpenMenu(OverScroller scroller, int x, int duration) {
            // The scroll starts at |x| and moves by width minus |x|, so it always ends at the menu
            // width; for example, width 200 and x -50 start at 50 and move by 150.
            scroller.startScroll(Math.abs(x), 0, getMenuView().getWidth() - Math.abs(x), 0, duration);
    }

    @Override
    public void autoCloseMenu(OverScroller scroller, int x, int duration) {
            // The scroll starts at -|x| and moves by |x|, so it always ends at 0.
            scroller.startScroll(-Math.abs(x), 0, Math.abs(x), 0, duration);
    }

    @Override
    public Checker checkXY(int x, int y) {
        // The shared mChecker is reused, so the next call overwrites the object this call returns.
        mChecker.x = x;
        mChecker.y = y;
        mChecker.shouldResetSwiper = false;
        // The reset flag is read from the raw x before clamping, so only an exact 0 sets it, and a
        // negative x does not.
        if (mChecker.x == 0) {
            mChecker.shouldResetSwiper = true;
        }
        if (mChecker.x < 0) {
            mChecker.x = 0;
        }
        if (mChecker.x > getMenuView().getWidth()) {
            mChecker.x = getMenuView().getWidth();
        }
        return mChecker;
    }

    @Override
    public boolean isClickOnContentView(View swipeMenuLayout, float x) {
            // The rightmost strip as wide as the menu is not content; for example, a layout 1000
            // wide with a menu 200 wide counts only x below 800 as content.
            return x < swipeMenuLayout.getWidth() - getMenuView().getWidth();
    }
}
