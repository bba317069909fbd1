/*
 * Fills the header shown for today when the alarm list has no alarms dated today. It uses its own
 * empty-header layout but the same text and count logic as the normal header.
 */
package com.se.struxureon.adapters.alarms;

import android.view.View;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.databinding.AlarmHeaderEmptyBinding;
import com.se.struxureon.helpers.AlarmHelper;
import com.se.struxureon.helpers.AlarmSection;
import com.se.struxureon.shared.baseclasses.adapters.AdapterBindingViewHandler;
import com.se.struxureon.shared.helpers.NullHelper;

public class AlarmItemHeaderEmptyBinding extends AdapterBindingViewHandler<AlarmHeaderEmptyBinding> {
  final AlarmSection alarmSection;

  /**
   * The transformer builds this with a new today section and never calls setAlarmsCount on it.
   */
  protected AlarmItemHeaderEmptyBinding(AlarmSection alarmSection) {
    super(AlarmHeaderEmptyBinding.class, R.layout.alarm_header_empty);
    this.alarmSection = alarmSection;
  }

  @Override
  public void populateView(AlarmHeaderEmptyBinding binding, View view) {
    if (!NullHelper.isAnyNull(binding.alarmHeaderDate, binding.alarmHeaderCount, view.getContext())) {
      String dateString = AlarmHelper.getAlarmSectionHeaderString(alarmSection, view.getContext());
      binding.alarmHeaderDate.setText(dateString);
      // The count shown is whatever the section holds, since no count is set for the empty today
      // section.
      binding.alarmHeaderCount.setText(String.valueOf(alarmSection.getAlarmsCount()));
    }
  }
}
