package com.peldatro.ifa.ui.util.mauutien.utils.swipemenu.listener;

import com.peldatro.ifa.ui.util.mauutien.utils.swipemenu.SwipeMenuLayout;

/**
 * Listener for swipe progress of a SwipeMenuLayout; both callbacks receive the layout and a float
 * fraction.
 */
public interface SwipeFractionListener {
    /**
     * Call back when the menu begin swipe the menu.
     * */
    void beginMenuSwipeFraction(SwipeMenuLayout view, float fractionAnchor);

    /**
     * Call back when the menu end swipe the menu.
     * */
    void endMenuSwipeFraction(SwipeMenuLayout view, float fractionAnchor);
}
