package com.se.struxureon.views.devices.views.widgets.helpers;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.se.struxureon.databinding.AlarmProgressBinding;
import com.se.struxureon.helpers.AlarmHelper;
import com.se.struxureon.helpers.AlarmProgressBarInfo;
import com.se.struxureon.helpers.views.DrawableHelper;
import com.se.struxureon.server.models.alarms.Alarm;
import com.se.struxureon.shared.helpers.NullHelper;

/**
 * Static helper that fills an alarm progress layout from a single alarm.
 */
public final class AlarmProgressHelper {

    /**
     * Populates the alarm progress view with the alarm information.  Includes setting left and right
     * icons.
     */
    public static void populate(final AlarmProgressBinding binding, Alarm alarm,  Context context) {
        // Nothing is drawn unless all three views are bound, so a partial binding leaves the
        // layout untouched.
        if(NullHelper.isAnyNull(binding.alarmProgressProgress, binding.alarmProgressLeftImage, binding.alarmProgressRightImage)) {
            return;
        }

        // Set the colors based on the status of the alarm.
        AlarmProgressBarInfo alarmProgressBarInfo = AlarmHelper.getAlarmProgressInfo(alarm);
        //Set progressBar color and progress
        binding.alarmProgressProgress.setPercentCompleted(
                ContextCompat.getColor(context, alarmProgressBarInfo.getCompletedColor()),
                AlarmHelper.getProgress(alarm)
        );

        // Right image for the alarm
        DrawableHelper.setDrawableWithColorTint(
                AlarmHelper.getRightImage(alarm),
                context,
                alarmProgressBarInfo.getCompletedColor(),
                binding.alarmProgressRightImage
        );

        // Progress bar left image
        DrawableHelper.setDrawableWithColorTint(
                alarmProgressBarInfo.getLeftImage(),
                context,
                alarmProgressBarInfo.getCompletedColor(),
                binding.alarmProgressLeftImage
        );
    }
}
