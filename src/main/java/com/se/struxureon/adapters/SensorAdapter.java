/*
 * Shows DeviceSensor rows with a name, an optional device label, a value and unit colored by
 * severity, and, for premium users, a favorite toggle. The static setDataToView does all of the
 * row filling, so other code can reuse it with its own binding and click listener; populateView
 * only wraps the favorite callback and the current item into that listener. Search filtering goes
 * to DeviceSensorBll together with the adapter's context.
 */
package com.se.struxureon.adapters;

import android.content.Context;
import android.support.v4.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.bll.DeviceSensorBll;
import com.se.struxureon.databinding.SensorItemViewBinding;
import com.se.struxureon.helpers.lookups.ColorLookup;
import com.se.struxureon.server.models.device.DeviceSensor;
import com.se.struxureon.shared.baseclasses.adapters.BaseDataBindingFilterAdapter;
import com.se.struxureon.shared.baseclasses.adapters.SafeFilterInterface;
import com.se.struxureon.shared.helpers.NullHelper;
import com.se.struxureon.shared.helpers.RunnableParameter;
import com.se.struxureon.shared.helpers.patterns.ViewClickToRunnableParameterAdapter;

/**
 * A data adapter for a list view that displays {@link DeviceSensor} objects.
 */
public class SensorAdapter extends BaseDataBindingFilterAdapter<DeviceSensor, SensorItemViewBinding> {

    /**
     * Run with the sensor whose favorite icon was tapped; each row wraps it with its own item
     * through ViewClickToRunnableParameterAdapter.
     */
    private final RunnableParameter<DeviceSensor> onFavoriteRunnable;
    /**
     * Final and set at construction, so a change of premium state needs a new adapter.
     */
    private final boolean isPremium;

    /**
     * CTOR
     *
     * @param context the context used for this adapter. The adapter will only work for this context.
     */
    public SensorAdapter(Context context, RunnableParameter<DeviceSensor> onFavoriteRunnable, boolean isPremium) {
        super(context, R.layout.sensor_item_view, DeviceSensor.class, SensorItemViewBinding.class);
        this.onFavoriteRunnable = onFavoriteRunnable;
        this.isPremium = isPremium;
    }

    /***
     * Updates all sensor-related views with the sensor data.
     *
     * @param binding the view binding to use
     * @param context the context used for resources
     * @param isPremium indicates whether the favorite indicator view should be visible
     * @param onClickListener this will be called back when the user clicked on the favorite icon
     */
    public static void setDataToView(SensorItemViewBinding binding, DeviceSensor item, Context context, boolean isPremium, View.OnClickListener onClickListener) {
        ImageView favoriteIconView = binding.sensorItemFavoriteIcon;
        TextView nameLabel = binding.sensorItemLabel;
        TextView valueView = binding.sensorItemValue;
        TextView unitView = binding.sensorItemValueUnit;
        TextView deviceLabel = binding.sensorDeviceLabel;

        // The sensor label must also be non-null because its default text is read below; the
        // device label view is not part of this check.
        if(!NullHelper.isAnyNull(favoriteIconView, nameLabel, valueView, unitView, item.getLabel())) {
            // Premium rows pick the on or off drawable from isFavorite and attach the listener;
            // other rows set the icon to GONE so it takes no space.
            if (isPremium) {
                favoriteIconView.setImageResource(item.isFavorite() ? R.drawable.icn_list_favorite_on : R.drawable.icn_list_favorite_off);
                favoriteIconView.setOnClickListener(onClickListener);
            } else {
                favoriteIconView.setVisibility(View.GONE);
            }

            nameLabel.setText(item.getLabel().getDefault());

            // A device label that is null or has empty default text clears the view's text and
            // hides it with GONE.
            if (item.getDeviceLabel() != null && !item.getDeviceLabel().getDefault().isEmpty()) {
                deviceLabel.setText(item.getDeviceLabel().getDefault());
                deviceLabel.setVisibility(View.VISIBLE);
            } else {
                deviceLabel.setText("");
                deviceLabel.setVisibility(View.GONE);
            }

            // Text and color are set separately: the text comes from
            // DeviceSensorBll.getValueStrings, the color from the sensor severity, and both go to
            // the value view and the unit view.
            setValueViewsText(valueView, unitView, item, context);
            setValueViewsTextColor(valueView, unitView, item, context);
        }
    }

    private static void setValueViewsTextColor(TextView valueView, TextView unitView, DeviceSensor item, Context context) {
        int color = ColorLookup.getColorFromSeverity(item.getSeverity(), context, false);
        valueView.setTextColor(color);
        unitView.setTextColor(color);
    }

    private static void setValueViewsText(TextView valueView, TextView unitView, DeviceSensor item, Context context) {
        Pair<String, String> strings = DeviceSensorBll.getValueStrings(item, context);
        // When getValueStrings returns null both views keep their current text; otherwise first
        // holds the value and second the unit.
        if (strings != null) {
            valueView.setText(strings.first);
            unitView.setText(strings.second);
        }
    }

    @Override
    public void populateView(DeviceSensor item, SensorItemViewBinding binding, View root) {
        setDataToView(binding, item, getContext(), isPremium, new ViewClickToRunnableParameterAdapter<>(onFavoriteRunnable, item));
    }

    @Override
    public SafeFilterInterface<DeviceSensor> createFilter() {
        // The lambda captures this adapter so the filter can pass getContext into the search
        // match.
        return (constraint, input) -> DeviceSensorBll.filterListFromSearchString(constraint, input, getContext());
    }
}
