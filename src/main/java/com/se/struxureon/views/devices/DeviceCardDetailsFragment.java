/*
 * Shows one device's details as a vertical list of cards in a LinearLayout: an info card with an
 * optional widget and chart block, then tickets, then active critical or warning alarms, then
 * sensors. The device id comes from the arguments bundle. Each resume or pull-to-refresh resets
 * the card flags and starts two independent requests, one for the device's tickets and one for the
 * device itself. Both responses call updateTable, which appends only the cards not yet added, so
 * the cards keep their order whichever response comes first. Tapping a widget loads recent
 * measurements into the chart, and tapping a ticket, alarm or sensor pushes its details fragment.
 */
package com.se.struxureon.views.devices;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.baseclasses.BaseFragment;
import com.se.struxureon.bll.widgets.BaseWidgetHandler;
import com.se.struxureon.databinding.DeviceWidgetChartContainerBinding;
import com.se.struxureon.helpers.CreateTicketMenuHelper;
import com.se.struxureon.helpers.lookups.DeviceIconLookup;
import com.se.struxureon.logging.ALogger;
import com.se.struxureon.server.CallbackInterface;
import com.se.struxureon.server.MainApi;
import com.se.struxureon.server.RequestType;
import com.se.struxureon.server.ServiceLayer;
import com.se.struxureon.server.callback.CallBackError;
import com.se.struxureon.server.callback.CallbackInterfaceFragment;
import com.se.struxureon.server.callback.CallbackInterfaceFragmentLambda;
import com.se.struxureon.server.models.alarms.Alarm;
import com.se.struxureon.server.models.device.Device;
import com.se.struxureon.server.models.device.DeviceSensor;
import com.se.struxureon.server.models.devicemeasurement.Graph;
import com.se.struxureon.server.models.tickets.Ticket;
import com.se.struxureon.shared.helpers.ExceptionHelper;
import com.se.struxureon.shared.helpers.Func;
import com.se.struxureon.shared.helpers.NullHelper;
import com.se.struxureon.shared.helpers.RunnableNonNullParameter;
import com.se.struxureon.shared.helpers.RunnableParameter;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;
import com.se.struxureon.views.AlarmDetailsFragment;
import com.se.struxureon.views.devices.views.DeviceAlarmCardHandler;
import com.se.struxureon.views.devices.views.DeviceDetailsChartViewHandler;
import com.se.struxureon.views.devices.views.DeviceDetailsInfoView;
import com.se.struxureon.views.devices.views.DeviceSensorCardHandler;
import com.se.struxureon.views.devices.views.DeviceTicketCardHandler;
import com.se.struxureon.views.devices.views.DeviceWidgetsViewHandler;
import com.se.struxureon.views.devices.views.WidgetChartWrapperViewInterface;
import com.se.struxureon.views.manage.ManageAppRedirect;
import com.se.struxureon.views.sensors.SensorDetailsFragment;
import com.se.struxureon.views.sensors.SensorOverviewFragment;
import com.se.struxureon.views.tickets.TicketCardDetailsFragment;

import java.util.Collections;

import org.joda.time.DateTime;

public class DeviceCardDetailsFragment extends BaseFragment {

    private static final String TAG_NAME = "DeviceCardDetailsFragment";
    /**
     * Opens the ticket's details; tickets without an id are ignored.
     */
    private final RunnableParameter<Ticket> onShowTicket = data -> {
        if (data != null && data.getId() != null) {
            TicketCardDetailsFragment fragment = TicketCardDetailsFragment.createWithTicketId(data.getId());
            pushMainFragment(fragment);
        }
    };
    private final RunnableParameter<Alarm> onAlarmsClicked = data -> {
        if(data != null){
            AlarmDetailsFragment fragment = AlarmDetailsFragment.createFromAlarm(data);
            pushMainFragment(fragment);
        }
    };
    private String deviceIdToFetch = null;
    /**
     * A null or true parameter shows the already-premium toast. False starts the redirect for this
     * device's id. Nothing happens before the device is loaded or once the fragment has no
     * activity.
     */
    private final RunnableParameter<Boolean> premiumUpgradeRunnable = new RunnableParameter<Boolean>() {
        @Override
        public void run(Boolean param) {
            if (deviceData != null && getActivity() != null) {
                if (param == null || param) {
                    safeToastShort(R.string.device_already_premium);
                } else {
                    ManageAppRedirect.startActivityOrContiuneIfAccepted(getActivity(), deviceData.getId());
                }
            }
        }
    };
    private final Runnable showAllSensors = new Runnable() {
        @Override
        public void run() {
            if (deviceData != null) {
                SensorOverviewFragment fragment = SensorOverviewFragment.createWithDevice(deviceData);
                pushMainFragment(fragment);
            }
        }
    };
    private final RunnableNonNullParameter<DeviceSensor> onSensorClicked = new RunnableNonNullParameter<DeviceSensor>() {
        @Override
        public void run(@NonNull DeviceSensor param) {
            if (deviceData != null) {
                // The tapped sensor is marked as favorite before its details screen is created.
                param.setFavorite(true);
                SensorDetailsFragment fragment = SensorDetailsFragment.createFromDeviceAndSensor(deviceData, param);
                pushMainFragment(fragment);
            }
        }
    };
    /**
     * Null until the ticket response arrives, and again after resetState. updateTable treats null
     * as not ready.
     */
    private NonNullArrayList<Ticket> deviceTickets = null;
    /**
     * These three flags mark which cards have been appended since the last clear. Every reset path
     * clears all three together and sets clearList.
     */
    private boolean haveAddedTickets = false;
    private boolean haveAddedSensorCard = false;
    private boolean haveAddedAlarms = false;
    /**
     * Both outcomes first remove the loading request that fetchChartData added. On failure a toast
     * is shown and, if the chart exists, a no-data message is put into it.
     */
    private final CallbackInterfaceFragment<NonNullArrayList<Graph>> onMeasurementData = new CallbackInterfaceFragment<NonNullArrayList<Graph>>(this) {
        @Override
        public void onSuccess(NonNullArrayList<Graph> graphList) {
            removeLoadingRequest(RequestType.MEASUREMENT_REQUEST);
            if (graphList != null) {
                handleNewChartData(graphList);
            }
        }

        @Override
        public void onFailed(CallBackError callBackError) {
            removeLoadingRequest(RequestType.MEASUREMENT_REQUEST);
            safeToastShort(R.string.fetch_data_graph_failed);
            if (chartWidget != null && getContext() != null) {
                chartWidget.setChartNoData(getResources().getString(R.string.failed_to_setup_chart_data));
                chartWidget.refreshChart();
            }
        }
    };
    /**
     * Taps lead to a fetch only when a chart exists, and updateTable creates one only for premium
     * or ITE-covered devices.
     */
    private final RunnableParameter<DeviceSensor[]> onWidgetClicked = new RunnableParameter<DeviceSensor[]>() {
        @Override
        public void run(DeviceSensor[] param) {
            if (param != null && chartWidget != null) {
                fetchChartData(param);
            }
        }
    };
    DeviceDetailsChartViewHandler chartWidget;
    Device deviceData;
    /**
     * Holds the device's alarms plus each sensor's alarms, tagged with the device's details. Only
     * a successful device response sets it, and resetState leaves it as it was.
     */
    private NonNullArrayList<Alarm> deviceAlarms;
    /**
     * When true, the next updateTable empties mainlist before adding cards, then sets it back to
     * false.
     */
    private boolean clearList = false;

    private LinearLayout mainlist;
    private SwipeRefreshLayout refreshLayout;
    private LayoutInflater layoutInflater;

    /**
     * Returns the device's own alarms followed by each sensor's alarms, skipping null lists.
     * Without a device it returns an empty list. Example: 1 device alarm and sensors holding 2 and
     * 0 alarms give 3 entries.
     */
    private NonNullArrayList<Alarm> mergeDeviceAndSensorAlarms(){
        NonNullArrayList<Alarm> alarms = new NonNullArrayList<>();

        if(deviceData != null){
            if(deviceData.getAlarms() != null){
                alarms.addAll(deviceData.getAlarms());
            }

            NonNullArrayList<DeviceSensor> sensors = deviceData.getSensors();
            if(sensors != null){
                for(DeviceSensor s : sensors){
                    NonNullArrayList<Alarm> curAlarms = s.getAlarms();

                    if(curAlarms!=null){
                        alarms.addAll(curAlarms);
                    }
                }
            }
        }
        return alarms;
    }

    public static BaseFragment createFragmentForDeviceId(String deviceId) {
        DeviceCardDetailsFragment fr = new DeviceCardDetailsFragment();
        Bundle b = new Bundle();
        // setArguments below reads this "DATA" key back into deviceIdToFetch.
        b.putString("DATA", deviceId);
        fr.setArguments(b);
        return fr;
    }

    /**
     * Every ticket failure shows a toast. Only when an error object is given does the list become
     * empty, which lets updateTable add an empty ticket card and move on. With a null error the
     * list stays null and the later cards are not added.
     */
    private void handleTicketCallbackError(CallBackError error) {
        safeToastShort(R.string.device_details_tickets_failed);
        if (error != null) {
            deviceTickets = new NonNullArrayList<>();
            ALogger.w(TAG_NAME, ExceptionHelper.convertExceptionToString(error));
        }
    }

    /**
     * Used for device failures. There is nothing to show, so after the toast and the log the
     * screen goes back.
     */
    private void handleCallbackError(CallBackError error) {
        if (isAdded() && getContext() != null) {
            safeToastShort(R.string.generic_error_message);
        }
        if (error != null) {
            ALogger.w(TAG_NAME, ExceptionHelper.convertExceptionToString(error));
        }
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    /**
     * Stores the tickets and tries to render. The ticket card appears once the device has also
     * arrived.
     */
    private final CallbackInterface<NonNullArrayList<Ticket>> onDeviceTickets = new CallbackInterfaceFragmentLambda<>(this, (dataList) -> {
        deviceTickets = dataList;
        updateTable();
    }, this::handleTicketCallbackError);

    private final CallbackInterface<Device> onDeviceDetails = new CallbackInterfaceFragmentLambda<>(this,
            (data) -> {
                if (data != null) {
                    setToolbarTitle(data.getLabel(), "DeviceDetails");
                    deviceData = data;

                    if (getToolbar() != null)
                    {
                        // The create-ticket item, disabled in onCreateOptionsMenu while there
                        // is no device, is enabled once device details exist.
                        CreateTicketMenuHelper.toggleMenuItem(getToolbar().getMenu(), true);
                    }

                    // Alarms are rebuilt from each new device response, and each one gets this
                    // device's id, mapped type and label.
                    deviceAlarms = mergeDeviceAndSensorAlarms();
                    Func.forEach(deviceAlarms, new Func.ForeachCounterInterface<Alarm>() {
                        @Override
                        public void onItem(int index, Alarm item) {
                            if(item != null){
                                item.setDeviceId(deviceData.getId());
                                item.setDeviceType(DeviceIconLookup.mapType(deviceData.getDeviceType()));
                                item.setDeviceLabel(deviceData.getLabel());
                            }
                        }
                    });

                    // A fresh device forces a full rebuild: the list is cleared and every card is
                    // added again.
                    clearList = true;
                    haveAddedTickets = false;
                    haveAddedAlarms = false;
                    haveAddedSensorCard = false;
                    updateTable();
                } else {
                    handleCallbackError(CallBackError.asUnexpectedError("Result from server is empty / not device."));
                }
            }, this::handleCallbackError);

    /**
     * Resets the card flags, then refetches both the tickets and the device when there is a
     * context and a device id.
     */
    private final SwipeRefreshLayout.OnRefreshListener onPullToRefresh = () -> {
        resetState();
        Context ctx = getContext();
        if (ctx != null && deviceIdToFetch != null) {
            refreshData();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.device_card_details_fragment, container, false);
        layoutInflater = inflater;
        mainlist = (LinearLayout) getViewById(v, R.id.device_card_details_fragment_list);
        refreshLayout = (SwipeRefreshLayout) getViewById(v, R.id.device_card_details_refresh);
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(onPullToRefresh);
            // Posted so it runs after the view is laid out. The spinner stays on until updateTable
            // runs with all of its inputs present.
            refreshLayout.post(() -> refreshLayout.setRefreshing(true));
        }
        setHasOptionsMenu(true);

        return v;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        CreateTicketMenuHelper.inflateCreateTicketMenu(menu, inflater);
        // The create-ticket item stays disabled until device details exist; the device callback
        // enables it later.
        CreateTicketMenuHelper.toggleMenuItem(menu, deviceData != null);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // deviceData may still be null here if the device has not loaded.
        CreateTicketMenuHelper.handleOnClick(item, this, deviceData);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        // Reloading on every resume means that coming back from a details screen fetches the
        // device and its tickets again.
        super.onResume();
        reloadData();
        if(getMainActivity() != null){
            getMainActivity().updateBottomNavigation(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Signal that the user has agreed
        if (requestCode == 40035 && resultCode == Activity.RESULT_OK) {
            // Only this request code with RESULT_OK takes this path. Every other result goes to
            // the default handling.
            updateDeviceToPremium();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Marks the device premium only locally, with no server call, and rebuilds every card so the
     * info card and chart reflect the new state.
     */
    private void updateDeviceToPremium() {
        if (deviceData != null) {
            deviceData.setPremium(true);
            haveAddedSensorCard = false;
            haveAddedTickets = false;
            haveAddedAlarms = false;
            clearList = true;
            updateTable();
        }
    }

    /**
     * Without a device id there is nothing to load, so the screen shows a toast and goes back.
     * Otherwise the list is emptied at once and both requests start again.
     */
    private void reloadData() {
        if (getContext() != null) {
            if (deviceIdToFetch == null) {
                safeToastShort(R.string.invalid_device_id);
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            } else {
                if (mainlist != null) {
                    mainlist.removeAllViewsInLayout();
                }
                refreshData();
            }
        }
    }

    /**
     * The two requests run independently and may finish in either order; both end in updateTable.
     */
    private void refreshData() {
        resetState();
        if (deviceIdToFetch != null && getActivity() != null) {
            ServiceLayer.getInstance().getTicketsForDeviceId(deviceIdToFetch, getActivity(), onDeviceTickets);
            MainApi.getInstance(getActivity()).getDeviceById(deviceIdToFetch, onDeviceDetails);
        }
    }

    /**
     * Forgets the tickets and card flags and schedules a clear. The device and its alarms are
     * kept, so a ticket response arriving first rebuilds the cards with the previous device until
     * the new one lands.
     */
    private void resetState() {
        haveAddedSensorCard = false;
        haveAddedTickets = false;
        haveAddedAlarms = false;
        deviceTickets = null;
        clearList = true;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null && args.containsKey("DATA")) {
            deviceIdToFetch = args.getString("DATA");
        }
    }

    /**
     * Can be called many times. It does nothing until the device, list, refresh layout, inflater
     * and context all exist. Each card is added once per clear, and the order info, tickets,
     * alarms, sensors holds because each later card requires the flag of the one before.
     */
    private void updateTable() {
        if (!NullHelper.isAnyNull(deviceData, mainlist, refreshLayout, layoutInflater, getContext())) {
            refreshLayout.setRefreshing(false);

            if (clearList) {
                clearList = false;
                mainlist.removeAllViewsInLayout();
            }

            // The list is empty only after a clear or on first build, so that is the only time the
            // info card is created.
            if (mainlist.getChildCount() == 0) {
                // Setup the main view.
                DeviceDetailsInfoView view = new DeviceDetailsInfoView(deviceData, premiumUpgradeRunnable, getContext());
                View deviceInfos = view.createAndPopulate(layoutInflater, mainlist);
                mainlist.addView(deviceInfos);

                // Insert the chart if need be
                DeviceWidgetsViewHandler viewProvider = new DeviceWidgetsViewHandler(deviceData, deviceInfos, onWidgetClicked);
                BaseWidgetHandler widgetHandler = viewProvider.getHandler();
                if (widgetHandler != null && widgetHandler.canShowAnyWidgets()) {
                    // Only premium or ITE-covered devices should be allowed to show the chart
                    chartWidget = deviceData.isPremium() || deviceData.isCoveredWithIte() ? new DeviceDetailsChartViewHandler() : null;

                    WidgetChartWrapperViewInterface wrapper = new WidgetChartWrapperViewInterface(viewProvider, chartWidget);
                    DeviceWidgetChartContainerBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.device_widget_chart_container, mainlist, false);
                    if (binding != null && binding.getRoot() != null) {
                        wrapper.populateView(binding, binding.getRoot());
                        mainlist.addView(binding.getRoot());
                    }
                }
            }

            // Tickets also wait for the alarms, so this card and the ones after it appear only
            // after both responses.
            if (!haveAddedTickets && deviceTickets != null && deviceAlarms!=null) {
                haveAddedTickets = true;
                DeviceTicketCardHandler handler = new DeviceTicketCardHandler(deviceTickets, onShowTicket);
                mainlist.addView(handler.createAndPopulate(layoutInflater, mainlist));
            }

            if (haveAddedTickets && !haveAddedAlarms && deviceAlarms!=null) {
                haveAddedAlarms = true;

                // Keeps only active alarms whose severity is critical or warning.
                NonNullArrayList<Alarm> alarms = Func.flatFilter(deviceAlarms,(item)-> item.isActive() && (item.getSeverity().isCritical() || item.getSeverity().isWarning()));

                // When no alarm qualifies, no card is added, but the flag is already set, so the
                // sensor card can still follow.
                if(alarms.size()>0){
                    // newest activated alarms first
                    Collections.sort(alarms, (alarm1, alarm2) -> alarm2.getActivatedTimeStampCache().compareTo(alarm1.getActivatedTimeStampCache()));

                    DeviceAlarmCardHandler handler = new DeviceAlarmCardHandler(alarms,getContext(), onAlarmsClicked);
                    mainlist.addView(handler.createAndPopulate(layoutInflater, mainlist));
                }
            }

            if (haveAddedAlarms && haveAddedTickets && !haveAddedSensorCard) {
                haveAddedSensorCard = true;
                mainlist.addView(new DeviceSensorCardHandler(deviceData, showAllSensors, onSensorClicked).render(null, mainlist));
            }

            // Replays the list's layout animation for the cards just added.
            mainlist.scheduleLayoutAnimation();
        }
    }

    /**
     * Requests data for the 30 minutes up to now: a call at 12:30 asks for 12:00 to 12:30. A null
     * or id-less sensor leaves a null slot in sensorIds, so positions still match the input array.
     */
    void fetchChartData(DeviceSensor... sensors) {
        DateTime end = DateTime.now();
        DateTime start = end.minusMinutes(30);
        if (getActivity() == null || sensors.length == 0 || chartWidget == null) {
            return;
        }

        String[] sensorIds = new String[sensors.length];
        int i = 0;
        for (DeviceSensor ds : sensors) {
            if (ds != null && ds.getId() != null) {
                sensorIds[i] = ds.getId();
            }
            i++;
        }

        // Paired with the removeLoadingRequest calls in onMeasurementData, which run on success
        // and on failure.
        addLoadingRequest(RequestType.MEASUREMENT_REQUEST);

        MainApi.getInstance(getActivity()).getMeasurements(start, end, 3000, onMeasurementData, sensorIds);

        // The loading overlay is shown after the request has been sent.
        chartWidget.showOverlayLoadingText();
    }

    void handleNewChartData(NonNullArrayList<Graph> data) {
        // Skipped when the chart does not exist or the fragment has no context, for example after
        // it has been detached.
        if (!NullHelper.isAnyNull(chartWidget, getContext())) {
            chartWidget.updateChartWithData(data, getContext());
        }
    }

    @Override
    public void forceReloadData() {
        // Takes the same path as onResume: the list is emptied and both requests run again.
        reloadData();
    }

    @Override
    public String getApplicationPath() {
        // The device id may be null here if no arguments carried one.
        return "DeviceDetails: " + deviceIdToFetch;
    }
}
