/*
 * A RelativeLayout that inflates toggleabble_relative_layout into itself. It exposes
 * container_part as the group for child widgets and uses selector_part as a selection marker.
 * setSelectedState shows or hides the marker, and isMarkerVisible reports the last state it
 * applied.
 */
package com.se.struxureon.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.schneiderelectric.remoteOn.R;

public class ToggleableRelativeLayout extends RelativeLayout {
    private View toggleView;
    private ViewGroup widgetContainer;
    /**
     * Package-private; false until setSelectedState runs, and only updated when the marker view
     * exists.
     */
    boolean isMarkerVisible = false;

    public ToggleableRelativeLayout(Context context) {
        super(context);
        commonInit();
    }

    public ToggleableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        commonInit();
    }

    public ToggleableRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        commonInit();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ToggleableRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        commonInit();
    }

    private void commonInit() {
        inflate(getContext(), R.layout.toggleabble_relative_layout, this);
        widgetContainer = (ViewGroup) findViewById(R.id.container_part);
        toggleView = findViewById(R.id.selector_part);
    }

    public void setSelectedState(boolean isMarked) {
        if (toggleView != null) {
            isMarkerVisible = isMarked;
            // INVISIBLE rather than GONE keeps the marker's space, so toggling does not shift the
            // layout.
            toggleView.setVisibility(isMarked ? VISIBLE : INVISIBLE);
        }
    }

    public boolean isMarkerVisible() {
        return isMarkerVisible;
    }

    /**
     * Returns container_part from the inflated layout, or null if the layout has no such view.
     */
    public ViewGroup getWidgetContainer() {
        return widgetContainer;
    }
}
