/*
 * Lists locations as icon-and-name rows and highlights one selected location. Callers hand in the
 * rows and the selection together through setDataWithSelection; each populateView call then
 * compares its item with that stored selection to choose the color, and a tap on a row passes that
 * row's item to the click handler given at construction.
 */
package com.se.struxureon.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;
import android.widget.LinearLayout;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.adapters.viewhandlers.locations.LocationViewModel;
import com.se.struxureon.databinding.LocationFilterListItemBinding;
import com.se.struxureon.shared.baseclasses.adapters.BaseDataBindingAdapter;
import com.se.struxureon.shared.helpers.NullHelper;
import com.se.struxureon.shared.helpers.RunnableNonNullParameter;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;

/**
 * A data adapter for a list view that displays {@link LocationViewModel} objects that represent locations.
 */
public class LocationFilterAdapter extends BaseDataBindingAdapter<LocationViewModel, LocationFilterListItemBinding> {

    private final RunnableNonNullParameter<LocationViewModel> onLocationClicked;
    /**
     * Compared with equals against every row during binding; it may be null, in which case no row
     * matches and every row gets the black color.
     */
    private LocationViewModel selected;

    /**
     * CTOR
     *
     * @param context  the context used for this adapter. The adapter will only work for this context.
     * @param onLocationClicked the handler that is triggered when an item was clicked
     */
    public LocationFilterAdapter(Context context, RunnableNonNullParameter<LocationViewModel> onLocationClicked) {
        super(context, R.layout.location_filter_list_item, LocationFilterListItemBinding.class);
        this.onLocationClicked = onLocationClicked;
    }

    @Override
    public void populateView(LocationViewModel item, LocationFilterListItemBinding binding, View root) {

        // When either view is missing from the binding, nothing on the row is set, not even the
        // click listener.
        if(!NullHelper.isAnyNull(binding.locationFilterListItemIcon, binding.locationFilterListItemName)) {
            binding.locationFilterListItemIcon.setImageResource(item.getIconResource());

            // The cast expects the icon to sit in a LinearLayout; the view model's start margin
            // indents the icon, e.g. a value of 32 puts it 32 pixels from the left edge.
            LinearLayout.LayoutParams layoutParams =  (LinearLayout.LayoutParams) binding.locationFilterListItemIcon.getLayoutParams();
            if(layoutParams != null){
                layoutParams.leftMargin = item.getMarginStart();
            }

            binding.locationFilterListItemName.setText(item.getName());
            // Both the icon tint and the name color are applied only when the icon has a drawable;
            // the selected row uses the green color resource and all others black.
            if (binding.locationFilterListItemIcon.getDrawable() != null) {
                // highlight the selected location in green
                DrawableCompat.setTint(
                        binding.locationFilterListItemIcon.getDrawable(),
                        ContextCompat.getColor(getContext(), item.equals(selected) ? R.color.mediumGreen : R.color.black));
                binding.locationFilterListItemName.setTextColor(getContext().getResources().getColor(item.equals(selected) ? R.color.mediumGreen : R.color.black));
            }

            root.setOnClickListener(v -> onLocationClicked.run(item));

        }
    }


    public void setDataWithSelection(NonNullArrayList<LocationViewModel> data, LocationViewModel selected) {
        // The selection is stored before setData, so any binding that setData triggers already
        // compares rows against the new selection.
        this.selected = selected;
        setData(data);
    }

}
