/*
 * Applies BaseFabScroll's scroll decisions to a FloatingActionMenu's menu button, hiding and
 * showing it with animation.
 */
package com.se.struxureon.helpers.fab;

import com.github.clans.fab.FloatingActionMenu;

public class FabMenuHideOnScroll extends BaseFabScroll
{
    private final FloatingActionMenu mFab;

    public FabMenuHideOnScroll(FloatingActionMenu fab)
    {
        mFab = fab;
    }

    @Override
    public void hide()
    {
        mFab.hideMenuButton(true);
    }

    @Override
    public void show()
    {
        mFab.showMenuButton(true);
    }
}
