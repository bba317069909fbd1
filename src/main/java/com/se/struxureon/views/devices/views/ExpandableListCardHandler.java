/*
 * Abstract base for a titled, collapsible card that holds one child view per list item. Subclasses
 * supply renderChild and a title string resource. populateView sets the title, wires the expander
 * to toggle the body and swap its arrow icon, then appends the children in list order. The same
 * tickets card layout is used for every item type.
 */
package com.se.struxureon.views.devices.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.databinding.DeviceTicketsCardContainerBinding;
import com.se.struxureon.logging.ALogger;
import com.se.struxureon.shared.baseclasses.adapters.AdapterBindingViewHandler;
import com.se.struxureon.shared.helpers.Func;
import com.se.struxureon.shared.helpers.NullHelper;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;
import com.se.struxureon.shared.helpers.view.ViewHelpers;

public abstract class ExpandableListCardHandler<T> extends AdapterBindingViewHandler<DeviceTicketsCardContainerBinding> {


    private final NonNullArrayList<T> listItems;
    /**
     * String resource id, resolved through the root's context when the view is populated.
     */
    private final int title;

    /**
     * mainParts and parent both receive the body container; the returned view is added to that
     * container by populateView.
     */
    protected abstract View renderChild(T item, LayoutInflater inflater, ViewGroup mainParts, ViewGroup parent);

    public ExpandableListCardHandler(NonNullArrayList<T> listItems, int title) {
        super(DeviceTicketsCardContainerBinding.class, R.layout.device_tickets_card_container);
        this.listItems = listItems;
        this.title = title;
    }

    @Override
    public void populateView(DeviceTicketsCardContainerBinding binding, View root) {
        ViewGroup mainParts = binding.deviceTicketsCardContainer;
        ImageView activeExpanderImage = binding.deviceTicketsCardExpanderImage;
        View expanderView = binding.deviceTicketsCardExpander;

        // If any bound view or the context is missing, the card stays empty, with no title, no
        // listener and no children.
        if (NullHelper.isAnyNull(activeExpanderImage, mainParts, expanderView, root.getContext(), binding.deviceTicketsCardTitleText)) {
            return;
        }
        binding.deviceTicketsCardTitleText.setText(root.getContext().getString(title));
        expanderView.setOnClickListener(v -> {
            if (root.getContext() != null) {
                // The logged action name is the same for every subclass, whatever the card's
                // title.
                ALogger.logAction("expand_incidents");
            }

            // The toggle call's result picks the icon: true gives arrow_up, false gives
            // arrow_down.
            if (ViewHelpers.switchVisibilityOnView(mainParts)) {
                activeExpanderImage.setImageResource(R.mipmap.arrow_up);
            } else {
                activeExpanderImage.setImageResource(R.mipmap.arrow_down);
            }
        });


        LayoutInflater inflater = LayoutInflater.from(root.getContext());

        // Children are appended without clearing the container, so each populateView call adds one
        // view for every item.
        Func.forEach(listItems, x -> mainParts.addView(renderChild(x, inflater, mainParts, mainParts)));
    }
}
