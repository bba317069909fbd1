/*
 * Binds the bottom bar of a details screen, which holds a previous-item side and a next-item side
 * inside a LinearLayout root. Each side is a LinearLayout wrapper containing a text label, and
 * both wrappers and labels are exposed so callers can set the text and attach the taps.
 * mapBindings fills five slots following the id table. The binding has no variables, and its
 * rebind only clears the dirty flag.
 */
package com.se.struxureon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.schneiderelectric.remoteOn.R;

/**
 * Binding for the bottom bar that steps to the previous or next item of a details screen.
 */
public class DetailsBottomNavBarBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Slots follow the static block: previous wrapper 1, previous label 2, next wrapper 3, next
     * label 4.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView detailsNavBarNextItemLabel;
    public final LinearLayout detailsNavBarNextItemWrapper;
    public final TextView detailsNavBarPreviousItemLabel;
    public final LinearLayout detailsNavBarPreviousItemWrapper;
    private long mDirtyFlags;
    private final LinearLayout rootLayout;

    public DetailsBottomNavBarBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Five slots: the root plus four id-bearing views.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // The next label is at slot 4 and its wrapper at 3; field order is alphabetical, so the
        // indices come from the id table.
        this.detailsNavBarNextItemLabel = (TextView) bindings[4];
        this.detailsNavBarNextItemWrapper = (LinearLayout) bindings[3];
        this.detailsNavBarPreviousItemLabel = (TextView) bindings[2];
        // The previous-item wrapper takes slot 1, the first entry in the id table.
        this.detailsNavBarPreviousItemWrapper = (LinearLayout) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the marker tag so that setRootTag can store the binding on the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // A nonzero flag keeps hasPendingBindings true until the next executeBindings.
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

    /**
     * With nothing bound, executing the bindings just clears the flag.
     */
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public boolean setVariable(int variableId, Object variable) { return false; }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    static {
        sViewsWithIds.put(R.id.details_nav_bar_previous_item_wrapper, 1);
        sViewsWithIds.put(R.id.details_nav_bar_previous_item_label, 2);
        sViewsWithIds.put(R.id.details_nav_bar_next_item_wrapper, 3);
        sViewsWithIds.put(R.id.details_nav_bar_next_item_label, 4);
    }

    public static DetailsBottomNavBarBinding bind(View view, DataBindingComponent bindingComponent) {
        // Binding a view without this layout's marker tag throws rather than returning a binding.
        if ("layout/details_bottom_nav_bar_0".equals(view.getTag())) {
            return new DetailsBottomNavBarBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
