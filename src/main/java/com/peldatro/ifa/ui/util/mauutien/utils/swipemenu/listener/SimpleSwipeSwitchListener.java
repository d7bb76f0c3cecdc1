/*
 * No-op implementation of SwipeSwitchListener whose four open and close callbacks do nothing, so a
 * subclass overrides only the ones it needs.
 */
package com.peldatro.ifa.ui.util.mauutien.utils.swipemenu.listener;

import com.peldatro.ifa.ui.util.mauutien.utils.swipemenu.SwipeMenuLayout;

public class SimpleSwipeSwitchListener implements SwipeSwitchListener {
    @Override
    public void beginMenuClosed(SwipeMenuLayout view) {

    }

    @Override
    public void beginMenuOpened(SwipeMenuLayout view) {

    }

    @Override
    public void endMenuOpened(SwipeMenuLayout view) {

    }

    @Override
    public void endMenuClosed(SwipeMenuLayout view) {

    }
}
