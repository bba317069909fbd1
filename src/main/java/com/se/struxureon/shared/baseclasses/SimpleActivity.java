/*
 * Base activity that tracks one static flag in VisibilityManager, which tells whether a subclass
 * instance is resumed. It uses that flag to drop toasts while no activity is shown. onResume sets
 * the flag and onPause clears it. isApplicationVisible combines the flag with this activity's
 * finishing and destroyed state, and each safeToastShort overload checks it first.
 */
package com.se.struxureon.shared.baseclasses;

import android.os.Build;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.se.struxureon.shared.baseclasses.inner.ViewUtilClass;
import com.se.struxureon.shared.helpers.RunnableNonNullParameter;

public abstract class SimpleActivity extends AppCompatActivity {
    private static Long pauseTime;


    public abstract String getActivityLogName();

    public String getTextFromView(@IdRes int viewId) {
        return ViewUtilClass.getTextFromView(this, viewId);
    }

    public <T extends View> T getViewById(@IdRes int id) throws ClassCastException {
        return ViewUtilClass.getViewById(this, id);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // the back button
        if (item.getItemId() == android.R.id.home) {
            // The home (up) arrow acts as back, and returning true marks the item as consumed so
            // the superclass never handles it.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     *
     * @param toolbar
     * @param includeBackButton if false, do not show the back button
     */
    public void useSupportActionBar(Toolbar toolbar, boolean includeBackButton) {
        setSupportActionBar(toolbar);
        // getSupportActionBar can return null, and with includeBackButton false the bar keeps its
        // default home settings.
        if(getSupportActionBar() != null && includeBackButton) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    /**
     * useSupportActionBar, plus runs afterInit
     * @param toolbar
     * @param includeBackButton if false, do not show the back button
     * @param afterInit - runnable to run with the initialized toolbar
     */
    public void useSupportActionBar(Toolbar toolbar, boolean includeBackButton, RunnableNonNullParameter<Toolbar> afterInit) {
        useSupportActionBar(toolbar, includeBackButton);
        // afterInit runs only after the toolbar has become the action bar, and never for a null
        // toolbar, so its non-null parameter holds.
        if(toolbar != null) afterInit.run(toolbar);
    }

    /**
     * Determine If the Current Activity is the Top Activity and not Stopped.
     */
    public boolean isApplicationVisible() {
        // isDestroyed exists only from API 17, so older devices rely on isFinishing and the shared
        // flag alone.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if(isDestroyed())
                return false;
        }

        return !isFinishing() && VisibilityManager.getVisible();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The flag is static and shared. When one activity opens another, the old one pauses
        // before the new one resumes, so the flag ends up true.
        VisibilityManager.SetVisible(false);
        pauseTime = System.currentTimeMillis();
    }

    @Override
    protected void onResume() {
        super.onResume();
        VisibilityManager.SetVisible(true);
    }

    public void safeToastShort(@StringRes int resToast) {
        if(isApplicationVisible()) {
            Toast toast = Toast.makeText(this, resToast, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    public void safeToastShort(String stringToast) {
        if(isApplicationVisible()) {
            Toast toast = Toast.makeText(this, stringToast, Toast.LENGTH_SHORT);
            toast.show();
        }
    }
    public void safeToastShort(String text, int duration) {
        if (isApplicationVisible()) {
            // LENGTH_SHORT is only a starting value, because setDuration then replaces it with the
            // caller's duration.
            Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
            toast.setDuration(duration);
            toast.show();
        }
    }
}
