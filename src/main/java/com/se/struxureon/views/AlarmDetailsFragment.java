/*
 * Shows one alarm passed in through the fragment arguments: its progress, activation and clear
 * times, duration, description, links to its device and ticket, and a zoomable chart of its
 * sensor's measurements. onCreateView inflates the data-bound layout. onActivityCreated then
 * embeds the chart as a child fragment, reads the alarm and fills the view. The chart pulls its
 * data through fetchData, which asks MainApi for measurements; the callback hands the first
 * returned graph back to the chart. A create-ticket menu item is toggled by whether the alarm has
 * a non-empty device id, and choosing it first looks up the device.
 */
package com.se.struxureon.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.baseclasses.BaseFragment;
import com.se.struxureon.databinding.AlarmDetailsViewBinding;
import com.se.struxureon.helpers.AlarmHelper;
import com.se.struxureon.helpers.CreateTicketMenuHelper;
import com.se.struxureon.helpers.DateTimeHelper;
import com.se.struxureon.helpers.views.DialogHelper;
import com.se.struxureon.server.CallbackInterface;
import com.se.struxureon.server.MainApi;
import com.se.struxureon.server.RequestType;
import com.se.struxureon.server.callback.CallBackError;
import com.se.struxureon.server.callback.CallbackInterfaceFragmentLambda;
import com.se.struxureon.server.callback.LoadingRefreshCallback;
import com.se.struxureon.server.models.alarms.Alarm;
import com.se.struxureon.server.models.device.Device;
import com.se.struxureon.server.models.devicemeasurement.Graph;
import com.se.struxureon.shared.helpers.NullHelper;
import com.se.struxureon.shared.helpers.RunnableNonNullParameter;
import com.se.struxureon.shared.helpers.RunnableParameter;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;
import com.se.struxureon.shared.helpers.view.ViewHelpers;
import com.se.struxureon.views.devices.DeviceCardDetailsFragment;
import com.se.struxureon.views.devices.views.widgets.helpers.AlarmProgressHelper;
import com.se.struxureon.views.devices.views.widgets.helpers.DeviceLinkHelper;
import com.se.struxureon.views.devices.views.widgets.helpers.TicketLinkHelper;
import com.se.struxureon.views.tickets.TicketCardDetailsFragment;
import com.se.struxureon.widgets.chart.ChartWithZoomView;

import java.util.Timer;
import java.util.TimerTask;

import org.joda.time.DateTime;

/**
 * Build instances with createFromAlarm so the arguments carry the alarm; without arguments,
 * onActivityCreated returns at its null guard and the view stays empty.
 */
public class AlarmDetailsFragment extends BaseFragment {

    /**
     * Created with the fragment itself, so it already exists when onActivityCreated attaches it
     * and when fetchData or handleNewSensorData run.
     */
    final ChartWithZoomView chart = new ChartWithZoomView();

    private AlarmHelper alarmHelper;

    private ScrollView scrollView;
    private SwipeRefreshLayout refreshLayout;

    /**
     * Set in onActivityCreated from the arguments and null before that, which is why haveDeviceId,
     * fetchData, handleNewSensorData and getApplicationPath all check it.
     */
    private Alarm alarm;

    private String currentSensorId;

    private AlarmDetailsViewBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        chart.includeAlarmFilter();

        if (inflater.getContext() != null) {
            alarmHelper = new AlarmHelper(inflater.getContext());
        }

        // attachToRoot is false because the fragment manager attaches the returned root itself; a
        // null binding yields no view, and the later guards then stop on the null scrollView.
        binding = DataBindingUtil.inflate(inflater, R.layout.alarm_details_view, container, false);

        if (binding != null) {
            scrollView = binding.alarmDetailsScrollView;
            refreshLayout = binding.alarmDetailsRefreshView;

            return binding.getRoot();
        } else {
            return null;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final Bundle args = getArguments();

        // If anything needed below is missing, the method returns and the screen stays unfilled.
        if (NullHelper.isAnyNull(args, getContext(), scrollView, chart, getChildFragmentManager())) {
            return;
        }

        final FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();

        if (fragmentTransaction != null) {
            // commitNow runs synchronously, so the chart fragment sits in the alarm_details_chart
            // container before setupViewForAlarm configures it and schedules its first reload.
            final FragmentTransaction replaceTransaction = fragmentTransaction.replace(R.id.alarm_details_chart, chart);

            if (replaceTransaction != null) {
                replaceTransaction.commitNow();

                // The alarm is read and the options menu enabled only when replace returned a
                // transaction; otherwise the pending transaction is still committed but nothing is
                // shown.
                alarm = args.getParcelable(ARG_SELECTED_ALARM);
                setupViewForAlarm(alarm);
                setHasOptionsMenu(true);
            } else {
                fragmentTransaction.commitNow();
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        CreateTicketMenuHelper.inflateCreateTicketMenu(menu, inflater);
        // Item state follows haveDeviceId, so an alarm with no or an empty device id gets a
        // disabled create-ticket entry.
        CreateTicketMenuHelper.toggleMenuItem(menu, haveDeviceId());
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (NullHelper.isAnyNull(alarm, getActivity())) {
            return false;
        }

        // A waiting dialog covers the device lookup; on success the item and device go to
        // CreateTicketMenuHelper.handleOnClick, on error a device_not_found toast is shown, and
        // dialog::dismiss is passed as the last callback so the dialog can be closed.
        if (!NullHelper.isAnyNull(alarm.getDeviceId())) {
            final AlertDialog dialog =
                    DialogHelper.createWaitingDialog(getActivity(),
                            null,
                            getString(R.string.please_wait),
                            true);
            dialog.show();

            MainApi.getInstance(getActivity()).getDeviceById(alarm.getDeviceId(), new CallbackInterfaceFragmentLambda<>(this, (RunnableParameter<Device>) device -> CreateTicketMenuHelper.handleOnClick(item, AlarmDetailsFragment.this, device), (RunnableParameter<CallBackError>) callBackError -> safeToastShort(R.string.device_not_found), dialog::dismiss));

            // Returns right away while the request is still running; the ticket action itself
            // happens later in the callback.
            return super.onOptionsItemSelected(item);
        }

        return false;
    }

    private void setupViewForAlarm(@NonNull final Alarm alarm) {

        // Two guard groups check every view and helper used below; if any is null, the method
        // returns before touching the screen.
        if (binding == null || NullHelper.isAnyNull(alarm,
                getContext(),
                alarmHelper,
                binding.alarmDetailsChart,
                binding.alarmDetailsContainer,
                binding.alarmDetailsDuration,
                binding.alarmDetailsSeperatorDeviceTicket)) {
            return;
        }

        if (NullHelper.isAnyNull(chart,
                refreshLayout,
                binding.alarmDetailsProgress,
                binding.alarmDetailsCreated,
                binding.alarmDetailsClearedHeader,
                binding.alarmDetailsClearedValue,
                binding.alarmDetailsDescription,
                binding.alarmDetailsDeviceLink,
                binding.alarmDetailsTicketLink,
                binding.alarmDetailsChartTitle)) {
            return;
        }

        setToolbarTitle(AlarmHelper.getDeviceLabel(getContext(), alarm), "AlarmDetails");

        AlarmProgressHelper.populate(binding.alarmDetailsProgress, alarm, getContext());

        binding.alarmDetailsCreated.setTextAsRegularDate(alarm.getActivatedTimeStampCache(), true);
        binding.alarmDetailsDuration.setText(alarmHelper.getDurationAsText(alarm));

        if (alarm.getClearedTimestamp() != null) {
            // 0L is the fallback passed to parseOrDefault for a timestamp string that cannot be
            // used.
            final DateTime clearedOn = DateTimeHelper.parseOrDefault(alarm.getClearedTimestamp(), 0L);

            binding.alarmDetailsClearedValue.setTextAsRegularDate(clearedOn, true);
        } else {
            // Without a cleared timestamp, both header and value are blanked so the cleared row
            // shows no text at all.
            binding.alarmDetailsClearedValue.setText("");
            binding.alarmDetailsClearedHeader.setText("");
        }

        binding.alarmDetailsDescription.setText(
                alarm.getMessage() == null ? getString(R.string.no_message) : alarm.getMessage().getDefault());

        DeviceLinkHelper.populate(binding.alarmDetailsDeviceLink, alarm, showDeviceHandler, getContext());

        // populate returns false when there is no ticket link to show; the link container and its
        // separator are then hidden together.
        if (!TicketLinkHelper.populate(binding.alarmDetailsTicketLink, alarm, showTicketHandler)) {
            ViewHelpers.gone(binding.alarmDetailsTicketLink.ticketLinkContainer,
                    binding.alarmDetailsSeperatorDeviceTicket);
        }

        final boolean haveDeviceId = haveDeviceId();
        // Keeps the toolbar's menu item in step with the same device-id check used in
        // onCreateOptionsMenu.
        toggleCreateIncident(haveDeviceId);

        // Without a sensor the chart area is hidden and no data is ever requested.
        if (alarm.getSensorId() == null) {
            binding.alarmDetailsChart.setVisibility(View.GONE);
        } else {

            chart.setRefreshLayout(refreshLayout);

            binding.alarmDetailsChartTitle.setText(alarmHelper.getSensorLabel(alarm));

            chart.setAlarm(alarm);
            chart.setDeviceSeverity(alarm.getSeverity());
            chart.setThresholds(NonNullArrayList.createFromItems(alarm.getThreshold()));
            // The chart calls fetchData with a time range and point limit, and swipe-to-refresh
            // reloads through the same path.
            chart.setDataProvider(this::fetchData);

            refreshLayout.setOnRefreshListener(chart::reloadData);

            // The daemon timer fires once after 500 ms on its own thread and cancels itself to
            // release that thread. The reload is posted to the UI thread because chart views may
            // only be touched there, and it is skipped if the fragment has lost its activity by
            // then.
            final Timer delayedFetchTimer = new Timer(true);

            // Load the chart data shortly after the view has been set up
            delayedFetchTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    delayedFetchTimer.cancel();
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(chart::reloadData);
                    }
                }
            }, 500);
        }
    }

    /**
     * Passed to DeviceLinkHelper; opens the device's detail fragment, and does nothing when the
     * alarm has no device id.
     */
    private final RunnableNonNullParameter<Alarm> showDeviceHandler = alarm1 -> {

        if (alarm1.getDeviceId() != null) {
            final BaseFragment fragmentForDeviceId = DeviceCardDetailsFragment.createFragmentForDeviceId(
                    alarm1.getDeviceId());
            pushMainFragment(fragmentForDeviceId);
        }
    };

    /**
     * Passed to TicketLinkHelper; opens the ticket's detail fragment, and does nothing when the
     * alarm has no ticket id.
     */
    private RunnableNonNullParameter<Alarm> showTicketHandler = alarm1 -> {

        if (alarm1.getTicketId() != null) {
            final TicketCardDetailsFragment fragmentForTicketId = TicketCardDetailsFragment.createWithTicketId(alarm1.getTicketId());
            pushMainFragment(fragmentForTicketId);
        }
    };

    /**
     * An empty id counts as missing: "" gives false, "d1" gives true.
     */
    boolean haveDeviceId() {
        return alarm != null && alarm.getDeviceId() != null && alarm.getDeviceId().length() > 0;
    }

    /**
     * With a sensor id, data is requested; without one, the refresh spinner is stopped and the
     * chart cleared. If the alarm is still null, nothing happens.
     */
    private void fetchData(final DateTime fromTime,
            final DateTime toTime,
            final int maxNumberOfPoints) {

        if (alarm != null && alarm.getSensorId() != null) {
            fetchSensorData(alarm.getSensorId(), fromTime, toTime, maxNumberOfPoints);
        } else if (alarm != null && alarm.getSensorId() == null) {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            chart.setData(null);
        }
    }

    private void fetchSensorData(
            final String sensorId,
            final DateTime fromTime,
            final DateTime toTime,
            final int maxNumberOfPoints) {
        if (getActivity() == null) {
            return;
        }

        currentSensorId = sensorId;

        // Registers the pending request under the same RequestType that the onMeasurementData
        // callback is built with.
        addLoadingRequest(RequestType.MEASUREMENT_REQUEST);
        MainApi.getInstance(getActivity())
                .getMeasurements(fromTime, toTime, maxNumberOfPoints, onMeasurementData, sensorId);
    }

    /**
     * Results go to handleNewSensorData. The refresh layout is passed as a supplier because this
     * field is initialised at construction, while refreshLayout is null until onCreateView runs.
     */
    private final CallbackInterface<NonNullArrayList<Graph>> onMeasurementData
            = new LoadingRefreshCallback<>(this,
            RequestType.MEASUREMENT_REQUEST,
            this::handleNewSensorData,
            () -> refreshLayout);

    private static final String ARG_SELECTED_ALARM = "SELECTED_ALARM";

    public static AlarmDetailsFragment createFromAlarm(final Alarm alarm) {
        final AlarmDetailsFragment fragment = new AlarmDetailsFragment();

        final Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_SELECTED_ALARM, alarm);

        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Only the first graph is used. An empty or null list, an alarm without a sensor, or a first
     * graph without a sensor id all clear the chart.
     */
    private void handleNewSensorData(final NonNullArrayList<Graph> nonNullGraphs) {

        if (nonNullGraphs == null || nonNullGraphs.size() <= 0 || alarm == null || alarm.getSensorId() == null || nonNullGraphs.getFirstItem().getSensorId() == null) {
            chart.setData(null);
            return;
        }

        final Graph graph = nonNullGraphs.getFirstItem();

        chart.setData(graph.getPoints());

        final String unitText;

        // A missing unit is shown as "-" rather than left empty.
        if (graph.getUnit() == null) {
            unitText = "-";
        } else {
            unitText = graph.getUnit();
        }

        chart.setUnit(unitText);
    }

    @Override
    public void forceReloadData() {

    }

    private void toggleCreateIncident(final boolean enabled) {
        if (getToolbar() != null) {
            CreateTicketMenuHelper.toggleMenuItem(getToolbar().getMenu(), enabled);
        }
    }

    @Override
    public String getApplicationPath() {
        // For example, alarm id 42 with device id d1 gives "AlarmDetails: 42 deviceId: d1".
        return alarm != null ? "AlarmDetails: " + alarm.getAlarmId() + " deviceId: " + alarm.getDeviceId() : "AlarmDetails: null";
    }
}
