package com.peldatro.ifa.ui.util.mauutien.utils.swipemenu.swiper;

/**
 * Result of Swiper.checkXY: the scroll position clamped to the menu's range, and whether the
 * swiper is back at its start.
 */
public class Checker {
    public int x;
    public int y;
    public boolean shouldResetSwiper;
}
