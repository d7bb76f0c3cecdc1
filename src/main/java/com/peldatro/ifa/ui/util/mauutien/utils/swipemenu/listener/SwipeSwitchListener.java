package com.peldatro.ifa.ui.util.mauutien.utils.swipemenu.listener;

import com.peldatro.ifa.ui.util.mauutien.utils.swipemenu.SwipeMenuLayout;

/**
 * Listener for the open and close transitions of a SwipeMenuLayout; extend
 * SimpleSwipeSwitchListener to implement only some.
 */
public interface SwipeSwitchListener {
    /**
     * Call back when the menu begin closed.
     * */
    void beginMenuClosed(SwipeMenuLayout view);

    /**
     * Call back when the menu begin opened.
     * */
    void beginMenuOpened(SwipeMenuLayout view);

    /**
     * Call back when the menu end opened.
     * */
    void endMenuOpened(SwipeMenuLayout view);

    /**
     * Call back when the menu end closing.
     * */
    void endMenuClosed(SwipeMenuLayout view);
}
