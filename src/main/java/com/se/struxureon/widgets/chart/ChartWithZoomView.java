/*
 * Fragment that shows a sensor line chart with a row of zoom buttons (8 days, 24 hours, 30 minutes
 * and an optional alarm window) and a header with a value and its time. A checked zoom button
 * becomes a time range passed to the ChartDataProvider with a cap of 3000 points; the host then
 * pushes points back through setData, which hands them, with severity, thresholds and the alarm
 * period, to DetailsChartDataHelper for drawing. Data and an axis title set before the view exists
 * are held in shadow fields and applied in onActivityCreated. Selecting a point shows it in the
 * header; clearing the selection or ending a drag restores the default set by
 * setInitialTitleValue.
 */
package com.se.struxureon.widgets.chart;

import static com.se.struxureon.shared.helpers.NullHelper.isAnyNull;
import static com.se.struxureon.shared.helpers.view.ViewHelpers.hide;
import static com.se.struxureon.shared.helpers.view.ViewHelpers.show;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.baseclasses.BaseChartGestureListener;
import com.se.struxureon.baseclasses.BaseFragment;
import com.se.struxureon.databinding.ChartWithZoomBinding;
import com.se.struxureon.graph.DetailsChartDataHelper;
import com.se.struxureon.graph.DetailsChartUIHelper;
import com.se.struxureon.graph.LineChartPeriodXAxisRender.LineChartPeriod;
import com.se.struxureon.helpers.AlarmHelper;
import com.se.struxureon.helpers.lookups.ColorLookup;
import com.se.struxureon.helpers.views.SwipeTouchFixForMovement;
import com.se.struxureon.server.models.Severity;
import com.se.struxureon.server.models.alarms.Alarm;
import com.se.struxureon.server.models.devicemeasurement.GraphPoint;
import com.se.struxureon.server.models.devicemeasurement.Threshold;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;

import java.text.DecimalFormat;

import org.joda.time.DateTime;

public class ChartWithZoomView extends BaseFragment {

    /**
     * Draws the points and also supplies the icon and color styling used for the header's default
     * value.
     */
    private final DetailsChartDataHelper graphHelper = new DetailsChartDataHelper();
    /**
     * Header value pattern: 21.46 prints as "21.5" and 3.0 as "3".
     */
    private final DecimalFormat valueFormatter = new DecimalFormat("#.#");
    ChartWithZoomBinding binding;
    private String unit = "";
    /**
     * Default header value; a cleared selection and the end of a drag both return the header to
     * this time and value.
     */
    private DateTime defaultMarkedEntryTime;
    private double defaultMarkedEntryValue;
    private ChartDataProvider dataProvider;
    private Alarm alarm;
    private SwipeRefreshLayout refreshLayout;
    private Severity severity;
    private NonNullArrayList<Threshold> thresholds;
    private final OnChartValueSelectedListener onValueSelectedListener = new OnChartValueSelectedListener() {
        @Override
        public void onValueSelected(Entry e, Highlight h) {
            // Only entries whose payload is a DateTime update the header, since the time is needed
            // for the date text; selected points are shown without the severity styling.
            if (e.getData() instanceof DateTime) {
                DateTime time = (DateTime) e.getData();
                setValueText(time, e.getY(), false);
            }
        }

        @Override
        public void onNothingSelected() {
            setValueText(defaultMarkedEntryTime, defaultMarkedEntryValue, true);
        }
    };

    private final OnChartGestureListener onChartGestureListener = new BaseChartGestureListener() {

        @Override
        public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
            // Asks the parent not to steal the touch stream, so pans and pinches inside the chart
            // are not taken over by a scrolling or refreshing parent.
            if (!isAnyNull(binding) && !isAnyNull(binding.chartzoomLineChart) && !isAnyNull(binding.chartzoomLineChart.getParent()) && me != null) {
                binding.chartzoomLineChart.getParent().requestDisallowInterceptTouchEvent(true);
            }
        }

        @Override
        public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
            // A single tap keeps its selection; any other gesture, such as a drag or pinch, clears
            // the highlight and puts the default value back in the header.
            if (!isAnyNull(binding) && lastPerformedGesture != ChartTouchListener.ChartGesture.SINGLE_TAP
                    && !isAnyNull(binding.chartzoomLineChart)) {
                //remove selection its set when a value is selected and the gesutre ends
                binding.chartzoomLineChart.highlightValues(null);
                //reset oringinal value
                setValueText(defaultMarkedEntryTime, defaultMarkedEntryValue, true);
            }
        }
    };
    /**
     * Points passed to setData before the chart could draw them; the flag marks that they are
     * waiting, so a null list can still be replayed.
     */
    private NonNullArrayList<GraphPoint> _shadowData;
    private boolean _isShadowDataSet = false;
    private String _shadowVerticalAxis;
    /**
     * Must be set through includeAlarmFilter before onCreateView; otherwise the alarm button is
     * removed from the zoom group.
     */
    private boolean includeAlarmFilter = false;

    public void setDataProvider(ChartDataProvider dp) {
        dataProvider = dp;
    }

    /**
     * Used for initializing a chart with the zoom control listeners, which load data via the DataProvider,
     * and a loading text on view creation.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.chart_with_zoom, container, false);

        // Listeners are wired only when every zoom control exists, so a layout without one of them
        // simply gets no zoom behaviour.
        if (binding == null) return null;
        if (binding.chartzoomLineChart == null) return binding.getRoot();
        if (!isAnyNull(binding.chartzoomChartZoomControl, binding.chartzoomChart8Days, binding.chartzoomChart24Hours, binding.chartzoomChart30Min, binding.chartzoomChartAlarm)) {
            binding.chartzoomChart8Days.setOnCheckedChangeListener(this::reloadData);
            binding.chartzoomChart24Hours.setOnCheckedChangeListener(this::reloadData);
            binding.chartzoomChart30Min.setOnCheckedChangeListener(this::reloadData);
            if (includeAlarmFilter) {
                binding.chartzoomChartAlarm.setOnCheckedChangeListener(this::reloadData);
            } else {//remove Alarm
                // The 8-day listener is already attached, so if this call changes the checked
                // button it also calls reloadData and asks for the 8-day range; the alarm button
                // is then removed so it cannot be chosen.
                binding.chartzoomChartZoomControl.check(R.id.chartzoom_chart_8_days);
                binding.chartzoomChartZoomControl.removeView(binding.chartzoomChartAlarm);
                binding.chartzoomChartZoomControl.invalidate();
            }
        }
        // The chart starts greyed out with a loading message in the overlay until setData brings
        // points.
        setChartNoData(getString(R.string.loading_data));
        // Only takes effect if setRefreshLayout was called before the view was created.
        if (binding.chartzoomLineChart != null && refreshLayout != null)
            binding.chartzoomLineChart.setOnTouchListener(new SwipeTouchFixForMovement(refreshLayout));

        return binding.getRoot();
    }

    public void includeAlarmFilter() {
        includeAlarmFilter = true;
    }

    /**
     * Used for setting up basic components like listeners and the rendering of the chart, and applies
     * data and axis title that were set before the view was created.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //make sure after the oncreateview life-cycle was called that the binding is not null
        if (binding != null) {
            if (!isAnyNull(binding.chartzoomLineChart, getContext(), binding.chartzoomSensorValue)) {
                DetailsChartUIHelper.setupBasicLineChart(binding.chartzoomLineChart, getContext());

                binding.chartzoomLineChart.setOnChartValueSelectedListener(onValueSelectedListener);
                binding.chartzoomLineChart.setOnChartGestureListener(onChartGestureListener);

                binding.chartzoomSensorValue.setText(getString(R.string.default_no_value));
                // Messages are shown in the overlay text view, so the chart's own empty text is
                // blanked.
                binding.chartzoomLineChart.setNoDataText("");

                // Replays data and axis title that arrived before the view existed; both shadow
                // fields are cleared afterwards so they are not applied twice.
                if (_isShadowDataSet) {
                    setData(_shadowData);
                    _isShadowDataSet = false;
                }
                _shadowData = null;
                if (_shadowVerticalAxis != null) {
                    setVerticalAxisTitle(_shadowVerticalAxis);
                }
                _shadowVerticalAxis = null;
            }
        }
    }

    /**
     * A radio group fires this for the button being unchecked as well as the one being checked;
     * acting only on the checked one makes each switch load once.
     */
    private void reloadData(CompoundButton button, boolean isChecked) {
        if (isChecked && button != null) {
            reloadData(button.getId());
        }
    }

    /**
     * Falls back to the 8-day range when no view or zoom group is bound, the same range the group
     * selects when the alarm filter is off.
     */
    public void reloadData() {
        if (binding != null && binding.chartzoomChartZoomControl != null) {
            reloadData(binding.chartzoomChartZoomControl.getCheckedRadioButtonId());
        } else {
            reloadData(R.id.chartzoom_chart_8_days);
        }
    }

    /**
     * When the user changes the zoom range the data is loaded with the DataProvider,
     * through the {@link ChartDataProvider#loadData(DateTime, DateTime, int)} event.
     * Meaning that the one using the ChartWithZoomView handles the loading of data, while this view only populates the chart with data.
     *
     * @param id the id of the checked zoom button
     */
    private void reloadData(int id) {
        // Without a provider nothing is requested. Each range ends now; for example the 24-hour
        // button requests now minus one day up to now. An id not listed here loads nothing.
        if (dataProvider != null) {
            switch (id) {
                case R.id.chartzoom_chart_8_days:
                    dataProvider.loadData(new DateTime().minusDays(8), new DateTime(), 3000);
                    break;
                case R.id.chartzoom_chart_24_hours:
                    dataProvider.loadData(new DateTime().minusDays(1), new DateTime(), 3000);
                    break;
                case R.id.chartzoom_chart_30_min:
                    dataProvider.loadData(new DateTime().minusMinutes(30), new DateTime(), 3000);
                    break;
                case R.id.chartzoom_chart_alarm:

                    // Choosing the alarm range with no alarm set shows the no-data state instead
                    // of asking the provider.
                    if (alarm != null) {
                        loadDataForAlarm();
                    } else {
                        setChartNoData(getString(R.string.no_data));
                        setValueTextNoData();

                    }
                    break;
            }
        }
    }


    /**
     * Pads the alarm's active period by 20 minutes on each side and never goes past now. Example:
     * activated at 10:00 and cleared at 10:30 gives 09:40 to 10:50, but if it is 10:45 the end
     * becomes 10:45; an alarm not yet cleared always ends now.
     */
    private void loadDataForAlarm() {
        if (alarm == null || dataProvider == null) return;

        DateTime activateTimeStamp = alarm.getActivatedTimeStampCache();
        DateTime clearTimeStamp = alarm.getClearedTimestampCache();
        DateTime now = new DateTime();

        DateTime startWithOffset = activateTimeStamp.minusMinutes(20);
        DateTime stopWithOffset = clearTimeStamp == null ? now : clearTimeStamp.plusMinutes(20);

        if (stopWithOffset.isAfter(now)) stopWithOffset = now;

        dataProvider.loadData(startWithOffset, stopWithOffset, 3000);
    }

    private void setChartNoData(String text) {
        // Leaves the chart untouched if the overlay or axis title view is missing.
        if (isAnyNull(binding) ||
                isAnyNull(binding.chartzoomLineChart, binding.chartzoomChartVerticalAxisTitle, binding.chartzoomChartTextoverlay))
            return;

        // Clears old points only when there are some, so a previous range does not stay drawn
        // under the message.
        if (binding.chartzoomLineChart.getData() != null) {
            binding.chartzoomLineChart.clearValues();
        }
        setChartGreyedOut(true);
        show(binding.chartzoomChartTextoverlay);
        // A null text falls back to the generic no-data string.
        if (text != null)
            binding.chartzoomChartTextoverlay.setText(text);
        else
            binding.chartzoomChartTextoverlay.setText(R.string.no_data);

    }

    /**
     * Applies one color to the grid, labels and axis line of both the left axis and the x axis,
     * and to the vertical axis title; the right axis is not changed.
     */
    private void setChartGreyedOut(boolean shouldGreyOut) {
        if (binding == null ||
                isAnyNull(binding.chartzoomLineChart, binding.chartzoomChartVerticalAxisTitle) ||
                isAnyNull(binding.chartzoomLineChart.getAxisLeft(), binding.chartzoomLineChart.getXAxis(), binding.chartzoomLineChart.getContext()))
            return;

        int color = ContextCompat.getColor(binding.chartzoomLineChart.getContext(), shouldGreyOut ? R.color.chart_greyed_color : R.color.chart_normal_color);

        binding.chartzoomLineChart.getAxisLeft().setGridColor(color);
        binding.chartzoomLineChart.getAxisLeft().setTextColor(color);
        binding.chartzoomLineChart.getAxisLeft().setAxisLineColor(color);

        binding.chartzoomLineChart.getXAxis().setGridColor(color);
        binding.chartzoomLineChart.getXAxis().setTextColor(color);
        binding.chartzoomLineChart.getXAxis().setAxisLineColor(color);

        binding.chartzoomChartVerticalAxisTitle.setTextColor(color);
    }

    /**
     * Does nothing while the time is null, for example before setInitialTitleValue has been
     * called. The unit is appended after a space. Severity styling is used only when
     * doChangeStyles is true and the helper returns one; otherwise the value is black and the icon
     * hidden.
     */
    void setValueText(DateTime selectedTime, double selectedValue, boolean doChangeStyles) {
        if (binding == null || isAnyNull(selectedTime, getContext(), binding.chartzoomSensorValue, binding.chartzoomSensorDate, binding.chartzoomSensorValueIcon))
            return;

        String formatted = valueFormatter.format(selectedValue);
        binding.chartzoomSensorValue.setText(formatted + " " + unit);
        binding.chartzoomSensorDate.setTextAsRegularDate(selectedTime, true);

        ValueStyling styling = doChangeStyles ? graphHelper.getSelectedValueStyling(selectedTime) : null;
        if (styling != null) {
            binding.chartzoomSensorValueIcon.setColorFilter(styling.color);
            binding.chartzoomSensorValueIcon.setImageResource(styling.iconId);
            binding.chartzoomSensorValueIcon.setVisibility(View.VISIBLE);
            binding.chartzoomSensorValue.setTextColor(styling.color);
        } else {
            binding.chartzoomSensorValue.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
            binding.chartzoomSensorValueIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a dash in the header colored by the device severity, used when a range has no points.
     */
    private void setValueTextNoData() {
        if (binding != null && !isAnyNull(getContext(), binding.chartzoomSensorValue)) {
            binding.chartzoomSensorValue.setTextColor(ColorLookup.getColorFromSeverity(severity, getContext(), false));
            binding.chartzoomSensorValue.setText(R.string.dash);
        }
    }

    /**
     * Thresholds and severity are only read in setData, so they must be set before the data
     * arrives to affect the drawing.
     */
    public void setThresholds(NonNullArrayList<Threshold> mThresholds) {
        thresholds = mThresholds;
    }

    public void setDeviceSeverity(Severity deviceSeverity) {
        severity = deviceSeverity;
    }

    /**
     * Until the chart, context, resources and chart parent are all available, the points are
     * stored and replayed in onActivityCreated.
     */
    public void setData(NonNullArrayList<GraphPoint> graphPoints) {
        if (binding == null ||
                isAnyNull(binding.chartzoomLineChart, getContext()) ||
                isAnyNull(getContext().getResources(), binding.chartzoomLineChart.getParent())) {
            //shadow data set
            _shadowData = graphPoints;
            _isShadowDataSet = true;
            return;
        }

        // A null or empty list switches to the greyed no-data state rather than drawing an empty
        // chart.
        if (graphPoints == null || graphPoints.size() == 0) {
            setChartNoData(getString(R.string.no_data));
            setValueTextNoData();
            return;
        }
        setChartGreyedOut(false);
        hide(binding.chartzoomChartTextoverlay);
        // Defaults a missing severity to Unknown; this also changes the stored field.
        if (severity == null) severity = Severity.Unknown;

        // Null when no alarm is set, in which case the helper receives no alarm period.
        LineChartPeriod lineChartPeriod = createLineChartPeriod();

        graphHelper.handleLineChartData(graphPoints, severity, thresholds, this, binding.chartzoomLineChart, (View) binding.chartzoomLineChart.getParent(), getContext(), lineChartPeriod);
    }

    /**
     * Builds the alarm's active period for the chart. For an alarm not yet cleared, the end
     * timestamp is null and the end color and icon repeat the start ones; isFilterdOnAlarm records
     * whether the alarm zoom button is checked.
     */
    private LineChartPeriod createLineChartPeriod() {
        if (binding == null || isAnyNull(getContext(), alarm, binding.chartzoomChartZoomControl))
            return null;
        AlarmHelper helper = new AlarmHelper(getContext());
        DateTime activatedTimestamp = alarm.getActivatedTimeStampCache();
        DateTime clearedTimestamp = alarm.getClearedTimestamp() == null ? null : alarm.getClearedTimestampCache();
        int startColor = helper.getAlarmColor(alarm);
        int endColor = alarm.getClearedTimestamp() == null ? startColor : helper.getSolvedColor();
        int activatedIconId = helper.getActivatedIcon(alarm);
        int clearedIconId = alarm.getClearedTimestamp() == null ? activatedIconId : helper.getClearedIcon(alarm);
        boolean isFilterdOnAlarm = binding.chartzoomChartZoomControl.getCheckedRadioButtonId() == R.id.chartzoom_chart_alarm;

        return new LineChartPeriod(activatedTimestamp, clearedTimestamp,
                startColor, endColor,
                activatedIconId, clearedIconId,
                isFilterdOnAlarm);
    }

    /**
     * Before the view exists the title is kept in the shadow field and shown by onActivityCreated.
     */
    private void setVerticalAxisTitle(String text) {
        if (binding != null && binding.chartzoomChartVerticalAxisTitle != null) {
            show(binding.chartzoomChartVerticalAxisTitle);
            binding.chartzoomChartVerticalAxisTitle.setText(text);
        } else {
            //shadow
            _shadowVerticalAxis = text;
        }
    }

    /**
     * Stores the value the header returns to and shows it at once with severity styling.
     */
    public void setInitialTitleValue(DateTime timestamp, double value) {
        defaultMarkedEntryTime = timestamp;
        defaultMarkedEntryValue = value;
        setValueText(timestamp, value, true);
    }

    /**
     * The unit is both the vertical axis title and the suffix of the header value, so the header
     * is redrawn with the new unit.
     */
    public void setUnit(String sensorValueUnit) {
        unit = sensorValueUnit;
        setVerticalAxisTitle(sensorValueUnit);
        setValueText(defaultMarkedEntryTime, defaultMarkedEntryValue, true);
    }

    /**
     * Must be called before onCreateView for the chart's touch fix to be installed.
     */
    public void setRefreshLayout(SwipeRefreshLayout layout) {
        refreshLayout = layout;
    }

    //reloads the data for the currently selected zoom range
    @Override
    public void forceReloadData() {
        reloadData();
    }

    /**
     * Needed for the alarm zoom range and for drawing the alarm period; it is read on each reload
     * and each setData.
     */
    public void setAlarm(Alarm alarm) {
        this.alarm = alarm;
    }

    @Override
    public String getApplicationPath() {
        // Builds a label from the alarm id and device id, or "null" when no alarm is set.
        return "ChartWithZoomView: " + (alarm != null ? alarm.getAlarmId() + " deviceId: " + alarm.getDeviceId() : "null");
    }

    /**
     * Icon resource and color applied together to the header icon and value text for the default
     * value.
     */
    public static class ValueStyling {
        private final int iconId;
        private final int color;

        public ValueStyling(int iconId, int color) {
            this.iconId = iconId;
            this.color = color;
        }
    }
}
