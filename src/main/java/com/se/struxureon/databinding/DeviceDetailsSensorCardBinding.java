/*
 * Wraps the device details sensor card layout, whose root is a CardViewLayout, and exposes its
 * expander, expander image, show-all and favorites containers and a text view as fields. The
 * constructor looks up the views once and invalidates itself. No variables or observed fields
 * exist, so a rebind only clears the dirty flag.
 */
package com.se.struxureon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.widgets.CardViewLayout;

public class DeviceDetailsSensorCardBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    public final LinearLayout deviceDetailsSensorExpander;
    public final ImageView deviceDetailsSensorExpanderImage;
    public final LinearLayout deviceDetailsSensorFavoritesContainer;
    public final LinearLayout deviceDetailsSensorShowAll;
    private final CardViewLayout mboundView0;
    public final TextView textView2;

    static {
        // There are no included layouts. The five views with ids take slots 1 to 5 and the root
        // takes slot 0, which gives the size 6 passed to mapBindings.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.device_details_sensor_expander, 1);
        sViewsWithIds.put(R.id.device_details_sensor_expander_image, 2);
        sViewsWithIds.put(R.id.device_details_sensor_show_all, 3);
        sViewsWithIds.put(R.id.textView2, 4);
        sViewsWithIds.put(R.id.device_details_sensor_favorites_container, 5);
    }

    public DeviceDetailsSensorCardBinding(DataBindingComponent component, View view) {
        super(component, view, 0);
        this.mDirtyFlags = -1;
        // Field order differs from slot order. For example, the favorites container is slot 5 and
        // show-all is slot 3.
        Object[] bindings = mapBindings(component, view, 6, sIncludes, sViewsWithIds);
        this.deviceDetailsSensorExpander = (LinearLayout) bindings[1];
        this.deviceDetailsSensorExpanderImage = (ImageView) bindings[2];
        this.deviceDetailsSensorFavoritesContainer = (LinearLayout) bindings[5];
        this.deviceDetailsSensorShowAll = (LinearLayout) bindings[3];
        this.mboundView0 = (CardViewLayout) bindings[0];
        // Clears the layout-name tag on the card root, so a second bind() on it fails the tag
        // check.
        this.mboundView0.setTag(null);
        this.textView2 = (TextView) bindings[4];
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Setting the flag to 1 makes hasPendingBindings report true until the next
            // executeBindings clears it.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    protected void executeBindings() {
        synchronized (this) {
            // Only the flag reset happens here; no view content changes during a rebind.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    /**
     * Returns false for every id, because this layout declares no variables.
     */
    public boolean setVariable(int variableId, Object variable) { return false; }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    public static DeviceDetailsSensorCardBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag must be this layout name ending in _0. A mismatch or a null tag throws a
        // RuntimeException.
        if ("layout/device_details_sensor_card_0".equals(view.getTag())) {
            return new DeviceDetailsSensorCardBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
