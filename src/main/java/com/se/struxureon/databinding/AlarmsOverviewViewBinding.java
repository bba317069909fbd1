/*
 * Binds a screen whose RelativeLayout root nests two other bindings, a filter bar and a floating
 * search button, beside a search field inside a wrapper and a searchable list. The constructor
 * pulls views and child bindings out of one mapBindings array and registers both children with
 * this binding. invalidateAll, hasPendingBindings and executeBindings each act on this binding's
 * own flag and then on the two children, so callers only need to drive this one object.
 */
package com.se.struxureon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.widgets.SearchAbleStickHeaderListWithSmiley;
import com.se.struxureon.widgets.SearchTextView;

public class AlarmsOverviewViewBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(6);
    private static final SparseIntArray sViewsWithIds;
    static {
        // Under the root (slot 0), the two named layouts are included at slots 1 and 2, each
        // paired with its layout resource, so mapBindings returns binding objects for those slots
        // instead of plain views.
        sIncludes.setIncludes(0, new String[]{"filter_all_active_cleared", "customized_floating_search_button"},
                new int[]{1, 2},
                new int[]{R.layout.filter_all_active_cleared, R.layout.customized_floating_search_button});
        // The three id views take the slots after the includes, 3 to 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.alarms_overview_search_wrapper, 3);
        sViewsWithIds.put(R.id.alarms_overview_search, 4);
        sViewsWithIds.put(R.id.alarm_list, 5);
    }
    public final SearchAbleStickHeaderListWithSmiley alarmList;
    public final FilterAllActiveClearedBinding alarmsOverviewFilter;
    public final SearchTextView alarmsOverviewSearch;
    public final CustomizedFloatingSearchButtonBinding alarmsOverviewSearchButton;
    public final LinearLayout alarmsOverviewSearchWrapper;
    private final RelativeLayout rootView;
    private long mDirtyFlags = -1;

    public AlarmsOverviewViewBinding(DataBindingComponent bindingComponent, View root) {
        // The last argument, 2, is the number of observed local fields; the dirty bit that
        // invalidateAll sets lies just above them.
        super(bindingComponent, root, 2);
        // 6 slots: the root, two included bindings and three id views.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        alarmList = (SearchAbleStickHeaderListWithSmiley) bindings[5];
        alarmsOverviewFilter = (FilterAllActiveClearedBinding) bindings[1];
        // Registering the included binding makes this binding its container, so the child's rebind
        // requests are routed through this one.
        setContainedBinding(alarmsOverviewFilter);
        alarmsOverviewSearch = (SearchTextView) bindings[4];
        alarmsOverviewSearchButton = (CustomizedFloatingSearchButtonBinding) bindings[2];
        setContainedBinding(alarmsOverviewSearchButton);
        alarmsOverviewSearchWrapper = (LinearLayout) bindings[3];
        rootView = (RelativeLayout) bindings[0];
        rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is 1 << 2, the first bit past the two observed-field bits, so it marks the whole
            // layout dirty without flagging either field.
            mDirtyFlags = 0x4L;
        }
        // The included bindings are invalidated as well, so a full refresh also reaches the filter
        // bar and the search button.
        alarmsOverviewFilter.invalidateAll();
        alarmsOverviewSearchButton.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // included layouts may still have pending bindings
        return alarmsOverviewFilter.hasPendingBindings() || alarmsOverviewSearchButton.hasPendingBindings();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are swapped out under the lock before the children run, so an invalidation
            // made during the children's pass is kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The children run in a fixed order, the filter first and then the search button.
        executeBindingsOn(alarmsOverviewFilter);
        executeBindingsOn(alarmsOverviewSearchButton);
    }

    public boolean setVariable(int variableId, Object variable) { return false; }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    public static AlarmsOverviewViewBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; any other tag, including null, ends in a
        // RuntimeException.
        if (!"layout/alarms_overview_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AlarmsOverviewViewBinding(bindingComponent, view);
    }
}
