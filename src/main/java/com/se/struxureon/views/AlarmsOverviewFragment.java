/*
 * Shows a filterable, searchable list of alarms, either for all devices through a shared
 * service-layer listener or for one device through a one-off callback. onActivityCreated builds
 * the adapter, takes the filter state from the arguments bundle, wires up search and
 * swipe-refresh, and then posts the first load. reloadData starts each load, and its results reach
 * the listener, which hands them to setListData. setListData runs the locale filter, refreshes the
 * adapter, restores the saved list state and reapplies the search query. The filter state is
 * written back into the arguments before an alarm's details open, so setFilterFromBundle can
 * restore it later.
 */
package com.se.struxureon.views;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import com.github.clans.fab.FloatingActionButton;
import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.adapters.AlarmAdapter;
import com.se.struxureon.baseclasses.BaseFragment;
import com.se.struxureon.baseclasses.BaseFragmentDatabinding;
import com.se.struxureon.databinding.AlarmsOverviewViewBinding;
import com.se.struxureon.filter.LocaleAlarmsStateFilter;
import com.se.struxureon.helpers.CallbackToListener;
import com.se.struxureon.interfaces.OnFilterChangedListener;
import com.se.struxureon.server.RequestType;
import com.se.struxureon.server.ServiceLayer;
import com.se.struxureon.server.models.alarms.Alarm;
import com.se.struxureon.shared.baseclasses.ServiceFragmentListener;
import com.se.struxureon.shared.baseclasses.ServiceFragmentListenerLambda;
import com.se.struxureon.shared.helpers.NullHelper;
import com.se.struxureon.shared.helpers.RunnableNonNullParameter;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;
import com.se.struxureon.shared.helpers.view.ListStateHandler;
import com.se.struxureon.views.devices.DeviceCardDetailsFragment;
import com.se.struxureon.views.handlers.StatusFilterHandler;
import com.se.struxureon.widgets.SearchAbleStickHeaderListWithSmiley;

public class AlarmsOverviewFragment extends BaseFragmentDatabinding<AlarmsOverviewViewBinding> {

    /**
     * Static, so the last search text is shared by every instance and is reopened by showSearch in
     * onActivityCreated; an empty string means no search is active.
     */
    private static String queryString = "";

    /**
     * Holds the filter state and the shown severities; setListData runs all incoming alarms
     * through it before the adapter sees them.
     */
    private final LocaleAlarmsStateFilter alarmFilter = new LocaleAlarmsStateFilter();

    /**
     * Saves the list state in onPause and reapplies it after each data refresh; a forced reload
     * resets it.
     */
    private final ListStateHandler listHelper = new ListStateHandler();
    /**
     * Device to show alarms for; null shows all alarms
     **/
    private String deviceId;
    /**
     * Adapter used to show alarm-states
     */
    private AlarmAdapter adapter;
    /**
     * Handler for on-off button and status color
     */
    private StatusFilterHandler alarmFilterHandler;

    /**
     * Navigation click-callback. Shows DeviceCardDetailsFragment
     */
    private final RunnableNonNullParameter<Alarm> deviceClicked = (alarm) -> {
        // Alarms without a device id cannot open device details, so a short toast is shown
        // instead.
        if (alarm.getDeviceId() != null) {
            BaseFragment toAdd = DeviceCardDetailsFragment.createFragmentForDeviceId(alarm.getDeviceId());
            pushMainFragment(toAdd);
        } else {
            safeToastShort(R.string.no_device);
        }
    };

    /**
     * The severity flags are read back in setFilterFromBundle; when they are missing there, both
     * default to true.
     */
    public static Fragment createWithFilterSet(boolean showWarnings, boolean showCritical, Context context) {
        // No "DATA" key is set, so deviceId stays null and the alarms of all devices are shown.
        Bundle b = new Bundle();
        b.putBoolean("SHOW_OK", false);
        b.putBoolean("SHOW_WARNING", showWarnings);
        b.putBoolean("SHOW_CRITICAL", showCritical);

        AlarmsOverviewFragment frag = new AlarmsOverviewFragment();
        frag.setArguments(b);
        return frag;
    }

    @Override
    public int getLayoutId() {
        return R.layout.alarms_overview_view;
    }

    @Override
    public void useBinding(AlarmsOverviewViewBinding toUse) {
        if (toUse.alarmList != null) {
            toUse.alarmList.setSmileyMessage(R.string.alarm_smiley_hidden_message);
        }
        // Created here, before onActivityCreated, which aborts its whole setup if this handler is
        // still null.
        alarmFilterHandler = StatusFilterHandler.createUsingDatabinding(toUse.alarmsOverviewFilter, null);
    }

    /**
     * Opens the search with the current query string
     */
    private final View.OnClickListener searchButtonPressed = (view) -> {
        // The click is ignored while detached or when the search widget is absent from the layout.
        if (getContext() == null || getBinding() == null || getBinding().alarmsOverviewSearch == null) {
            return;
        }
        getBinding().alarmsOverviewSearch.showSearch(queryString, true);
    };

    /**
     * Callback for alarm data, filters data and displays it
     */
    private final ServiceFragmentListener<NonNullArrayList<Alarm>> listener = new ServiceFragmentListenerLambda<>(this, (data) -> {
        // The loading request and the spinner are cleared before the null checks, so they are not
        // left showing when the view is gone.
        removeLoadingRequest(RequestType.ALARMS_REQUEST);
        toggleRefreshLayout(false);

        if (getBinding() == null || getBinding().alarmList == null || alarmFilterHandler == null || adapter == null || data == null) {
            return;
        }
        getBinding().alarmList.signalSmileyNotHiding();

        setListData(data);
    }, this::setListData, (error) -> {
        toggleRefreshLayout(false);
        removeLoadingRequest(RequestType.ALARMS_REQUEST);

        if (getBinding() == null || getBinding().alarmList == null) {
            return;
        }
        // On failure the list shows the error, and the adapter is emptied so stale alarms do not
        // stay visible.
        getBinding().alarmList.signalDataError(error);

        if (adapter != null) {
            adapter.clear();
        }
    });

    /**
     * Calls displaying of filtered data after filters have changed
     */
    private final OnFilterChangedListener onAlarmFilterChanged = () -> {
        if (alarmFilterHandler != null) {
            // Copies the handler's new state into alarmFilter before reloading; reloadData(false)
            // lets cached data be used.
            alarmFilter.setFilterState(alarmFilterHandler.getFilterState());
        }
        reloadData(false);
    };

    /**
     * Re-download / display cached data, called via swipe-refresh in list
     */
    private final SwipeRefreshLayout.OnRefreshListener onRefresh = () -> reloadData(true);

    //{ [Standard phone-lifecycle]

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getMainActivity() != null) {
            getMainActivity().updateNavigation(this);
        }
        setToolbarTitle(getString(R.string.menu_alarms), "AlarmsOverview");
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            // A bundle without "DATA" sets deviceId to null, which selects the all-devices mode.
            deviceId = args.getString("DATA");
        }
    }

    @Override
    public void forceReloadData() {
        reloadData(true);
    }

    @Override
    public String getApplicationPath() {
        // -1 is reported as the filter until useBinding has created the handler.
        return "AlarmsOverview: search: " + queryString + " filter: " + (alarmFilterHandler != null ? alarmFilterHandler.getFilterState() : -1);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Removes the listener from the shared alarm listener, including in single-device mode,
        // where it was never added.
        ServiceLayer.getInstance().alarmListener.removeListener(listener);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // If any view, the handler or the context is missing, setup stops here and the adapter
        // stays null, which makes the listener and setListData return early.
        if (getBinding() == null || NullHelper.isAnyNull(alarmFilterHandler, getBinding().alarmList, getContext(), getBinding().alarmsOverviewSearchButton) ||
                getBinding().alarmsOverviewSearchButton.floatingSearchButton == null || getBinding().alarmsOverviewSearch == null || getBinding().alarmList.getList() == null) {
            return;
        }

        FloatingActionButton searchButton = getBinding().alarmsOverviewSearchButton.floatingSearchButton;
        SearchAbleStickHeaderListWithSmiley searchableList = getBinding().alarmList;

        searchButton.setEnabled(false); // the button will be activated when data is present
        searchButton.setOnClickListener(searchButtonPressed);
        searchableList.setOnRefreshListener(onRefresh);

        adapter = new AlarmAdapter(getContext(), deviceClicked, this::showDetailsForAlarm, getBinding().alarmList.getList());
        setFilterFromBundle(getArguments());
        // Registered after setFilterFromBundle has pushed the bundle state into the handler, so
        // that first push cannot reach onAlarmFilterChanged through this listener.
        alarmFilterHandler.registerListener(onAlarmFilterChanged);

        // Single-device loads deliver their results through the CallbackToListener created in
        // reloadData instead.
        if (deviceId == null) { // only listen for all alarms when not showing a single device
            ServiceLayer.getInstance().alarmListener.addListener(listener);
        }
        if (searchableList.getList() != null) {
            searchableList.useFabForScroll(searchButton);
        }
        getBinding().alarmsOverviewSearch.setSearchListener((searchString) -> {
            queryString = searchString;
            applySearchQuery();
        });
        getBinding().alarmsOverviewSearch.showSearch(queryString, false);

        // The spinner shows at once, while the load is posted so that it runs after this setup has
        // finished.
        searchableList.setRefreshing(true);
        searchableList.post(() -> reloadData(false));
    }

    @Override
    public void onPause() {
        super.onPause();

        ListView lw = null;
        if (getBinding() != null && getBinding().alarmList != null) {
            lw = getBinding().alarmList.getList();
        }
        // save receives null when the list view is gone.
        listHelper.save(lw);
    }

    //} [Standard phone-lifecycle]

    //{ [Data related]

    /**
     * get filter state from overview
     */
    private void setFilterFromBundle(Bundle bundle) {
        if (alarmFilterHandler == null || getContext() == null || bundle == null) {
            return;
        }

        // getInt returns 0 for a missing key. Only 1, 2 and 3 are applied, so an overview built by
        // createWithFilterSet, which has no such key, keeps the filter's own default state.
        int val = bundle.getInt("ALARM_OVERVIEW_FILTER");

        if (val == 1 ||
                val == 2 ||
                val == 3) {
            alarmFilter.setFilterState(val);
        }
        // Both flags default to true, so a bundle without them shows warnings and critical alarms.
        alarmFilter.setShownSeverities(bundle.getBoolean("SHOW_WARNING", true), bundle.getBoolean("SHOW_CRITICAL", true));
        // Pushes the resulting state into the handler so the on-off controls match the filter.
        reloadFilter();
    }

    /**
     * Show / hide refresh layout
     *
     * @param refreshing - visible / invisible state
     */
    private void toggleRefreshLayout(boolean refreshing) {
        if (getBinding() == null || getBinding().alarmList == null) {
            return;
        }
        getBinding().alarmList.setRefreshing(refreshing);
    }

    /**
     * Starts the download of alarms. Results arrive via the listener, which invokes "setListData()"
     *
     * @param forceReload - if "true" no cached data is used at all
     */
    private void reloadData(boolean forceReload) {
        if (getActivity() == null) {
            return;
        }

        boolean isFetchingAlarms = false;

        if (deviceId == null) {
            // For all devices, getAlarms reports whether a fetch started; its results arrive
            // through the shared listener added in onActivityCreated.
            isFetchingAlarms = ServiceLayer.getInstance().getAlarms(forceReload, getActivity());
        } else {
            ServiceLayer.getInstance().getAlarmsForDevice(deviceId, getActivity(), new CallbackToListener<>(listener));
            // The device request always passes a callback, so it is treated as a running fetch.
            isFetchingAlarms = true;
        }
        // A forced reload shows the spinner even when the service reports that no fetch was
        // started.
        toggleRefreshLayout(forceReload || isFetchingAlarms);

        if (isFetchingAlarms) {
            addLoadingRequest(RequestType.ALARMS_REQUEST);
        }

        if (forceReload) {
            // Drops the list state saved in onPause, so a forced refresh does not restore the old
            // list state.
            listHelper.resetState();
        }
    }

    private void reloadFilter() {
        if (alarmFilterHandler != null) {
            alarmFilterHandler.setFilterState(alarmFilter.getFilterState());
        }
    }

    /**
     * Applies filter to alarm data
     */
    private void setListData(NonNullArrayList<Alarm> data) {
        if (getBinding() == null || NullHelper.isAnyNull(getBinding().alarmList, alarmFilterHandler, adapter, data, getBinding().alarmsOverviewSearchButton) ||
                getBinding().alarmsOverviewSearchButton.floatingSearchButton == null) {
            return;
        }
        // Enables the search button, which onActivityCreated disabled until data arrived.
        getBinding().alarmsOverviewSearchButton.floatingSearchButton.setEnabled(true);

        // The filtered result arrives in this callback, and alarmFilter's filtered size is read
        // inside it.
        alarmFilter.performLocaleFilter(data, null, (filtered) -> {
            // happy smiley only when not searching, filter state 2 is set and nothing is left after filtering
            boolean canShowHappy = !isSearching() && alarmFilter.getFilterState() == 2 && alarmFilter.getFilteredSize() == 0;

            getBinding().alarmList.signalCanShowHappy(canShowHappy, false);
            adapter.setShowEmptyTodaySection(alarmFilter.showTodaySection());
            // The same filtered list is given to the adapter as its data and as its filter base,
            // and the adapter is then reattached to the list.
            adapter.setAlarmData(filtered);
            adapter.updateFilter(filtered);
            getBinding().alarmList.setAdapter(adapter);

            // Restores the saved list state only after the new adapter content is in place.
            listHelper.useState(getBinding().alarmList.getList());

            // New data replaces the adapter content, so the current search query is applied again.
            applySearchQuery();
        });
    }
    //} [Data related]


    //{ [View-related]

    /**
     * Checks for a query string provided by Search-Dialog
     *
     * @return - "true" when query string is set
     */
    private boolean isSearching() {
        return queryString.length() > 0;
    }

    /**
     * Filters current visible set by query string
     */
    private void applySearchQuery() {
        if (adapter != null) {
            // An empty query string is also passed to the adapter's filter when no search is
            // active.
            adapter.getFilter().filter(queryString);
        }
    }

    //} [View-related]

    //{ [Details related]

    /**
     * Creates details-view for alarm
     *
     * @param alarm - alarm to show details for
     */
    private void showDetailsForAlarm(Alarm alarm) {
        // Stores the current filter state before the details fragment is pushed, so
        // setFilterFromBundle can restore it when this overview is set up again.
        updateFragmentArguments();

        pushMainFragment(AlarmDetailsFragment.createFromAlarm(alarm));
    }
    //} [Details related]

    //{ [Internal helper]

    /**
     * Update filter state of this alarms overview
     */
    private void updateFragmentArguments() {
        if (alarmFilterHandler == null || getArguments() == null) {
            return;
        }
        // Written under the same key that setFilterFromBundle reads; values other than 1, 2 or 3
        // are ignored there.
        getArguments().putInt("ALARM_OVERVIEW_FILTER", alarmFilterHandler.getFilterState());
    }

    //} [Internal helper]
}
