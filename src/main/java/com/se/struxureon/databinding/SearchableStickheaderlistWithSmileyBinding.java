/*
 * Collects the views of a searchable list screen: a swipe-to-refresh container, a list with pinned
 * headers, a smiley view and an overlay. The constructor fills a five-slot array through
 * mapBindings and the static id table, then casts each slot into its field. Since the layout binds
 * no variables, the binding only keeps a dirty flag that invalidateAll sets and executeBindings
 * clears. bind verifies the root's layout tag first.
 */
package com.se.struxureon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.shared.widgets.PinnedHeaderListView;
import com.se.struxureon.widgets.SmileyView;

public class SearchableStickheaderlistWithSmileyBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Set to -1 at creation, then to 1 by the constructor's invalidateAll. It is zero only after
     * executeBindings.
     */
    private long mDirtyFlags = -1L;
    private final RelativeLayout mboundView0;
    public final View searchableListOverlay;
    public final SwipeRefreshLayout searchableListRefresh;
    public final SmileyView searchableListSmiley;
    public final PinnedHeaderListView searchableListview2;

    static {
        sIncludes = null;
        // Four ids take slots 1 to 4, and slot 0 is the root, so mapBindings is asked for 5 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.searchable_list_refresh, 1);
        sViewsWithIds.put(R.id.searchable_listview2, 2);
        sViewsWithIds.put(R.id.searchable_list_smiley, 3);
        sViewsWithIds.put(R.id.searchable_list_overlay, 4);
    }

    public SearchableStickheaderlistWithSmileyBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Slot 0 holds the root RelativeLayout and slots 1 to 4 hold the id-mapped views. The
        // overlay at slot 4 is typed only as View.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's layout-name tag, after which setRootTag records this binding on the
        // root.
        this.mboundView0.setTag(null);
        this.searchableListOverlay = (View) bindings[4];
        this.searchableListRefresh = (SwipeRefreshLayout) bindings[1];
        this.searchableListSmiley = (SmileyView) bindings[3];
        this.searchableListview2 = (PinnedHeaderListView) bindings[2];
        this.setRootTag(root);

        this.invalidateAll();
    }

    /**
     * Records a pending pass under the lock and then requests the rebind.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    /**
     * True until executeBindings has run after the last invalidateAll.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Clears the dirty flags under the lock. No expressions exist, so no view is updated.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    /**
     * No variables are declared, so this returns false for any id.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * No observed fields are registered, so the answer is always false.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Requires the root tag "layout/searchable_stickheaderlist_with_smiley_0" and throws a
     * RuntimeException with the actual tag otherwise.
     */
    public static SearchableStickheaderlistWithSmileyBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!("layout/searchable_stickheaderlist_with_smiley_0".equals(view.getTag()))) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new SearchableStickheaderlistWithSmileyBinding(bindingComponent, view);
        }
    }

}
