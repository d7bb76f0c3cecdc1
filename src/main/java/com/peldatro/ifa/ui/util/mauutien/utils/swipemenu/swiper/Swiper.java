package com.peldatro.ifa.ui.util.mauutien.utils.swipemenu.swiper;

import android.view.View;
import android.widget.OverScroller;

/**
 * Geometry of one swipe menu: which side it opens on (direction) and how far (the menu view's
 * width); the layout asks it whether the menu is open, where to scroll and what a tap hit.
 */
public abstract class Swiper {
    private final int direction;
    private final View menuView;
    protected final Checker mChecker = new Checker();

    public Swiper(int direction, View menuView) {
        this.direction = direction;
        this.menuView = menuView;
    }

    public abstract boolean isMenuOpened(int x);

    public abstract boolean isMenuOpenedNotEqual(int x);

    public abstract void autoOpenMenu(OverScroller scroller, int x, int duration);

    public abstract void autoCloseMenu(OverScroller scroller, int x, int duration);

    public abstract Checker checkXY(int x, int y);

    public abstract boolean isClickOnContentView(View swipeMenuLayout, float x);

    public View getMenuView() {
        return menuView;
    }

    public int getDirection() {
        return direction;
    }
}
