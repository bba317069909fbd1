/*
 * Gives typed access to the status filter layout's views: three filter buttons, each with its
 * image, and a search field. The constructor fills the public fields from the slots that
 * mapBindings returns, using the id table built in the static block. The layout binds no
 * variables, so its only state is one dirty flag, which invalidateAll sets and executeBindings
 * clears.
 */
package com.se.struxureon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.widgets.FilterButton;
import com.se.struxureon.widgets.SearchTextView;

public class StatusFilterViewBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final ImageView filterCriticalImage;
    public final FilterButton filterCriticalWrapper;
    public final ImageView filterOkImage;
    public final FilterButton filterOkWrapper;
    public final SearchTextView filterSearchText;
    public final ImageView filterWarningImage;
    public final FilterButton filterWarningWrapper;
    private final LinearLayout rootView;
    private long mDirtyFlags;

    static {
        // Nothing is included, so null goes to mapBindings. The table maps resource ids to slots 1
        // to 7 and leaves slot 0 for the root.
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.filter_ok_wrapper, 1);
        StatusFilterViewBinding.sViewsWithIds.put(R.id.filter_ok_image, 2);
        StatusFilterViewBinding.sViewsWithIds.put(R.id.filter_warning_wrapper, 3);
        StatusFilterViewBinding.sViewsWithIds.put(R.id.filter_warning_image, 4);
        StatusFilterViewBinding.sViewsWithIds.put(R.id.filter_critical_wrapper, 5);
        StatusFilterViewBinding.sViewsWithIds.put(R.id.filter_critical_image, 6);
        StatusFilterViewBinding.sViewsWithIds.put(R.id.filter_search_text, 7);
    }

    public StatusFilterViewBinding(final DataBindingComponent bindingComponent, final View root) {
        // Zero local observable fields, in line with onFieldChange never reporting a change.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Eight slots: the root LinearLayout at 0 and the seven id-mapped views at 1 to 7.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, StatusFilterViewBinding.sIncludes, StatusFilterViewBinding.sViewsWithIds);
        this.filterCriticalImage = (ImageView)bindings[6];
        this.filterCriticalWrapper = (FilterButton)bindings[5];
        this.filterOkImage = (ImageView)bindings[2];
        this.filterOkWrapper = (FilterButton)bindings[1];
        this.filterSearchText = (SearchTextView)bindings[7];
        this.filterWarningImage = (ImageView)bindings[4];
        this.filterWarningWrapper = (FilterButton)bindings[3];
        this.rootView = (LinearLayout)bindings[0];
        // Clears the tag that mapBindings used to find the root.
        this.rootView.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Single flag bit 0x1. It replaces the -1 set in the constructor.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that invalidateAll and executeBindings use when they write
            // the flag.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to bind, so a pass only clears the flag. After that,
            // hasPendingBindings returns false until invalidateAll runs again.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are accepted, so every call returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static StatusFilterViewBinding bind(final View view, final DataBindingComponent bindingComponent) {
        // Any other tag, including null, throws instead of building the binding.
        if ("layout/status_filter_view_0".equals(view.getTag())) {
            return new StatusFilterViewBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
