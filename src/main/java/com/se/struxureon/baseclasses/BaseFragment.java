package com.se.struxureon.baseclasses;

import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.logging.ALogger;
import com.se.struxureon.server.RequestType;
import com.se.struxureon.shared.baseclasses.SimpleActivity;
import com.se.struxureon.shared.baseclasses.inner.ViewUtilClass;
import com.se.struxureon.views.MainActivity;

import java.util.EnumSet;

/**
 * Base of the fragments shown in MainActivity (and SettingsActivity). It keeps the fragment's
 * running requests, so the host's progress bar shows while any of them is open, and gives the
 * fragments safe access to the host's toolbar, toasts and main content frame.
 */
public abstract class BaseFragment extends Fragment implements BaseView {

    private final EnumSet<RequestType> loadingRequests = EnumSet.noneOf(RequestType.class);

    /**
     * The fragment's place in the app, sent with feedback.
     */
    public abstract String getApplicationPath();

    public abstract void forceReloadData();

    @Override
    public void addLoadingRequest(RequestType requestType) {
        loadingRequests.add(requestType);
        updateLoadingIndicator();
    }

    @Override
    public void removeLoadingRequest(RequestType requestType) {
        loadingRequests.remove(requestType);
        updateLoadingIndicator();
    }

    private void updateLoadingIndicator() {
        if (getActivity() instanceof SimpleActionbarActivity) {
            ((SimpleActionbarActivity<?>) getActivity()).setFragmentLoading(this, !loadingRequests.isEmpty());
        }
    }

    @Override
    public void onDetach() {
        // Requests still open when the fragment leaves no longer hold the progress bar.
        loadingRequests.clear();
        updateLoadingIndicator();
        super.onDetach();
    }

    /**
     * True while the fragment is added, has its view and its activity is not finishing.
     */
    @Override
    public boolean isUIAccessible() {
        FragmentActivity activity = getActivity();
        return activity != null && !activity.isFinishing() && isAdded() && getView() != null;
    }

    /**
     * Null when the fragment is detached or hosted by another activity.
     */
    public MainActivity getMainActivity() {
        return getActivity() instanceof MainActivity ? (MainActivity) getActivity() : null;
    }

    public Toolbar getToolbar() {
        MainActivity mainActivity = getMainActivity();
        return mainActivity != null ? mainActivity.getMainTopToolbar() : null;
    }

    public <T extends View> T getViewById(View root, @IdRes int id) {
        return ViewUtilClass.getViewById(root, id);
    }

    /**
     * The frame of the host activity that pushMainFragment fills.
     */
    protected int getContentFrameId() {
        return R.id.content_frame;
    }

    /**
     * Shows the fragment in the host's main content frame, on the back stack, so back returns
     * here.
     */
    public void pushMainFragment(Fragment fragment) {
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.getSupportFragmentManager().isStateSaved()) {
            return;
        }
        activity.getSupportFragmentManager().beginTransaction()
                .replace(getContentFrameId(), fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Puts the fragment into a container of this fragment's view and returns it.
     */
    public <F extends Fragment> F replaceChildFragmentFluent(@IdRes int containerId, F fragment) {
        getChildFragmentManager().beginTransaction().replace(containerId, fragment).commit();
        return fragment;
    }

    public void safeToastShort(@StringRes int resToast) {
        if (isAdded() && getActivity() instanceof SimpleActivity) {
            ((SimpleActivity) getActivity()).safeToastShort(resToast);
        }
    }

    public void safeToastShort(String stringToast) {
        if (isAdded() && getActivity() instanceof SimpleActivity) {
            ((SimpleActivity) getActivity()).safeToastShort(stringToast);
        }
    }

    /**
     * Sets the title of the host's action bar and logs the screen as shown.
     */
    public void setToolbarTitle(String title, String screenName) {
        if (getActivity() instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(title);
            }
        }
        ALogger.logScreenAppearing(screenName);
    }

    /**
     * Goes back to the previous fragment, if the host can still change its fragments.
     */
    public void safeBack() {
        FragmentManager fragmentManager = getFragmentManager();
        if (isAdded() && fragmentManager != null && !fragmentManager.isStateSaved()) {
            fragmentManager.popBackStack();
        }
    }

    /**
     * Shows the location type's icon as the toolbar's navigation icon; a tap on it or on the
     * toolbar runs onClick.
     */
    public void setNavigationIcon(int locationType, Runnable onClick) {
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setNavigationIcon(locationType);
            toolbar.setNavigationOnClickListener(v -> onClick.run());
            toolbar.setOnClickListener(v -> onClick.run());
        }
    }

    public void clearNavigationIcon() {
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setNavigationIcon(null);
            toolbar.setNavigationOnClickListener(null);
        }
    }
}
