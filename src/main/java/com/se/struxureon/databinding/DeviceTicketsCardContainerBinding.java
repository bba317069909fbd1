/*
 * Wraps an inflated device tickets card so callers get typed references to its expander row,
 * expander image, title text and item container without looking them up. bind checks the root's
 * layout tag and then builds the binding. The constructor places views into array slots through
 * sViewsWithIds, marks the binding dirty and asks for a rebind. The only binding state is one
 * dirty flag guarded by the instance lock. Since the layout has no variables, executeBindings only
 * clears that flag.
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

/**
 * Binding for an expandable device card: a title row with an expander arrow above the item
 * container.
 */
public class DeviceTicketsCardContainerBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array mapBindings returns; slot 0 is the root, so four
     * ids need five slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout deviceTicketsCardContainer;
    public final LinearLayout deviceTicketsCardExpander;
    public final ImageView deviceTicketsCardExpanderImage;
    public final TextView deviceTicketsCardTitleText;
    /**
     * Non-zero while a rebind is owed; it is read and written only under the instance lock.
     */
    private long mDirtyFlags;
    private final CardViewLayout rootLayout;

    public DeviceTicketsCardContainerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // The slot count 5 must be one more than the highest slot in sViewsWithIds, or the casts
        // below would index past the array.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.deviceTicketsCardContainer = (LinearLayout) bindings[4];
        this.deviceTicketsCardExpander = (LinearLayout) bindings[1];
        this.deviceTicketsCardExpanderImage = (ImageView) bindings[3];
        this.deviceTicketsCardTitleText = (TextView) bindings[2];
        this.rootLayout = (CardViewLayout) bindings[0];
        // Clears the plain tag that held the layout marker bind checked; setRootTag then records
        // this binding on the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with 1, so hasPendingBindings reports true until the first
        // executeBindings runs.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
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
            this.mDirtyFlags = 0;
        }
    }

    public boolean setVariable(int variableId, Object variable) { return false; }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    static {
        sViewsWithIds.put(R.id.device_tickets_card_expander, 1);
        sViewsWithIds.put(R.id.device_tickets_card_title_text, 2);
        sViewsWithIds.put(R.id.device_tickets_card_expander_image, 3);
        sViewsWithIds.put(R.id.device_tickets_card_container, 4);
    }

    public static DeviceTicketsCardContainerBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/device_tickets_card_container_0".equals(view.getTag())) {
            return new DeviceTicketsCardContainerBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
