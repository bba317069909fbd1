package com.se.struxureon.filter;

import com.se.struxureon.server.models.alarms.Alarm;
import com.se.struxureon.shared.helpers.Func;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;

public class LocaleAlarmsStateFilter extends SimpleFilter<Alarm> {

    // 1 = all alarms, 2 = active alarms only, 3 = inactive alarms only
    private int filterState = 2;
    private boolean showWarnings = true;
    private boolean showCritical = true;
    private int filteredSize;

    @Override
    public NonNullArrayList<Alarm> performFiltering(NonNullArrayList<Alarm> data) {
        NonNullArrayList<Alarm> alarms = Func.flatFilter(data, this::includeAlarm);
        // Size before any transformation passed to performLocaleFilter; set on whichever thread
        // runs the filtering.
        filteredSize = alarms.size();
        return alarms;
    }

    /**
     * Alarms with ok severity are always excluded, whatever the state, and so are warnings or
     * critical alarms that are not shown; any state other than 1, 2 or 3 excludes every alarm.
     */
    private boolean includeAlarm(Alarm alarm) {
        return !alarm.getSeverity().isOk() &&
            (showWarnings || !alarm.getSeverity().isWarning()) &&
            (showCritical || !alarm.getSeverity().isCritical()) &&
            (filterState == 1
                || (filterState == 2 && alarm.isActive())
                || (filterState == 3 && alarm.isInactive()));
    }

    public void setFilterState(int filterState) {
        this.filterState = filterState;
    }

    public void setShownSeverities(boolean showWarnings, boolean showCritical) {
        this.showWarnings = showWarnings;
        this.showCritical = showCritical;
    }

    public int getFilterState() {
        return filterState;
    }

    /**
     * True for states 1 and 2, the states that can include active alarms.
     */
    public boolean showTodaySection() {
        return filterState == 1 || filterState == 2;
    }

    public int getFilteredSize() {
        return filteredSize;
    }
}
