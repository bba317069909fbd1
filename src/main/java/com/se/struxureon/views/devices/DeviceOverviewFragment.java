package com.se.struxureon.views.devices;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.AdapterView;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.adapters.DeviceAdapter;
import com.se.struxureon.baseclasses.BaseFragmentDatabinding;
import com.se.struxureon.baseclasses.ServiceLoadingRefreshFragmentListener;
import com.se.struxureon.bll.DeviceSummaryBll;
import com.se.struxureon.databinding.DeviceOverviewViewBinding;
import com.se.struxureon.filter.LocaleDeviceFilter;
import com.se.struxureon.helpers.fab.FabMenuHideOnScroll;
import com.se.struxureon.interfaces.FragmentOnBackPress;
import com.se.struxureon.interfaces.OnFilterChangedListener;
import com.se.struxureon.interfaces.OnSearchChangedListener;
import com.se.struxureon.server.RequestType;
import com.se.struxureon.server.ServiceLayer;
import com.se.struxureon.server.models.device.DeviceSummary;
import com.se.struxureon.settings.DeviceSettings;
import com.se.struxureon.shared.helpers.NullHelper;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;
import com.se.struxureon.ui.FabAnimator;
import com.se.struxureon.views.handlers.DeviceFilterHandler;
import com.se.struxureon.widgets.SearchAbleListWithSmiley;

/**
 * Device overview fragment.
 * <p>
 * It will show a list of all devices
 * in the system and provide quick access
 * to their current status.
 */
public class DeviceOverviewFragment
        extends BaseFragmentDatabinding<DeviceOverviewViewBinding>
        implements FragmentOnBackPress {

    // The bundled fields for the fragment.
    private static final String BUNDLE_SHOW_OK_DEVICES = "SHOW_OK";
    private static final String BUNDLE_SHOW_WARNING_DEVICES = "SHOW_WARNING";
    private static final String BUNDLE_SHOW_CRITICAL_DEVICES = "SHOW_CRITICAL";

    /** Effectively only a single search string for the device fragment */
    private static String queryString = "";

    // Filter handler
    private DeviceFilterHandler deviceFilterHandler;

    // Fab menu (scrollable clans action fab menu wrapper) handling the fab
    private FloatingActionMenu menuButton;

    // Search button
    private FloatingActionButton searchButton;

    // Filter button
    private FloatingActionButton filterButton;

    // The search and list capable widget
    SearchAbleListWithSmiley searchableList;

    // The adapter for the list inside the searchable list.
    DeviceAdapter adapter;

    // The devices filter state.
    public final LocaleDeviceFilter deviceFilter = new LocaleDeviceFilter();


    // when an item in the list is clicked.
    private final AdapterView.OnItemClickListener onItemClicked = (parent, view1, position, id) -> {
        // Clicks do nothing while there is no adapter or when the item has no id.
        DeviceSummary device = null;

        if(adapter != null) {
            device = adapter.getItem(position);
        }

        if(device != null && device.getId() != null) {
            // Update the back stack set arguments for navigating back with the same filter settings.
            updateFragmentArguments();
            pushMainFragment(DeviceCardDetailsFragment.createFragmentForDeviceId(device.getId()));
        }
    };

    // When the search button is pressed.
    private final View.OnClickListener searchButtonPressed = v -> {
        // The search and filter buttons sit inside the FAB menu, so it is open when they are
        // tapped; toggling closes it before the next view appears.
        if(deviceFilterHandler != null && menuButton != null) {
            menuButton.toggle(true);
            deviceFilterHandler.showSearch(queryString, true);
        }
    };

    // Redirect the user to the device group  filter popup.
    private final View.OnClickListener groupFilterPressed = v -> {
        if(!NullHelper.isAnyNull(menuButton, getContext())) {
            menuButton.toggle(true);
            pushMainFragment(new DeviceLocationFilterFragment());
        }
    };

    // When a device filter state has changed. (is show ok devices etc)
    // It is also called when a filter state is reloaded by intention.
    private final OnFilterChangedListener onDeviceFilterChanged = () -> {
        // Reload the device filter state into the device filter data holder.
        reloadFilter();
        // Reload the actual devices
        reloadData(false);
    };

    // When devices data should be populated to the UI.
    private final ServiceLoadingRefreshFragmentListener<NonNullArrayList<DeviceSummary>> onDeviceData = new ServiceLoadingRefreshFragmentListener<NonNullArrayList<DeviceSummary>>(this,
            RequestType.DEVICES_REQUEST,
            null, // No loading data call back
            this::setListData, this::setListData) {

        @Override
        public void onDataChanged(NonNullArrayList<DeviceSummary> data) {
            super.onDataChanged(data);

            setRefreshLayoutState(false);

            if(searchableList != null) {
                searchableList.signalSmileyNotHiding();
            }

            setListData(data);
        }

        @Override
        public void onDataFailed(Throwable error) {
            super.onDataFailed(error);

            setRefreshLayoutState(false);

            // On failure the counters are reset and the list is emptied, so old devices are not
            // shown next to the error. This is skipped if the adapter or list is missing.
            if(adapter != null && searchableList != null) {
                searchableList.signalDataError(error);
                if (deviceFilterHandler != null) {
                    deviceFilterHandler.clearCounters();
                }

                searchableList.setRefreshing(false);
                adapter.clear();// Clear the list view.
            }
        }
    };

    // Triggered when a swipe-refresh layout is triggered to reload the data.
    private final SwipeRefreshLayout.OnRefreshListener onRefresh = () -> reloadData(true);

    /**
     * Other components can listen to an event from the filter that reports, that the search
     * text should be applied on the search.
     */
    private OnSearchChangedListener onSearchChanged = new OnSearchChangedListener() {
        @Override
        public void searchChanged(String query) {
            // The query is stored only when an adapter exists. Because it is static, it outlives
            // this instance and is re-shown by showSearch and re-applied after each data load.
            if (adapter != null) {
                adapter.getFilter().filter(query);
                queryString = query;
            }
        }
    };


    /**
     * Get the resource layout
     *
     * @return Resource id for a layout.
     */
    @Override
    public int getLayoutId() {
        return R.layout.device_overview_view;
    }


    /**
     * The fragment is told what view to use and what
     * elements it has to deal with.
     *
     * @param binding Data binding
     */
    @Override
    public void useBinding(DeviceOverviewViewBinding binding) {
        // Beware that views can be null.
        if (getContext() != null) {

            // If the views are not there, do not use them.
            if (binding.deviceOverviewFilter != null) {
                // Without the filter view no handler exists, and onActivityCreated then skips all
                // setup.
                deviceFilterHandler = new DeviceFilterHandler(binding.deviceOverviewFilter, onSearchChanged);
            }

            menuButton = binding.deviceOverviewMenuButton;
            searchButton = binding.deviceOverviewSearchButton;
            filterButton = binding.deviceOverviewFilterButton;

            searchableList = binding.deviceSearchList;

            if (searchableList != null) {
                searchableList.setSmileyMessage(R.string.device_smiley_message);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // onPause clears the navigation icon, so it is set here and again in onResume from the
        // stored location type.
        int type = DeviceSettings.getInstance(getContext()).getLocationType();
        setNavigationIcon(type, () -> {
            pushMainFragment(new DeviceLocationFilterFragment());
        });
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(getContext() != null) {
            String locationName = DeviceSettings.getInstance(getContext()).getLocationName();
            int type = DeviceSettings.getInstance(getContext()).getLocationType();
            setNavigationIcon(type, () -> {
                pushMainFragment(new DeviceLocationFilterFragment());
            });
            // The title is the stored location name. The location filter fragment writes it and
            // pops back, so this shows the new choice.
            setToolbarTitle(locationName, "DeviceOverview");
            if(getMainActivity() != null) {
                getMainActivity().updateBottomNavigation(this);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true); // Enable navigation icon displays menu icon.
    }

    @Override
    public void onPause() {
        super.onPause();
        if(getToolbar() != null) {
            // Clearing the listener and icon stops the next fragment from inheriting this
            // fragment's toolbar handler.
            getToolbar().setOnClickListener(null);
            clearNavigationIcon();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Data bound views can be null if they are missing from the layout, so check them before use.
        if (!NullHelper.isAnyNull(deviceFilterHandler, getContext(), menuButton, searchableList) && searchableList.getList() != null) {

            setupFabMenu();

            searchableList.setOnRefreshListener(onRefresh);
            adapter = new DeviceAdapter(getContext());

            // Registered here and removed in onDetach.
            ServiceLayer.getInstance().deviceListener.addListener(onDeviceData);

            setFilterFromBundle(getArguments());
            deviceFilterHandler.registerListener(onDeviceFilterChanged);
            deviceFilterHandler.showSearch(queryString, false); // Make sure the search text is shown.

            searchableList.getList().setOnItemClickListener(onItemClicked);
            searchableList.getList().setOnScrollListener(new FabMenuHideOnScroll(menuButton));
            // Posted so the first load runs after the current setup pass has finished.
            searchableList.post(() -> reloadData(false));
        }
    }

    private void setupFabMenu(){
        if(!NullHelper.isAnyNull(menuButton, searchButton, filterButton, getContext())){

            menuButton.setIconToggleAnimatorSet(FabAnimator.createOpenCloseAnimation(menuButton));
            searchButton.setOnClickListener(searchButtonPressed);
            searchButton.setEnabled(false); // Cannot search if there is no data.
            filterButton.setOnClickListener(groupFilterPressed);
        }
    }

    /**
     * Reload the device filter state into the device filter data holder.
     */
    private void reloadFilter(){
        if(deviceFilterHandler != null) {
            this.deviceFilter.setShowOkDevices(deviceFilterHandler.getShowOkDevices());
            this.deviceFilter.setShowWarningDevices(deviceFilterHandler.getShowWarningDevices());
            this.deviceFilter.setShowCriticalDevices(deviceFilterHandler.getShowCriticalDevices());
        }
    }

    /**
     * Sets the filter buttons from the arguments; without arguments the buttons keep their defaults.
     */
    private void setFilterFromBundle(Bundle bundle) {
        if(deviceFilterHandler != null && bundle != null) {
            deviceFilterHandler.setShowDevices(bundle.getBoolean(BUNDLE_SHOW_OK_DEVICES, true), bundle.getBoolean(BUNDLE_SHOW_WARNING_DEVICES, true), bundle.getBoolean(BUNDLE_SHOW_CRITICAL_DEVICES, true));
            reloadFilter();
        }
    }

    /**
     * Stores the current filter state in the arguments, so the fragment can be recreated properly.
     */
    private void updateFragmentArguments(){
        if(deviceFilterHandler != null && getArguments() != null) {
            getArguments().putBoolean(BUNDLE_SHOW_OK_DEVICES, deviceFilterHandler.getShowOkDevices());
            getArguments().putBoolean(BUNDLE_SHOW_WARNING_DEVICES, deviceFilterHandler.getShowWarningDevices());
            getArguments().putBoolean(BUNDLE_SHOW_CRITICAL_DEVICES, deviceFilterHandler.getShowCriticalDevices());
        }
    }

    /**
     * Force reload the device data list.
     */
    @Override
    public void forceReloadData() {
        reloadData(true);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Unregister listeners
        ServiceLayer.getInstance().deviceListener.removeListener(onDeviceData);
    }


    /**
     * Place the collection in the view
     *
     * @param data Device data
     */
    void setListData(NonNullArrayList<DeviceSummary> data) {
        if(data != null && deviceFilterHandler != null && adapter != null && searchButton != null && searchableList != null) {

            // Counters are taken from the full, unfiltered data before the locale filter runs.
            deviceFilterHandler.setCountersFromData(data);

            // True when there are no bad devices and OK devices are either hidden or absent. For
            // example, showOk=false with ok=5 and bad=0 gives true, while showOk=true with ok=5
            // and bad=0 gives false.
            boolean canShowHappy = (!deviceFilterHandler.getShowOkDevices() || deviceFilterHandler.getOkDevicesCount() == 0) && deviceFilterHandler.getBadDeviceCount() == 0;
            searchableList.signalCanShowHappy(canShowHappy, deviceFilterHandler.getOkDevicesCount() > 0);

            // Filters the data and sorts it by severity. The callback then replaces the adapter
            // contents, so the active search query has to be applied again afterwards.
            this.deviceFilter.performLocaleFilter(
                    data,
                    DeviceSummaryBll::sortByServerityLabel,
                    x -> {
                        adapter.setData(x);

                        searchButton.setEnabled(true);// Enable the search button, now that we have some data.
                        searchableList.setAdapter(adapter); // force adapter update.
                        applySearchQuery(); // Apply active search query.
                    });
        }
    }

    /**
     * This method will be called from the
     * swipe refresh view when the user
     * does a swipe down.
     */
    private void reloadData(boolean forceSkipCache) {

        if (getActivity() != null) {
            // Try to fetch new data.
            boolean isFetchingData = ServiceLayer.getInstance().getDevices(true, forceSkipCache, getActivity());

            // If a forceSkipCache refresh was initiated, we want to show an animation whether new
            // data is currently being loaded or not.
            setRefreshLayoutState((forceSkipCache || isFetchingData));

            // A loading request is counted only when getDevices reports that a fetch actually
            // started.
            if(isFetchingData) {
                addLoadingRequest(RequestType.DEVICES_REQUEST);
            }
        }
    }

    /**
     * Set the refresh layout state
     *
     * @param state The state to set
     */
    void setRefreshLayoutState(boolean state) {
        if(searchableList != null) {
            searchableList.setRefreshing(state);
        }
    }

    /**
     * Apply the current search query to the adapter, if there is any set.
     */
    private void applySearchQuery(){
        // An empty query leaves the adapter unfiltered.
        if(adapter != null && queryString.length() != 0){
            adapter.getFilter().filter(queryString);
        }
    }

    @Override
    public boolean onBackPressed() {
        // If the menu is open and the user presses the back button,
        // instead of first closing the application, we close the menu.
        boolean haltBackButton = false;
        // Back is consumed only when the menu is open. Returning true closes the menu instead of
        // leaving the screen.
        if(menuButton != null && menuButton.isOpened()) {
            menuButton.close(true);
            haltBackButton = true;
        }
        return haltBackButton;
    }

    /**
     * Creates the fragment with the filter set up as parameters.
     * This way the fragment shows the last state when it is navigated back to.
     *
     * @param showOk Should show devices with no error state.
     * @param showWarning Should  show devices with medium state.
     * @param showCritical Should show devices with critical state.
     * @return A setup and initialized fragment for setting the arguments as parameters for showing the overview.
     */
    public static DeviceOverviewFragment createWithFilterSet(boolean showOk, boolean showWarning, boolean showCritical) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(BUNDLE_SHOW_OK_DEVICES, showOk);
        bundle.putBoolean(BUNDLE_SHOW_WARNING_DEVICES, showWarning);
        bundle.putBoolean(BUNDLE_SHOW_CRITICAL_DEVICES, showCritical);

        DeviceOverviewFragment fragment = new DeviceOverviewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getApplicationPath() {
        // The path includes the current query, for example "DeviceOverview: search pump".
        return "DeviceOverview: search " + queryString;
    }
}
