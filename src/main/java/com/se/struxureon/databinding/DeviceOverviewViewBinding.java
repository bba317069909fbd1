/*
 * Binds the device list screen. It embeds a status-filter layout as a child binding and exposes
 * the searchable list and the floating menu with its search and filter buttons. The static block
 * registers the include and the ids, and mapBindings uses them to fill a six-slot array, creating
 * the child StatusFilterViewBinding at slot 1. invalidateAll, hasPendingBindings and
 * executeBindings each pass through to that child, so the parent and the filter rebind together.
 */
package com.se.struxureon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.widgets.SearchAbleListWithSmiley;

/**
 * Binding for the device list screen: the included status filter, the list and the floating menu
 * with its search and filter buttons.
 */
public class DeviceOverviewViewBinding extends ViewDataBinding {
    /**
     * Sized to the six binding slots. The static block records that the root, at slot 0, includes
     * status_filter_view at slot 1.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(6);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final StatusFilterViewBinding deviceOverviewFilter;
    public final FloatingActionButton deviceOverviewFilterButton;
    public final FloatingActionMenu deviceOverviewMenuButton;
    public final FloatingActionButton deviceOverviewSearchButton;
    public final SearchAbleListWithSmiley deviceSearchList;
    private long mDirtyFlags;
    private final RelativeLayout rootLayout;

    public DeviceOverviewViewBinding(DataBindingComponent bindingComponent, View root) {
        // Declares one local field slot, unlike the other bindings here, which declare none.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1;
        // Six slots: root 0, included filter 1, list 2, menu 3, search button 4, filter button 5.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.deviceOverviewFilter = (StatusFilterViewBinding) bindings[1];
        // Registers the included binding as a child of this one, so the child's rebinds are tied
        // to this binding.
        setContainedBinding(this.deviceOverviewFilter);
        this.deviceOverviewFilterButton = (FloatingActionButton) bindings[5];
        this.deviceOverviewMenuButton = (FloatingActionMenu) bindings[3];
        this.deviceOverviewSearchButton = (FloatingActionButton) bindings[4];
        this.deviceSearchList = (SearchAbleListWithSmiley) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        // Cascades the invalidation so the included filter is also marked dirty and rebound.
        this.deviceOverviewFilter.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Checks this binding's own flags first, under its own lock.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // The child is queried after the lock is released, so the result is true if either binding
        // still has work.
        return this.deviceOverviewFilter.hasPendingBindings();
    }

    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        // Flushes the child's pending bindings after this binding's own flags are cleared. The
        // child is flushed here on every run, because the only work this binding does is clear its
        // flags.
        executeBindingsOn(this.deviceOverviewFilter);
    }

    public boolean setVariable(int variableId, Object variable) { return false; }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    static {
        // Places the status_filter_view layout, inside the view at slot 0, at binding slot 1.
        // mapBindings creates the StatusFilterViewBinding from this entry.
        sIncludes.setIncludes(0, new String[]{"status_filter_view"}, new int[]{1}, new int[]{R.layout.status_filter_view});
        sViewsWithIds.put(R.id.device_search_list, 2);
        sViewsWithIds.put(R.id.device_overview_menu_button, 3);
        sViewsWithIds.put(R.id.device_overview_search_button, 4);
        sViewsWithIds.put(R.id.device_overview_filter_button, 5);
    }

    public static DeviceOverviewViewBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a root carrying this layout's tag; any other tag, including null, throws.
        if ("layout/device_overview_view_0".equals(view.getTag())) {
            return new DeviceOverviewViewBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
