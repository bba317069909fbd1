/*
 * Shows the sensors of one device as a searchable, pull-to-refresh list where sensors can be
 * marked as favorites. Only the device id travels in the arguments. onActivityCreated reads that
 * id and the saved search text, reloadData fetches the device, and loadList builds a new adapter
 * that puts not-ok sensors ahead of ok ones. Favorite toggles are saved per device. When isPremium
 * or isCoveredWithIte holds, tapping a row opens the sensor details, and the current query is
 * first written back into the arguments so the filter returns when the user comes back.
 */
package com.se.struxureon.views.sensors;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.github.clans.fab.FloatingActionButton;
import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.adapters.SensorAdapter;
import com.se.struxureon.baseclasses.BaseFragment;
import com.se.struxureon.helpers.CreateTicketMenuHelper;
import com.se.struxureon.logging.ALogger;
import com.se.struxureon.naturalsorting.NaturalOrder;
import com.se.struxureon.server.MainApi;
import com.se.struxureon.server.callback.CallBackError;
import com.se.struxureon.server.callback.CallbackInterfaceFragment;
import com.se.struxureon.server.models.device.Device;
import com.se.struxureon.server.models.device.DeviceSensor;
import com.se.struxureon.settings.DeviceSettings;
import com.se.struxureon.shared.helpers.Func;
import com.se.struxureon.shared.helpers.NullHelper;
import com.se.struxureon.shared.helpers.RunnableParameter;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;
import com.se.struxureon.widgets.SearchAbleListWithSmiley;
import com.se.struxureon.widgets.SearchTextView;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class SensorOverviewFragment extends BaseFragment {

    /**
     * Null until the first fetch succeeds; the click handlers check it before use.
     */
    private Device device;
    /**
     * Replaced on every successful load, so the listeners read this field each time instead of
     * keeping an older adapter.
     */
    private SensorAdapter adapter;
    private SearchTextView search;
    //needs persitence between fragments, next view may open through click -> store string in bundle
    private String queryString = "";
    /**
     * Set from the "DATA" argument in onActivityCreated; reloadData fetches nothing while it is
     * null.
     */
    private String deviceId;

    private SearchAbleListWithSmiley searchableList;
    private FloatingActionButton searchButton;

    /**
     * Reopens the search box prefilled with the current query.
     */
    private final View.OnClickListener searchButtonPressed = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (search != null) {
                search.showSearch(queryString, true);
            }
        }
    };

    private final AdapterView.OnItemClickListener onSensorClicked = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The query is stored under the same key that onActivityCreated reads, so returning
            // from details restores the filter.
            if (adapter != null && device != null) {
                getArguments().putString("SENSOR_SEARCH_STRING", queryString);
                DeviceSensor clickedItem = adapter.getItem(position);
                pushMainFragment(SensorDetailsFragment.createFromDeviceAndSensor(device, clickedItem));
            }
        }
    };

    //reload data on "pull down"
    private final SwipeRefreshLayout.OnRefreshListener onRefresh = this::reloadData;

    /**
     * Flips the favorite flag, redraws the row, and saves or removes the id under the device's id;
     * the label's default text is logged only when a label exists. Nothing happens unless the
     * adapter, item, device, context and both ids are present.
     */
    private final RunnableParameter<DeviceSensor> onFavoriteIconClicked = clickedItem -> {
        if (!NullHelper.isAnyNull(adapter, clickedItem, device, getContext()) && !NullHelper.isAnyNull(device.getId(), clickedItem.getId())) {
            clickedItem.setFavorite(!clickedItem.isFavorite());
            adapter.updateItem(clickedItem);
            if (clickedItem.isFavorite()) {
                DeviceSettings.getInstance(getContext()).addFavoriteSensorId(device.getId(), clickedItem.getId());

                if (clickedItem.getLabel() != null) {
                    Map<String,String> params = new HashMap<>();
                    params.put("favorite_sensor_selected_value",clickedItem.getLabel().getDefault());
                    ALogger.logActionWithParams("favorite_sensor_selected", params);
                }


            } else {
                DeviceSettings.getInstance(getContext()).removeFavoriteSensorId(device.getId(), clickedItem.getId());

                if (clickedItem.getLabel() != null) {
                    Map<String,String> params = new HashMap<>();
                    params.put("favorite_sensor_deselected_value",clickedItem.getLabel().getDefault());
                    ALogger.logActionWithParams("favorite_sensor_deselected", params);
                }

            }
        }
    };

    /**
     * Only the id goes into the arguments and the device is fetched again in reloadData;
     * deviceDetails itself must not be null because getId is called on it.
     */
    public static SensorOverviewFragment createWithDevice(Device deviceDetails) {
        SensorOverviewFragment fragment = new SensorOverviewFragment();
        Bundle b = new Bundle();
        b.putString("DATA", deviceDetails.getId());
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.sensor_overview_view, container, false);
        searchButton = getViewById(v, R.id.sensors_overview_search_button);
        searchableList = getViewById(v, R.id.sensors_search_list);
        search = getViewById(v, R.id.sensors_overview_search);
        // Pull-down refresh uses reloadData, the same path as the first load.
        if (searchableList != null) {
            searchableList.setOnRefreshListener(onRefresh);
        }
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu is called and the create-ticket entry is added.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        CreateTicketMenuHelper.inflateCreateTicketMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // device may still be null if the fetch has not finished; it is passed on unchanged.
        CreateTicketMenuHelper.handleOnClick(item, this, device);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void forceReloadData() {
        reloadData();
    }

    @Override
    public String getApplicationPath() {
        // deviceId is assigned only in onActivityCreated, so an earlier call gives the prefix
        // followed by the text null.
        return "SensorsOverview: " + deviceId;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first fetch is asynchronous, so the title is usually set only on a later resume,
        // after device has loaded.
        if (device != null && device.getLabel() != null) {
            setToolbarTitle(device.getLabel(), "SensorOverview");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final Bundle b = getArguments();
        //simple null check can save many null pointer exceptions further down...
        if (b != null && searchableList != null && getContext() != null && searchButton != null) {

            // Stays disabled until loadList enables it, so the search cannot open before there is
            // a list to filter.
            searchButton.setEnabled(false);
            searchButton.setOnClickListener(searchButtonPressed);
            searchableList.useFabForScroll(searchButton);
            deviceId = b.getString("DATA");
            // Defaults to empty when no query was saved, and loadList then skips filtering.
            queryString = b.getString("SENSOR_SEARCH_STRING", "");
            reloadData();

            if (search != null) {
                // Each change stores the query and filters the current adapter; before the first
                // load only the text is kept, and loadList applies it later.
                search.setSearchListener(searchString -> {
                    queryString = searchString;
                    if (adapter != null) {
                        adapter.getFilter().filter(queryString);
                    }
                });
                // Puts any restored query back into the search box.
                search.showSearch(queryString, false);
            }
        }
    }

    private void reloadData() {
        // Nothing is fetched if the fragment has no activity or deviceId has not been read yet.
        if (getActivity() != null && deviceId != null) {
            MainApi.getInstance(getActivity()).getDeviceById(deviceId, new CallbackInterfaceFragment<Device>(this) {
                @Override
                public void onSuccess(Device result) {
                    device = result;
                    // device is assigned before loadList, which reads it.
                    loadList();

                    //fallback if hide did not report properly...
                    if (searchableList != null) {
                        searchableList.signalSmileyNotHiding();
                        searchableList.setRefreshing(false);
                    }
                }

                @Override
                public void onFailed(CallBackError error) {
                    if (searchableList != null) {
                        // On failure the error is shown in the list and the spinner stops; any
                        // earlier adapter stays in place.
                        searchableList.signalDataError(error);
                        searchableList.setRefreshing(false);
                    }
                }
            });
        }
    }

    void loadList() {
        if (!NullHelper.isAnyNull(device, getContext(), searchButton, searchableList) && device.getSensors() != null) {

            NonNullArrayList<DeviceSensor> sensors = device.getSensors();

            // Favorites are stored per device id; a device with none gets an empty set, so every
            // sensor's flag is set to false.
            final HashSet<String> sensorIds = DeviceSettings.getInstance(getContext()).getFavoriteSensorIds().get(device.getId(), new HashSet<>());
            //flag all favorited sensors as favorite
            Func.forEach(sensors, x -> x.setFavorite(sensorIds.contains(x.getId())));

            //divide between ok and not ok sensors
            NonNullArrayList<DeviceSensor> okSensors = Func.flatFilter(sensors, x -> x.getSeverity().isOk());
            NonNullArrayList<DeviceSensor> notOkSensors = Func.flatFilter(sensors, x -> !x.getSeverity().isOk());

            // Each group is ordered by its default label through NaturalOrder.
            NonNullArrayList<DeviceSensor> sortedOk = NaturalOrder.sort(okSensors, x -> x.getLabel().getDefault());
            NonNullArrayList<DeviceSensor> sortedNoOkSensors = NaturalOrder.sort(notOkSensors, x -> x.getLabel().getDefault());
            //sort not ok sensors by severity
            Collections.sort(notOkSensors, (a, b) -> a.getSeverity().compareToCustom(b.getSeverity()));
            // Not-ok sensors come first, then ok ones: with A ok and B not ok, the list reads B,
            // A.
            NonNullArrayList<DeviceSensor> allSensorsSorted = new NonNullArrayList<>();
            allSensorsSorted.addAll(sortedNoOkSensors);
            allSensorsSorted.addAll(sortedOk);

            // The third argument uses the same isPremium or isCoveredWithIte test that decides the
            // click listener below.
            adapter = new SensorAdapter(getContext(), onFavoriteIconClicked, device.isPremium() || device.isCoveredWithIte());
            adapter.setData(allSensorsSorted);

            searchButton.setEnabled(true);
            if ((device.isPremium() || device.isCoveredWithIte()) && searchableList.getList() != null) {
                // Only these devices get a row click listener, so only they can open sensor
                // details.
                searchableList.getList().setOnItemClickListener(onSensorClicked);
            }
            searchableList.setAdapter(adapter);
            // A fresh adapter was just created, so a restored or typed query has to be applied
            // again.
            if (queryString.length() > 0 && adapter != null) {
                adapter.getFilter().filter(queryString);
            }
        }
    }

}
