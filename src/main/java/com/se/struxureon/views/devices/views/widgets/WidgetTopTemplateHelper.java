package com.se.struxureon.views.devices.views.widgets;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.schneiderelectric.remoteOn.R;

/**
 * Helper for Widgets top info
 */
public class WidgetTopTemplateHelper {

    /**
     * Sets the widget top info text and image
     * @param viewContainer       View of the top info
     * @param imageResource       resource id for the image
     * @param title               text to display in the top
     * @return viewContainer
     */
    public static View setTopInfo(@Nullable View viewContainer, int imageResource, int title) {
        // A null container gives back null, so callers can pass an optional view straight through.
        if(viewContainer == null){
            return null;
        }

        // title and imageResource are resource ids. Each child view is set only if the layout has
        // it.
        TextView text = viewContainer.findViewById(R.id.widget_top_template_text);
        if (text != null) {
            text.setText(title);
        }

        ImageView image = viewContainer.findViewById(R.id.widget_top_template_image);
        if (image != null) {
            image.setImageResource(imageResource);
        }
        return viewContainer;
    }

    /**
     * Gets the widget top image
     * @param viewContainer       View of the top info
     * @return top widget imageView
     */
    @Nullable
    public static ImageView getTopImage(ViewGroup viewContainer) {
        // Unlike setTopInfo, the container must not be null. Returns null when the layout has no
        // image view.
        return viewContainer.findViewById(R.id.widget_top_template_image);
    }

}
