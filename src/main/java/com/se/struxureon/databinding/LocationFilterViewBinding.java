/*
 * Holds typed references to the views of the location filter layout so callers can reach them
 * without looking them up. A static table maps each view id to a slot in the array that
 * mapBindings fills from the root view. The constructor casts each slot to its field and then
 * marks the binding dirty. The layout declares no variables or observed fields, so setVariable and
 * onFieldChange refuse everything and executeBindings only clears the dirty flag. bind is the
 * entry point for a view that has already been inflated, and it checks the view's layout tag
 * first.
 */
package com.se.struxureon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.schneiderelectric.remoteOn.R;

public class LocationFilterViewBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Dirty bits for pending rebinds, where any nonzero value means a pass is pending. The field
     * starts at -1 (all bits set), and the invalidateAll call in the constructor replaces that
     * with 1, the only bit this binding uses.
     */
    private long mDirtyFlags = -1L;
    public final LinearLayout locationFilterContainer;
    public final ListView locationFilterExample;
    public final ListView locationFilterList;
    public final Button locationFilterManageHierarchy;
    public final RelativeLayout locationFilterNoLocations;
    public final TextView locationFilterNoLocationsDescription;
    public final Button locationFilterNoLocationsManageHierarchy;
    private final RelativeLayout mboundView0;

    static {
        sIncludes = null;
        // Slots 1 to 7 follow the order of these puts and slot 0 is kept for the root, which is
        // why the constructor asks mapBindings for 8 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.location_filter_container, 1);
        sViewsWithIds.put(R.id.location_filter_manage_hierarchy, 2);
        sViewsWithIds.put(R.id.location_filter_list, 3);
        sViewsWithIds.put(R.id.location_filter_no_locations, 4);
        sViewsWithIds.put(R.id.location_filter_no_locations_description, 5);
        sViewsWithIds.put(R.id.location_filter_no_locations_manage_hierarchy, 6);
        sViewsWithIds.put(R.id.location_filter_example, 7);
    }

    public LocationFilterViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // mapBindings walks the tree under root and returns an 8-slot array, with the root at
        // index 0 and each id placed at the slot given by sViewsWithIds. The casts below only hold
        // if each id belongs to a view of the listed class.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.locationFilterContainer = (LinearLayout) bindings[1];
        this.locationFilterExample = (ListView) bindings[7];
        this.locationFilterList = (ListView) bindings[3];
        this.locationFilterManageHierarchy = (Button) bindings[2];
        this.locationFilterNoLocations = (RelativeLayout) bindings[4];
        this.locationFilterNoLocationsDescription = (TextView) bindings[5];
        this.locationFilterNoLocationsManageHierarchy = (Button) bindings[6];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's plain tag, which held the layout name that bind checked, before
        // setRootTag attaches this binding to the root.
        this.mboundView0.setTag(null);
        this.setRootTag(root);

        this.invalidateAll();
    }

    /**
     * Sets the dirty flag under the same lock that hasPendingBindings and executeBindings use,
     * then asks the base class to schedule executeBindings.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    /**
     * Stays true from invalidateAll until executeBindings has reset the flags.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Reads and resets the flags under the lock. With no bound expressions there is nothing else
     * to apply, so afterwards hasPendingBindings reports false.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    /**
     * No variables exist in this layout, so every id is refused with false.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * The constructor passes 0 observed fields to the base class, so no field change ever asks for
     * a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Wraps a view inflated from the location filter layout. Its root must still carry the tag
     * "layout/location_filter_view_0". Any other tag, including null, throws a RuntimeException
     * that names the tag found.
     */
    public static LocationFilterViewBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!("layout/location_filter_view_0".equals(view.getTag()))) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new LocationFilterViewBinding(bindingComponent, view);
        }
    }

}
