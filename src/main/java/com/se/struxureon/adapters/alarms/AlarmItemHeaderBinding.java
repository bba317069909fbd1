/*
 * Fills a date-section header row in the alarm list with the section's header text and its alarm
 * count.
 */
package com.se.struxureon.adapters.alarms;

import android.view.View;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.databinding.AlarmHeaderBinding;
import com.se.struxureon.helpers.AlarmHelper;
import com.se.struxureon.helpers.AlarmSection;
import com.se.struxureon.shared.baseclasses.adapters.AdapterBindingViewHandler;
import com.se.struxureon.shared.helpers.NullHelper;

public class AlarmItemHeaderBinding extends AdapterBindingViewHandler<AlarmHeaderBinding> {
  final AlarmSection alarmSection;

  /**
   * The transformer in this package creates it, after setting the section's alarm count.
   */
  protected AlarmItemHeaderBinding(AlarmSection alarmSection) {
    super(AlarmHeaderBinding.class, R.layout.alarm_header);
    this.alarmSection = alarmSection;
  }

  @Override
  public void populateView(AlarmHeaderBinding binding, View view) {
    // Filling is skipped if either text view or the context is null.
    if (!NullHelper.isAnyNull(binding.alarmHeaderDate, binding.alarmHeaderCount, view.getContext())) {
      String dateString = AlarmHelper.getAlarmSectionHeaderString(alarmSection, view.getContext());
      binding.alarmHeaderDate.setText(dateString);
      // The count is turned into a string first, because passing an int to setText would be read
      // as a string resource id.
      binding.alarmHeaderCount.setText(String.valueOf(alarmSection.getAlarmsCount()));
    }
  }
}
