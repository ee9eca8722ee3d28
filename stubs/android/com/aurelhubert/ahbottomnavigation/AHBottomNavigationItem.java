/*
 * Stand-in for AHBottomNavigationItem of AHBottomNavigation (com.aurelhubert:ahbottomnavigation),
 * whose only served build (2.2.0) is built on the old support library, which this AndroidX app can't
 * load. A tab's title and icon. The third argument is the tab's colour for a coloured bar, which
 * this stand-in doesn't draw, so it is not kept.
 */
package com.aurelhubert.ahbottomnavigation;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

public class AHBottomNavigationItem {

    final int titleRes;
    final int drawableRes;

    public AHBottomNavigationItem(@StringRes int titleRes, @DrawableRes int drawableRes, @ColorRes int colorRes) {
        this.titleRes = titleRes;
        this.drawableRes = drawableRes;
    }
}
