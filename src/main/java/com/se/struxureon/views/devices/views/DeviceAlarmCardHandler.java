/*
 * Renders each alarm row of an expandable card of active alarms. Every Alarm handed to the base
 * class is inflated into a data-bound item view and filled with its progress, activation time,
 * duration, cleared time and message. When the alarm has a sensor id, the whole row is made
 * clickable and passes that alarm to the supplied callback. If the binding or any of its views is
 * missing, an empty View is returned instead, so the list still renders a row. One Context and one
 * AlarmHelper are shared by all rows.
 */
package com.se.struxureon.views.devices.views;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.databinding.DeviceAlarmItemViewBinding;
import com.se.struxureon.helpers.AlarmHelper;
import com.se.struxureon.helpers.DateTimeHelper;
import com.se.struxureon.server.models.alarms.Alarm;
import com.se.struxureon.shared.helpers.NullHelper;
import com.se.struxureon.shared.helpers.RunnableParameter;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;
import com.se.struxureon.shared.helpers.patterns.ViewClickToRunnableParameterAdapter;
import com.se.struxureon.shared.helpers.view.ViewHelpers;
import com.se.struxureon.views.devices.views.widgets.helpers.AlarmProgressHelper;

public class DeviceAlarmCardHandler extends ExpandableListCardHandler<Alarm>
{
    private final AlarmHelper alarmHelper;
    private final Context context;
    private final RunnableParameter<Alarm> alarmClicked;

    /**
     * The card title is always the active-alarms string resource. alarmClicked receives the Alarm
     * of whichever row is tapped.
     */
    public DeviceAlarmCardHandler(NonNullArrayList<Alarm> listItems, Context context, RunnableParameter<Alarm> alarmClicked)
    {
        super(listItems, R.string.active_alarms);

        alarmHelper = new AlarmHelper(context);
        this.context = context;
        this.alarmClicked = alarmClicked;
    }

    @Override
    protected View renderChild(Alarm alarm, LayoutInflater inflater, ViewGroup mainParts, ViewGroup parent)
    {
        // attachToRoot is false, so the base class decides where the returned row is added.
        DeviceAlarmItemViewBinding binding = DataBindingUtil.inflate(inflater, R.layout.device_alarm_item_view, mainParts, false);

        if (binding == null || NullHelper.isAnyNull(
                binding.deviceAlarmProgress,
                binding.deviceAlarmCreated,
                binding.deviceAlarmDuration,
                binding.deviceAlarmClearedValue,
                binding.deviceAlarmClearedHeader,
                binding.deviceAlarmDescription,
                binding.deviceAlarmLink,
                binding.getRoot()))
            return new View(context); // missing bindings

        AlarmProgressHelper.populate(binding.deviceAlarmProgress, alarm, context);
        binding.deviceAlarmCreated.setTextAsRegularDate(alarm.getActivatedTimeStampCache(), true);
        binding.deviceAlarmDuration.setText(alarmHelper.getDurationAsText(alarm));

        // When there is no cleared timestamp, both the header and the value are blanked, so the
        // row shows no cleared label at all. When there is one, 0L is passed as the fallback for a
        // timestamp that cannot be parsed.
        if (alarm.getClearedTimestamp() != null)
        {
            binding.deviceAlarmClearedValue.setTextAsRegularDate(
                    DateTimeHelper.parseOrDefault(alarm.getClearedTimestamp(), 0L),
                    true);
        }
        else
        {
            binding.deviceAlarmClearedValue.setText("");
            binding.deviceAlarmClearedHeader.setText("");
        }

        // A null message falls back to the no_message string; otherwise the message's default text
        // is shown.
        binding.deviceAlarmDescription.setText(alarm.getMessage() == null ? context.getString(R.string.no_message) : alarm.getMessage().getDefault());

        // Without a sensor id, the link indicator is hidden and no click handler is bound. With
        // one, the click is bound to the row root, not just to the link view.
        if (alarm.getSensorId() == null)
            ViewHelpers.gone(binding.deviceAlarmLink);
        else
            ViewClickToRunnableParameterAdapter.bindTo(binding.getRoot(), alarmClicked, alarm);

        return binding.getRoot();
    }
}
