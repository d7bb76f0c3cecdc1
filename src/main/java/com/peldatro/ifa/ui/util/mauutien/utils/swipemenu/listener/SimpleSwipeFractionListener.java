/*
 * No-op implementation of SwipeFractionListener whose two callbacks do nothing, so a subclass
 * overrides only the ones it needs.
 */
package com.peldatro.ifa.ui.util.mauutien.utils.swipemenu.listener;

import com.peldatro.ifa.ui.util.mauutien.utils.swipemenu.SwipeMenuLayout;

public class SimpleSwipeFractionListener implements SwipeFractionListener {
    @Override
    public void beginMenuSwipeFraction(SwipeMenuLayout view, float fractionAnchor) {

    }

    @Override
    public void endMenuSwipeFraction(SwipeMenuLayout view, float fractionAnchor) {

    }
}
