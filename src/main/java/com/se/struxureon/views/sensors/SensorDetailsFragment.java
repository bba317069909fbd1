/*
 * Shows one sensor of a device and its zoomable measurement chart, lets the user step through the
 * device's sensors in sorted order, and lets them toggle a stored favorite. Only the device and
 * sensor ids travel in the fragment arguments. onActivityCreated attaches the chart and fetches
 * the device, and the success callback then marks favorites, picks the sensor by id and builds the
 * view. Each sensor shown schedules a chart reload 500 ms later, and the data the chart asks for
 * goes through the range overload of fetchDevice to a measurement request that handleNewSensorData
 * draws. The fields sensor, sortedDeviceSensors, currentSensorId and delayedFetchTimer carry this
 * state between the callbacks.
 */
package com.se.struxureon.views.sensors;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.baseclasses.BaseFragment;
import com.se.struxureon.bll.GraphBll;
import com.se.struxureon.databinding.DetailsBottomNavBarBinding;
import com.se.struxureon.databinding.SensorDetailsViewBinding;
import com.se.struxureon.helpers.CreateTicketMenuHelper;
import com.se.struxureon.helpers.lookups.DeviceIconLookup;
import com.se.struxureon.helpers.lookups.StatusOverlayDrawableLookup;
import com.se.struxureon.logging.ALogger;
import com.se.struxureon.server.CallbackInterface;
import com.se.struxureon.server.MainApi;
import com.se.struxureon.server.RequestType;
import com.se.struxureon.server.callback.CallBackError;
import com.se.struxureon.server.callback.CallbackInterfaceFragment;
import com.se.struxureon.server.callback.LoadingRequestCallback;
import com.se.struxureon.server.models.device.Device;
import com.se.struxureon.server.models.device.DeviceSensor;
import com.se.struxureon.server.models.devicemeasurement.Graph;
import com.se.struxureon.server.models.devicemeasurement.GraphPoint;
import com.se.struxureon.settings.DeviceSettings;
import com.se.struxureon.shared.helpers.Func;
import com.se.struxureon.shared.helpers.NullHelper;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;
import com.se.struxureon.widgets.chart.ChartWithZoomView;

import java.util.Collections;
import java.util.HashSet;
import java.util.Timer;
import java.util.TimerTask;

import org.joda.time.DateTime;

/**
 * Shows the details and measurement chart of a single sensor of a device.
 */

public class SensorDetailsFragment extends BaseFragment {

    private SensorDetailsViewBinding binding;

    /**
     * Id taken from the arguments and used only to find the first sensor after the device loads;
     * navigation changes sensor, not this field.
     */
    private String selectedSensorId;
    private ChartWithZoomView chart;
    private DeviceSensor sensor;
    private Device device;
    /**
     * Timer of the latest scheduled chart reload; gotoSensor cancels it, and navigation does
     * nothing until this field has been set once.
     */
    private Timer delayedFetchTimer;
    /**
     * Id of the sensor most recently shown; a scheduled reload runs only while it still equals the
     * sensor that reload was scheduled for, and getApplicationPath reports it.
     */
    private String currentSensorId;
    /**
     * This is the same list object as the device's sensors, sorted in place, and the previous and
     * next buttons index into it.
     */
    private NonNullArrayList<DeviceSensor> sortedDeviceSensors;

    /**
     * Tied to MEASUREMENT_REQUEST, the same type fetchSensorData marks as loading; its results go
     * to handleNewSensorData.
     */
    private final CallbackInterface<NonNullArrayList<Graph>> onMeasurementData = new LoadingRequestCallback<>(this, RequestType.MEASUREMENT_REQUEST, this::handleNewSensorData);

    private final View.OnClickListener previousOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!NullHelper.isAnyNull(
                    sortedDeviceSensors,
                    getContext())) {
                // sensor is an element of this same list, so indexOf finds its position after
                // sorting; index 0 has no previous sensor.
                int currentIndex = sortedDeviceSensors.indexOf(sensor);
                if (currentIndex > 0) {
                    ALogger.logAction("previous_tapped");
                    gotoSensor(currentIndex - 1);
                }
            }
        }
    };

    private final View.OnClickListener nextOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!NullHelper.isAnyNull(
                    sortedDeviceSensors,
                    getContext())) {
                int currentIndex = sortedDeviceSensors.indexOf(sensor);

                // With 3 sensors the last index is 2 (size - 1), so next does nothing there.
                if (currentIndex < sortedDeviceSensors.size() - 1) {
                    ALogger.logAction("next_tapped");
                    gotoSensor(currentIndex + 1);
                }
            }

        }
    };

    public static SensorDetailsFragment createFromDeviceAndSensor(Device device, DeviceSensor sensor) {

        SensorDetailsFragment fragment = new SensorDetailsFragment();

        Bundle args = new Bundle();
        // Only ids are stored and the device is fetched again in onActivityCreated, so these keys
        // must match the ones read there.
        args.putString("DEVICE_DATA_ID", device.getId());
        args.putString("SELECTED_SENSOR_ID", sensor.getId());
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding =
                DataBindingUtil.inflate(inflater, R.layout.sensor_details_view, container, false);

        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (binding != null) {
            Bundle arguments = getArguments();
            // The chart is created and committed with commitNow, which is synchronous, so it is
            // attached before the device request below returns and setupViewForDevice uses it.
            chart = new ChartWithZoomView();
            // The chart obtains its data through fetchDevice; the (start, end, max) overload is
            // the one that loads measurements for the current sensor.
            chart.setDataProvider(this::fetchDevice);
            chart.setRefreshLayout(binding.sensorDetailsRefreshView);
            getChildFragmentManager().beginTransaction().replace(R.id.sensor_details_chart, chart).commitNow();
            DetailsBottomNavBarBinding bottomNavBar = binding.sensorDetailsBottomNavBar;

            // A missing argument bundle or a missing view part stops setup before the fetch, and
            // the screen stays empty.
            if (NullHelper.isAnyNull(
                    arguments,
                    getContext(),
                    bottomNavBar,
                    binding.sensorDetailsScrollView,
                    chart)) {
                return;
            }

            if (NullHelper.isAnyNull(
                    bottomNavBar.detailsNavBarNextItemWrapper,
                    bottomNavBar.detailsNavBarPreviousItemWrapper)) {
                return;
            }

            if (binding.sensorDetailsFavButton != null) {
                binding.sensorDetailsFavButton.setOnClickListener(this::onFavClicked);
            }

            String deviceDataId = arguments.getString("DEVICE_DATA_ID");
            this.selectedSensorId = arguments.getString("SELECTED_SENSOR_ID");
            this.fetchDevice(deviceDataId);
        }
    }

    private void fetchDevice(String deviceDataId) {
        // A null id or a fragment without an activity skips the request entirely.
        if (deviceDataId == null || getActivity() == null) {
            return;
        }

        MainApi.getInstance(getActivity())
                .getDeviceById(
                        deviceDataId,
                        new CallbackInterfaceFragment<Device>(this) {
                            @Override
                            public void onSuccess(Device deviceData) {
                                SensorDetailsFragment.this.device = deviceData;
                                // The sensor must be picked before setupViewForDevice runs,
                                // because that method returns early when no sensor is set.
                                setSelectedSensorFromId();
                                setupViewForDevice();
                            }

                            @Override
                            public void onFailed(CallBackError errorData) {
                                safeToastShort(R.string.generic_error_message);
                            }
                        });
    }

    private void setSelectedSensorFromId() {
        if (!(device == null || selectedSensorId == null || device.getSensors() == null)) {
            // The fetched sensors carry no favorite flag: it comes from the stored favorites.
            HashSet<String> favoriteIds = DeviceSettings.getInstance(getActivity()).getFavoriteSensorIds().get(device.getId(), new HashSet<>());
            // Every fetched sensor gets its flag: true if its id is in the stored set for this
            // device, false otherwise, with a new empty set passed as the fallback.
            Func.forEach(device.getSensors(), x -> x.setFavorite(favoriteIds.contains(x.getId())));
            // Finds the sensor whose id equals the id from the arguments.
            this.sensor = Func.flatFind(this.device.getSensors(),
                    item -> selectedSensorId.equals(item.getId()));
        }
    }

    private void setupViewForDevice() {
        if (NullHelper.isAnyNull(
                device,
                sensor,
                binding) || device.getSensors() == null) {
            return;
        }

        // Sorting reorders the device's own sensor list by DeviceSensor's natural order.
        sortedDeviceSensors = device.getSensors();
        Collections.sort(sortedDeviceSensors);

        DetailsBottomNavBarBinding bottomNavBar = binding.sensorDetailsBottomNavBar;
        if (NullHelper.isAnyNull(
                bottomNavBar,
                this.chart)) {
            return;
        }

        if (NullHelper.isAnyNull(
                bottomNavBar.detailsNavBarNextItemWrapper,
                bottomNavBar.detailsNavBarPreviousItemWrapper)) {
            return;
        }

        // The listeners are set here rather than in onActivityCreated because they need
        // sortedDeviceSensors.
        bottomNavBar.detailsNavBarPreviousItemWrapper.setOnClickListener(previousOnClick);
        bottomNavBar.detailsNavBarNextItemWrapper.setOnClickListener(nextOnClick);

        // This call comes after sortedDeviceSensors is set, so the navigation labels can be
        // filled.
        setupViewForSensor(sensor);
        if (binding.sensorDetailsRefreshView != null) {
            // Pull-to-refresh calls chart.reloadData for the current sensor.
            binding.sensorDetailsRefreshView.setOnRefreshListener(chart::reloadData);
        }
        updateFavIcon();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        CreateTicketMenuHelper.inflateCreateTicketMenu(menu, inflater);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        CreateTicketMenuHelper.handleOnClick(item, this, device);
        return super.onOptionsItemSelected(item);
    }

    private void onFavClicked(View view) {
        // Favorites change only when isPremium or isCoveredWithIte holds for the device and all
        // ids are known; otherwise the click only refreshes the icon.
        if (sensor != null && device != null && (device.isPremium() || device.isCoveredWithIte()) && device.getId() != null && getContext() != null && sensor.getId() != null) {
            // The in-memory flag is flipped first, and then the stored set for the device is
            // updated to match, so the two agree after each click.
            sensor.setFavorite(!sensor.isFavorite());
            if (sensor.isFavorite()) {
                DeviceSettings.getInstance(getContext()).addFavoriteSensorId(device.getId(), sensor.getId());
            } else {
                DeviceSettings.getInstance(getContext()).removeFavoriteSensorId(device.getId(), sensor.getId());
            }
        }
        updateFavIcon();
    }

    private void updateFavIcon() {
        if (sensor != null && binding != null && binding.sensorDetailsFavButton != null) {
            // For other devices the button is hidden rather than shown in an off state.
            if (device != null && (device.isPremium() || device.isCoveredWithIte())) {
                int favIcon = R.drawable.icn_list_favorite_off;
                if (sensor.isFavorite()) {
                    favIcon = R.drawable.icn_list_favorite_on;
                }
                binding.sensorDetailsFavButton.setImageResource(favIcon);
            } else {
                binding.sensorDetailsFavButton.setVisibility(View.GONE);
            }
        }
    }

    private void fetchDevice(DateTime start, DateTime end, int numberOfMaxSelections) {
        // With no current sensor id, no request is made and the chart gets no new data.
        if (this.sensor == null || this.sensor.getId() == null) {
            return;
        }

        fetchSensorData(this.sensor.getId(), start, end, numberOfMaxSelections);
    }

    private void setupViewForSensor(DeviceSensor sensor) {
        if (NullHelper.isAnyNull(
                binding)) {
            return;
        }
        if (NullHelper.isAnyNull(
                sensor,
                device,
                binding.sensorDetailsSensorLabel,
                chart,
                binding.sensorDetailsDeviceIcon,
                binding.sensorDetailsDeviceLabel,
                binding.sensorDetailsDeviceWrapper,
                getContext(),
                binding.sensorDetailsSeverityIcon)) {
            return;
        }

        // The toolbar falls back to the device label when the sensor has no default label, while
        // the sensor label view below shows the default no-value string instead.
        String label = sensor.getLabel() == null ? null : sensor.getLabel().getDefault();
        if (label == null) {
            label = this.device.getLabel();
        }
        setToolbarTitle(label, "SensorDetails");

        updateSeverityIcon();
        binding.sensorDetailsSensorLabel.setText(sensor.getLabel() == null
                ? getString(R.string.default_no_value)
                : sensor.getLabel().getDefault());

        chart.setThresholds(sensor.getThresholds());
        chart.setDeviceSeverity(sensor.getSeverity());

        binding.sensorDetailsDeviceIcon.setText(DeviceIconLookup.lookupDeviceTypeToIcon(this.device));
        binding.sensorDetailsDeviceLabel.setText(device.getLabel());

        // This reads sortedDeviceSensors and changes nothing while that list is unset.
        setupNavigationViews();

        if (sensor.getId() != null) {
            currentSensorId = sensor.getId();
            // Timer(true) makes a daemon thread; the task cancels its own timer after one run, so
            // each timer fires once.
            final Timer timer = new Timer(true);
            delayedFetchTimer = timer;
            delayedFetchTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    Activity activity = getActivity();
                    // Here sensor is the parameter this call was scheduled for, not the field, so
                    // switching sensors within 500 ms changes currentSensorId and the stale reload
                    // is skipped.
                    if (activity != null && currentSensorId != null && currentSensorId.equals(sensor.getId())) {
                        // TimerTask runs on the timer's background thread, so the reload is posted
                        // to the UI thread.
                        activity.runOnUiThread(chart::reloadData);
                    }
                }
            }, 500);
        }
        updateFavIcon();
    }

    private void updateSeverityIcon() {
        if (NullHelper.isAnyNull(
                sensor,
                binding)) {
            return;
        }

        if (binding.sensorDetailsSeverityIcon != null) {
            int severityRes = StatusOverlayDrawableLookup
                    .getDrawableFromStatus(sensor.getSeverity());

            binding.sensorDetailsSeverityIcon.setImageResource(severityRes);
        }
    }

    private void fetchSensorData(String sensorId, DateTime start, DateTime end, int numberOfMaxSelections) {
        if (getActivity() != null) {
            // Marks the measurement request as loading before the call; onMeasurementData is bound
            // to the same request type.
            addLoadingRequest(RequestType.MEASUREMENT_REQUEST);
            MainApi.getInstance(getActivity()).getMeasurements(start, end, numberOfMaxSelections, onMeasurementData, sensorId);
        }
    }

    private void setupNavigationViews() {
        if (binding == null || binding.sensorDetailsBottomNavBar == null) {
            return;
        }

        DetailsBottomNavBarBinding bottomNavBar = binding.sensorDetailsBottomNavBar;
        if (NullHelper.isAnyNull(
                sortedDeviceSensors,
                bottomNavBar.detailsNavBarPreviousItemLabel,
                bottomNavBar.detailsNavBarPreviousItemWrapper,
                bottomNavBar.detailsNavBarNextItemLabel,
                bottomNavBar.detailsNavBarNextItemWrapper)) {
            return;
        }

        int currentIndex = sortedDeviceSensors.indexOf(sensor);
        if (currentIndex >= 0) {
            // With 4 sensors at index 0, previous is invisible with an empty label and next shows
            // the label at index 1; at index 3 it is the reverse. INVISIBLE keeps the space the
            // view takes in the layout.
            bottomNavBar.detailsNavBarPreviousItemWrapper.setVisibility(currentIndex > 0 ? View.VISIBLE : View.INVISIBLE);
            bottomNavBar.detailsNavBarPreviousItemLabel.setText(currentIndex > 0 ? getLabelForNavButton(currentIndex - 1) : "");
            bottomNavBar.detailsNavBarNextItemWrapper.setVisibility(currentIndex < sortedDeviceSensors.size() - 1 ? View.VISIBLE : View.INVISIBLE);
            bottomNavBar.detailsNavBarNextItemLabel.setText(currentIndex < sortedDeviceSensors.size() - 1 ? getLabelForNavButton(currentIndex + 1) : "");
        }
    }

    private String getLabelForNavButton(int index) {
        // Returns an empty string for a sensor without a default label; callers pass only indexes
        // inside the list.
        String label = "";
        if (sortedDeviceSensors != null) {
            DeviceSensor possibleSensor = sortedDeviceSensors.get(index);
            if (possibleSensor.getLabel() != null && possibleSensor.getLabel().getDefault() != null) {
                label = possibleSensor.getLabel().getDefault();
            }
        }
        return label;
    }

    void gotoSensor(int index) {
        // Requires a timer to have been scheduled, so it does nothing until a sensor with an id
        // has been shown.
        if (NullHelper.isAnyNull(
                sortedDeviceSensors,
                sensor,
                delayedFetchTimer)) {
            return;
        }

        sensor = sortedDeviceSensors.get(index);
        // Cancels the pending reload for the previous sensor before setupViewForSensor schedules
        // one for the new sensor.
        delayedFetchTimer.cancel();
        setupViewForSensor(sensor);
    }

    private void handleNewSensorData(NonNullArrayList<Graph> incomingSeries) {
        if (NullHelper.isAnyNull(
                chart,
                getContext(),
                binding)) {
            return;
        }

        if (binding.sensorDetailsRefreshView != null) {
            // The refresh spinner stops whenever a response arrives, even one that holds no data.
            binding.sensorDetailsRefreshView.setRefreshing(false);
        }

        if (NullHelper.isAnyNull(
                incomingSeries,
                binding.sensorDetailsSensorLabel,
                binding.sensorDetailsSeverityIcon)
                || incomingSeries.size() == 0) {
            // A missing or empty series list clears the chart, while a series with no points,
            // checked below, leaves the previous data shown.
            chart.setData(null);
            return;
        }

        // Only the first series is drawn and any others are ignored.
        Graph firstGraphObject = incomingSeries.getFirstItem();
        NonNullArrayList<GraphPoint> graphPoints = firstGraphObject.getPoints();
        if (NullHelper.isAnyNull(graphPoints)
                || graphPoints.size() == 0) {
            return;
        }

        // The cast to long drops any fraction, so 21.7 becomes 21; GraphBll uses it with the
        // points and the unit to choose the unit text.
        long latestValue = (long) graphPoints.getLastItem().getValue();
        String sensorValueUnit = GraphBll.convertMsUnitAndDataIfNeeded(graphPoints, latestValue, firstGraphObject.getUnit(), getContext());

        if (firstGraphObject.getLabel() != null && firstGraphObject.getLabel().getDefault() != null) {
            binding.sensorDetailsSensorLabel.setText(firstGraphObject.getLabel().getDefault());
        }

        if (sensorValueUnit == null) {
            sensorValueUnit = "";
        }
        chart.setUnit(sensorValueUnit);
        chart.setData(graphPoints);

        //remove previous severity image to avoid showing old image
        binding.sensorDetailsSeverityIcon.setImageDrawable(null);
        updateSeverityIcon();
    }

    @Override
    public void forceReloadData() {
        if (chart != null) {
            chart.reloadData();
        }
    }

    @Override
    public String getApplicationPath() {
        // Before any sensor has been shown, string concatenation gives "SensorsDetails: null".
        return "SensorsDetails: " + currentSensorId;
    }
}
