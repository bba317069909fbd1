/*
 * Drives a status filter bar of three toggle buttons (ok, warning, critical) plus a search field.
 * Each tap logs an action name and notifies the registered filter listener, and callers read the
 * selections through the getShow methods. Search changes go straight to the search listener given
 * at construction. setCountersFromData splits a device list by status, writes each group's size
 * onto its button and caches the bad and ok totals, while clearCounters replaces the numbers with
 * dashes. Every button access is null-guarded, so a layout missing any of these views leaves those
 * parts inert.
 */
package com.se.struxureon.views.handlers;

import android.widget.TextView;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.databinding.StatusFilterViewBinding;
import com.se.struxureon.filter.FilterHelper;
import com.se.struxureon.filter.models.DeviceFilterByStatus;
import com.se.struxureon.interfaces.OnFilterChangedListener;
import com.se.struxureon.interfaces.OnSearchChangedListener;
import com.se.struxureon.logging.ALogger;
import com.se.struxureon.server.models.device.DeviceSummary;
import com.se.struxureon.shared.helpers.RunnableParameter;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;
import com.se.struxureon.shared.helpers.patterns.ViewClickToRunnableParameterAdapter;
import com.se.struxureon.widgets.FilterButton;
import com.se.struxureon.widgets.SearchTextView;

public class DeviceFilterHandler {
    private final FilterButton okDeviceButton;
    private final FilterButton warningDeviceButton;
    private final FilterButton criticalDeviceButton;
    private final SearchTextView filterSearchText;

    /**
     * Starts as a no-op so taps before registerListener do nothing instead of failing on null.
     */
    private OnFilterChangedListener listener = new OnFilterChangedListener() {
        @Override
        public void onFilterChanged() {}
    };
    /**
     * Both counts hold 0 until setCountersFromData runs, then keep the last data set's values;
     * clearCounters does not reset them.
     */
    private int lastBadDevices = 0;
    private int okDevicesCount;

    public DeviceFilterHandler(StatusFilterViewBinding binding, OnSearchChangedListener listener) {
        this.okDeviceButton = binding.filterOkWrapper;
        this.warningDeviceButton = binding.filterWarningWrapper;
        this.criticalDeviceButton = binding.filterCriticalWrapper;
        this.filterSearchText = binding.filterSearchText;

        // Runs before the null check below because it has its own guard; it captures each button's
        // currently shown image as its on state.
        setFilterButtonsDrawables();

        if(okDeviceButton == null || warningDeviceButton == null || criticalDeviceButton == null || filterSearchText == null) {
            return;
        }

        // One shared callback serves all three buttons, and each adapter supplies its own action
        // name, e.g. the warning button logs minor_filter_tapped.
        RunnableParameter<String> onFilterClickedWithName = new RunnableParameter<String>() {
            @Override
            public void run(String data) {
                if(data != null && okDeviceButton.getContext() != null) {
                    ALogger.logAction(data);
                }
                // The explicit DeviceFilterHandler.this is needed because the constructor
                // parameter named listener, the search listener, shadows the field here; the field
                // is read at tap time, so a later registerListener takes effect.
                DeviceFilterHandler.this.listener.onFilterChanged();
            }
        };

        okDeviceButton.setOnClickListener(new ViewClickToRunnableParameterAdapter<>(onFilterClickedWithName,"ok_filter_tapped"));
        warningDeviceButton.setOnClickListener(new ViewClickToRunnableParameterAdapter<>(onFilterClickedWithName,"minor_filter_tapped"));
        criticalDeviceButton.setOnClickListener(new ViewClickToRunnableParameterAdapter<>(onFilterClickedWithName,"critical_filter_tapped"));

        // Search changes bypass the filter listener and go to the listener passed into the
        // constructor.
        filterSearchText.setSearchListener(listener);
    }

    //The on drawables are taken from the images currently shown by the buttons; the off drawables are set from resources
    private void setFilterButtonsDrawables(){
        // If any button or its image view is missing, none of the six drawables are set.
        if(okDeviceButton == null || warningDeviceButton == null || criticalDeviceButton == null || okDeviceButton.getImageView() == null || warningDeviceButton.getImageView() == null || criticalDeviceButton.getImageView() == null){
            return;
        }
            okDeviceButton.setOnDrawable(okDeviceButton.getImageView().getDrawable());
            warningDeviceButton.setOnDrawable(warningDeviceButton.getImageView().getDrawable());
            criticalDeviceButton.setOnDrawable(criticalDeviceButton.getImageView().getDrawable());

            okDeviceButton.SetOffDrawableResource(R.mipmap.ic_severity_fixed_bar_inactive);
            warningDeviceButton.SetOffDrawableResource(R.mipmap.ic_severity_warning_bar_inactive);
            criticalDeviceButton.SetOffDrawableResource(R.mipmap.ic_severity_alarm_bar_inactive);
    }

    public void setCountersFromData(NonNullArrayList<DeviceSummary> data) {
        // For example, 5 devices split as 3 ok, 1 warning and 1 critical make the buttons show 3,
        // 1 and 1; the two cached totals come from the helper's own counting methods.
        DeviceFilterByStatus deviceFilterByStatus = FilterHelper.filterDevicesByStatus(data);
        setCounterForStatus(deviceFilterByStatus.getOkDevices(), okDeviceButton);
        setCounterForStatus(deviceFilterByStatus.getWarningDevices(), warningDeviceButton);
        setCounterForStatus(deviceFilterByStatus.getCriticalDevices(), criticalDeviceButton);
        lastBadDevices = deviceFilterByStatus.countBadDevices();
        okDevicesCount = deviceFilterByStatus.countOkDevices();
    }

    private void setCounterForStatus(NonNullArrayList<DeviceSummary> data, FilterButton filterButton) {
        if(filterButton != null) {
            TextView textView = filterButton.getTextView();
            if (textView != null) {
                textView.setText(String.valueOf(data.size()));
            }
        }
    }

    public void registerListener(OnFilterChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Each getter reports false when its button is missing, so that status reads as not selected.
     */
    public boolean getShowOkDevices() {return okDeviceButton != null && okDeviceButton.isActive();    }

    public boolean getShowWarningDevices() {
        return warningDeviceButton != null && warningDeviceButton.isActive();
    }

    public boolean getShowCriticalDevices() {
        return criticalDeviceButton != null && criticalDeviceButton.isActive();
    }

    public int getBadDeviceCount() { return lastBadDevices; }

    public void setShowDevices(boolean showOk, boolean showWarning, boolean showCritical) {
        // All three states are applied together or, if any button is missing, none of them.
        if(okDeviceButton != null && warningDeviceButton != null && criticalDeviceButton != null) {
            okDeviceButton.setActive(showOk);
            warningDeviceButton.setActive(showWarning);
            criticalDeviceButton.setActive(showCritical);
        }
    }


    public void clearCounters() {
        if(okDeviceButton != null && okDeviceButton.getTextView() != null) {
            okDeviceButton.getTextView().setText(R.string.dash);
        }
        if(warningDeviceButton != null && warningDeviceButton.getTextView() != null) {
            warningDeviceButton.getTextView().setText(R.string.dash);
        }
        if(criticalDeviceButton != null && criticalDeviceButton.getTextView() != null) {
            criticalDeviceButton.getTextView().setText(R.string.dash);
        }
    }

    public int getOkDevicesCount(){
        return this.okDevicesCount;
    }

    public void showSearch(String initialSearchString, boolean edit) {
        if(filterSearchText != null){
            filterSearchText.showSearch(initialSearchString, edit);
        }
    }
}
