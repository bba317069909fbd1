/*
 * Applies BaseFabScroll's scroll decisions to a single FloatingActionButton, hiding and showing it
 * with animation.
 */
package com.se.struxureon.helpers.fab;

import com.github.clans.fab.FloatingActionButton;

public class FabHideOnScroll extends BaseFabScroll
{
    private final FloatingActionButton mFab;

    public FabHideOnScroll(FloatingActionButton fab)
    {
        mFab = fab;
    }

    @Override
    public void hide()
    {
        mFab.hide(true);
    }

    @Override
    public void show()
    {
        mFab.show(true);
    }
}
