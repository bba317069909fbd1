/*
 * Shows the dashboard counters: four corner counts around a central device count. onCreateView
 * inflates the layout, keeps the five text views and makes each one's parent clickable, forwarding
 * taps to the OnCountersClicked listener given to setListener. setDashboardData fills the alarm
 * counters and the device counter, and setDashboardIncidents fills the ticket counters. Both
 * setters do nothing while their views or context are still null, so data pushed before
 * onCreateView is dropped. After either setter, the four corner counters share one font size
 * chosen from the longest text among them.
 */
package com.se.struxureon.widgets;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.baseclasses.BaseFragment;
import com.se.struxureon.interfaces.OnCountersClicked;
import com.se.struxureon.shared.helpers.NullHelper;

import generated.model.DashboardDataVO;
import generated.model.DashboardIncidentsVO;

public class DashboardCounterView extends BaseFragment
{
	private TextView topLeft;
	private TextView topRight;
	private TextView deviceCounterText;
	private TextView bottomLeft;
	private TextView bottomRight;
	private OnCountersClicked listener;
	/**
	 * Set by setDashboardData to whether critical devices exceed zero, and passed to
	 * onDevicesClicked so the listener knows whether the center shows critical or total devices.
	 */
	private boolean deviceCounterShowsCritical;

	/**
	 * Each handler reads the listener at click time, so taps before setListener, or after it is
	 * set to null, are ignored.
	 */
	private final View.OnClickListener onTopLeftClicked = v ->
	{
		if (listener != null)
		{
			listener.onCriticalAlarmsClicked();
		}
	};
	private final View.OnClickListener onTopRightClicked = v ->
	{
		if (listener != null)
		{
			listener.onNewTicketsClicked();
		}
	};
	private final View.OnClickListener onBottomLeftClicked = v ->
	{
		if (listener != null)
		{
			listener.onWarningAlarmsClicked();
		}
	};
	private final View.OnClickListener onBottomRightClicked = v ->
	{
		if (listener != null)
		{
			listener.onOpenTicketsClicked();
		}
	};
	private final View.OnClickListener onCenterClicked = v ->
	{
		if (listener != null)
		{
			listener.onDevicesClicked(isDeviceCounterShowsCritical());
		}
	};

	@Override
	public String getApplicationPath()
	{
		return "DashboardCounterView ";
	}

	public boolean isDeviceCounterShowsCritical()
	{
		return deviceCounterShowsCritical;
	}

	public DashboardCounterView()
	{
		deviceCounterShowsCritical = false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.dashboard_counter_view, container, false);

		topLeft = getViewById(v, R.id.dashboard_counter_top_left_text);
		topRight = getViewById(v, R.id.dashboard_counter_top_right_text);

		deviceCounterText = getViewById(v, R.id.dashboard_counter_devices);

		bottomLeft = getViewById(v, R.id.dashboard_counter_bottom_left_text);
		bottomRight = getViewById(v, R.id.dashboard_counter_bottom_right_text);

		// Listeners go on the parent of each text view, so the whole enclosing cell reacts to
		// taps; a null view or a parent that is not a View gets no listener.
		setParentOnclickListener(bottomLeft, onBottomLeftClicked);
		setParentOnclickListener(bottomRight, onBottomRightClicked);
		setParentOnclickListener(topLeft, onTopLeftClicked);
		setParentOnclickListener(topRight, onTopRightClicked);
		setParentOnclickListener(deviceCounterText, onCenterClicked);

		return v;
	}

	private void setParentOnclickListener(View view, View.OnClickListener listener)
	{
		if (view != null && view.getParent() instanceof View)
		{
			View parent = (View) view.getParent();
			parent.setOnClickListener(listener);
		}
	}

	public void setListener(OnCountersClicked listener)
	{
		this.listener = listener;
	}

	public void setDashboardData(DashboardDataVO data)
	{
		// The context is required because the device colour is read from resources.
		if (!NullHelper.isAnyNull(topLeft, bottomLeft, deviceCounterText, getContext()))
		{
			topLeft.setText(String.valueOf(data.getCriticalAlarms()));
			bottomLeft.setText(String.valueOf(data.getWarningAlarms()));
			// Stored before the text is built so a center tap after this call reports the same
			// mode the text shows.
			deviceCounterShowsCritical = data.getCriticalDevices() > 0;

			String deviceText;
			// With critical devices the critical count shows in red, otherwise the total in green;
			// e.g. 0 critical and 1234 total gives "1234" in green at size 42.
			if (data.getCriticalDevices() > 0)
			{
				deviceText = String.valueOf(data.getCriticalDevices());
				deviceCounterText.setTextColor(ContextCompat.getColor(getContext(), R.color.critical_red));
			}
			else
			{
				deviceText = String.valueOf(data.getTotalDevices());
				deviceCounterText.setTextColor(ContextCompat.getColor(getContext(), R.color.darkerGreen));
			}

			deviceCounterText.setText(deviceText);
			deviceCounterText.setTextSize(calculateFontSize(deviceText.length(), true));
			adjustFontSizeForCounters();
		}
	}


	public void setDashboardIncidents(DashboardIncidentsVO dashboardIncidents)
	{
		if (!NullHelper.isAnyNull(topRight, bottomRight))
		{
			topRight.setText(String.valueOf(dashboardIncidents.getNewIncidents()));
			bottomRight.setText(String.valueOf(dashboardIncidents.getOpenIncidents()));
			adjustFontSizeForCounters();
		}
	}

	/**
	 * Maps a text length to a size in sp, since setTextSize(float) uses scaled pixels. Center: 4
	 * gives 42, 5 gives 35, 6 gives 28. Corners: 5 gives 19, 6 gives 16. Any other length,
	 * including 7 or more, takes the default 48 or 24.
	 */
	private float calculateFontSize(int numberOfDigits, boolean deviceCounter)
	{
		float value;

		if (deviceCounter)
		{
			switch (numberOfDigits)
			{
				case 4:
					value = 42;
					break;
				case 5:
					value = 35;
					break;
				case 6:
					value = 28;
					break;
				default:
					value = 48;
					break;
			}
		}
		else
		{
			switch (numberOfDigits)
			{
				case 5:
					value = 19f;
					break;
				case 6:
					value = 16f;
					break;
				default:
					value = 24f;
					break;
			}
		}

		return value;
	}

	private void adjustFontSizeForCounters()
	{
		if (!NullHelper.isAnyNull(topLeft, topRight, bottomLeft, bottomRight))
		{
			// The longest of the four texts sets one size for all; e.g. "3", "12", "10450" and "7"
			// give 5 characters, so all four become 19.
			int maxDigits = Math.max(Math.max(topLeft.getText().length(), topRight.getText().length()),
					Math.max(bottomLeft.getText().length(), bottomRight.getText().length()));

			float sizeToSet = calculateFontSize(maxDigits, false);

			topLeft.setTextSize(sizeToSet);
			topRight.setTextSize(sizeToSet);
			bottomLeft.setTextSize(sizeToSet);
			bottomRight.setTextSize(sizeToSet);
		}
	}

	@Override
	public void forceReloadData()
	{

	}
}
