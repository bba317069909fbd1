/*
 * Binds one alarm to an alarm row: it fills the progress view, the time-ago text, the activation
 * time, the title, the device link and the description, then attaches the row click listener. The
 * constructor gives the base class the binding class and layout resource, and populateView fills
 * an inflated binding from the stored alarm.
 */
package com.se.struxureon.adapters.alarms;

import android.view.View;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.adapters.AlarmAdapter;
import com.se.struxureon.databinding.AlarmItemViewBinding;
import com.se.struxureon.helpers.AlarmHelper;
import com.se.struxureon.server.models.alarms.Alarm;
import com.se.struxureon.shared.baseclasses.adapters.AdapterBindingViewHandler;
import com.se.struxureon.shared.helpers.NullHelper;
import com.se.struxureon.shared.helpers.RunnableNonNullParameter;
import com.se.struxureon.views.devices.views.widgets.helpers.AlarmProgressHelper;
import com.se.struxureon.views.devices.views.widgets.helpers.DeviceLinkHelper;

import org.joda.time.DateTime;

public class AlarmItemBinding extends AdapterBindingViewHandler<AlarmItemViewBinding> {
  final RunnableNonNullParameter<Alarm> showDeviceHandler;
  final Alarm alarm;
  final View.OnClickListener onAlarmClicked;

  public AlarmItemBinding(Alarm alarm, RunnableNonNullParameter<Alarm> showDeviceHandler, View.OnClickListener onAlarmClicked) {
    super(AlarmItemViewBinding.class, R.layout.alarm_item_view);
    this.showDeviceHandler = showDeviceHandler;
    this.alarm = alarm;
    this.onAlarmClicked = onAlarmClicked;
  }

  @Override
  public void populateView(AlarmItemViewBinding binding, View view) {
    // If any target view or the context is null, nothing is filled and no click listener is set,
    // so the row is left untouched.
    if (!NullHelper.isAnyNull(binding.alarmView2ProgressView, binding.alarmView2Ago, binding.alarmView2Created, binding.alarmView2Title,
      binding.alarmView2DeviceLink, binding.alarmView2Description, view.getContext())) {

      DateTime activatedTime = alarm.getActivatedTimeStampCache();

      AlarmProgressHelper.populate(binding.alarmView2ProgressView, alarm, view.getContext());
      binding.alarmView2Ago.setText(AlarmHelper.getTimeAgo(alarm, view.getContext()));
      // The activation time is formatted with the shared pattern from AlarmAdapter. The same value
      // decides the date group the transformer puts this row in.
      binding.alarmView2Created.setText(activatedTime.toString(AlarmAdapter.timeAtDayFormatter));

      // The title falls back in order: the sensor label's default text, then the device label,
      // then the generic unknown string.
      if (alarm.getSensorLabel() != null) {
        binding.alarmView2Title.setText(alarm.getSensorLabel().getDefault());
      } else if (alarm.getDeviceLabel() == null) {
        binding.alarmView2Title.setText(R.string.unknown);
      } else {
        binding.alarmView2Title.setText(alarm.getDeviceLabel());
      }

      // The helper receives showDeviceHandler, which takes an Alarm, so it can hand this alarm to
      // it.
      DeviceLinkHelper.populate(binding.alarmView2DeviceLink, alarm, showDeviceHandler, view.getContext());

      // A missing message shows the no-message string instead of empty text.
      binding.alarmView2Description.setText(alarm.getMessage() == null ? view.getContext().getString(R.string.no_message) : alarm.getMessage().getDefault());

      view.setOnClickListener(onAlarmClicked);
    }
  }
}
