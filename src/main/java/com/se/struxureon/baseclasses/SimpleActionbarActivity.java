package com.se.struxureon.baseclasses;

import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.shared.helpers.customtabs.CustomTabActivityHelper;
import com.se.struxureon.views.AuthAwareActivity;
import com.se.struxureon.views.LockableDrawerLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * Activity with a toolbar as action bar, a drawer, a main content frame for BaseFragments and a
 * progress bar that shows while any of its fragments has a request open. The subclass names the
 * views by id.
 */
public abstract class SimpleActionbarActivity<T> extends AuthAwareActivity<T> {

    private Toolbar mainTopToolbar;
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    private final CustomTabActivityHelper tabHelper = new CustomTabActivityHelper();
    private final Set<BaseFragment> loadingFragments = new HashSet<>();

    public abstract int getMainToolbarId();

    public abstract int getIdOfDrawerLayout();

    public abstract int getIdOfMainContentView();

    public abstract int getIdOfProgressBar();

    /**
     * Called by the fragments when they show, so the navigation can mark them.
     */
    protected abstract void updateNavigation(Fragment fragment);

    @Override
    public void onViewCreated(T binding) {
        mainTopToolbar = findViewById(getMainToolbarId());
        useSupportActionBar(mainTopToolbar, false);

        drawerLayout = findViewById(getIdOfDrawerLayout());
        if (drawerLayout != null) {
            drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.open, R.string.close);
            drawerLayout.addDrawerListener(drawerToggle);
        }
        updateProgressBar();
    }

    public Toolbar getMainTopToolbar() {
        return mainTopToolbar;
    }

    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    public ActionBarDrawerToggle getDrawerToggle() {
        return drawerToggle;
    }

    public CustomTabActivityHelper getTabHelper() {
        return tabHelper;
    }

    /**
     * Keeps the drawer from taking touches for the given time, e.g. while a list in it scrolls.
     */
    public void lockDrawerLayout(long millis) {
        if (drawerLayout instanceof LockableDrawerLayout) {
            ((LockableDrawerLayout) drawerLayout).lock(millis);
        }
    }

    /**
     * Makes the fragment the main one: the back stack is cleared and the fragment replaces the
     * content of the main content view.
     */
    public void showMainFragment(BaseFragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (isFinishing() || fragmentManager.isStateSaved()) {
            return;
        }
        fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fragmentManager.beginTransaction()
                .replace(getIdOfMainContentView(), fragment)
                .commit();
    }

    /**
     * The progress bar shows while at least one fragment has a request open.
     */
    void setFragmentLoading(BaseFragment fragment, boolean loading) {
        if (loading) {
            loadingFragments.add(fragment);
        } else {
            loadingFragments.remove(fragment);
        }
        updateProgressBar();
    }

    private void updateProgressBar() {
        View progressBar = findViewById(getIdOfProgressBar());
        if (progressBar != null) {
            progressBar.setVisibility(loadingFragments.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        tabHelper.bindCustomTabsService(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        tabHelper.unbindCustomTabsService(this);
    }
}
