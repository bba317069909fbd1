/*
 * Tracks which of three alarm filters (all, active, cleared) is selected, as state 1, 2 or 3,
 * starting at active. A tap on a radio button logs the choice, stores its number and notifies the
 * registered listener. setFilterState instead changes the state and checks the matching radio
 * button without notifying anyone. The factory wires the buttons from a data binding and can
 * relabel the cleared button first.
 */
package com.se.struxureon.views.handlers;

import android.support.annotation.Nullable;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.databinding.FilterAllActiveClearedBinding;
import com.se.struxureon.interfaces.OnFilterChangedListener;
import com.se.struxureon.logging.ALogger;
import com.se.struxureon.shared.helpers.RunnableParameter;
import com.se.struxureon.shared.helpers.patterns.ViewClickToRunnableParameterAdapter;

public class StatusFilterHandler {
    final RadioGroup filterRadioGroup;
    public final RadioButton allAlarmsButton;
    public final RadioButton activeAlarmsButton;
    public final RadioButton clearedAlarmsButton;
    // 1 = all, 2 = active, 3 = cleared
    int filterState;

    OnFilterChangedListener listener;
    /**
     * Field initializers run before the constructor body, so this callback already exists when the
     * constructor attaches it to the buttons.
     */
    private final RunnableParameter<Integer> afterFilterClicked = new RunnableParameter<Integer>() {
        @Override
        public void run(Integer data) {
            if(data != null){
                if(allAlarmsButton != null && allAlarmsButton.getContext() != null) {
                    // For the active button this logs alarm_overview_filter_2.
                    ALogger.logAction("alarm_overview_filter_" + data);
                }
                filterState = data;
            }
            // The listener stays null until registerListener, so earlier taps only update the
            // state.
            if (listener != null){
                listener.onFilterChanged();
            }
        }
    };


    private StatusFilterHandler(@Nullable final RadioButton allAlarmsButton, @Nullable final RadioButton activeAlarmsButton, @Nullable final RadioButton clearedAlarmsButton, RadioGroup filterRadioGroup) {
        this.allAlarmsButton = allAlarmsButton;
        this.activeAlarmsButton = activeAlarmsButton;
        this.clearedAlarmsButton = clearedAlarmsButton;
        this.filterRadioGroup = filterRadioGroup;

        if(allAlarmsButton != null) {
            allAlarmsButton.setOnClickListener(new ViewClickToRunnableParameterAdapter<>(afterFilterClicked, 1));
        }
        if(activeAlarmsButton != null) {
            activeAlarmsButton.setOnClickListener(new ViewClickToRunnableParameterAdapter<>(afterFilterClicked, 2));
        }
        if(clearedAlarmsButton != null) {
            clearedAlarmsButton.setOnClickListener(new ViewClickToRunnableParameterAdapter<>(afterFilterClicked, 3));
        }

        // Default is active; updateButtonState then checks the matching radio button.
        filterState = 2;
        updateButtonState();
    }
    private void updateButtonState() {
        if(filterRadioGroup != null) {
            // A state outside 1 to 3 leaves the group's checked button unchanged while filterState
            // keeps that value.
            if (filterState == 1) {
                filterRadioGroup.check(R.id.status_filter_all);
            } else if (filterState == 2) {
                filterRadioGroup.check(R.id.status_filter_active);
            } else if (filterState == 3) {
                filterRadioGroup.check(R.id.status_filter_cleared);
            }
        }
    }

    /**
     * Connect the filter buttons in the layout to the handler.
     */
    public static StatusFilterHandler createUsingDatabinding(final FilterAllActiveClearedBinding binding, String clearedStatusLabel) {
        // The label is set before the handler is built, and a null label keeps the layout's own
        // text.
        if(clearedStatusLabel!=null && binding.statusFilterCleared != null){
            binding.statusFilterCleared.setText(clearedStatusLabel);
        }
        return new StatusFilterHandler(binding.statusFilterAll, binding.statusFilterActive, binding.statusFilterCleared, binding.statusFilter);
    }

    public void registerListener(OnFilterChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the last value stored by a tap or by setFilterState, even one outside 1 to 3.
     */
    public int getFilterState() {
        return filterState;
    }

    public void setFilterState(int filterState){
        this.filterState = filterState;
        updateButtonState();
    }
}
