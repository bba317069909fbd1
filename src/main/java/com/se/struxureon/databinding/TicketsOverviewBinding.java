/*
 * Binds the tickets overview screen and nests two included bindings inside it: the status filter
 * and the floating search button. The include table puts those two at slots 1 and 2 under the
 * root, and the id table adds the search wrapper, the search field and the list at slots 3 to 5.
 * Its own dirty flag covers only itself, so invalidateAll, hasPendingBindings and executeBindings
 * each also reach both included bindings.
 */
package com.se.struxureon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.widgets.SearchAbleListWithSmiley;
import com.se.struxureon.widgets.SearchTextView;

/**
 * Holds the tickets_overview layout: the included status filter and floating search button, the
 * search field and the ticket list. Invalidation, pending checks and execution are passed on to
 * the two included bindings.
 */
public class TicketsOverviewBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    public final FilterAllActiveClearedBinding ticketsOverviewFilter;
    public final SearchAbleListWithSmiley ticketsOverviewList;
    public final SearchTextView ticketsOverviewSearch;
    public final CustomizedFloatingSearchButtonBinding ticketsOverviewSearchButton;
    public final LinearLayout ticketsOverviewSearchWrapper;
    private final RelativeLayout mboundView0;

    static {
        // Six slots in all, matching the count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // Index 0 means both layouts are included directly under the root; the names, slots and
        // layout ids line up by position.
        sIncludes.setIncludes(0, new String[]{"filter_all_active_cleared", "customized_floating_search_button"}, new int[]{1, 2}, new int[]{R.layout.filter_all_active_cleared, R.layout.customized_floating_search_button});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tickets_overview_search_wrapper, 3);
        sViewsWithIds.put(R.id.tickets_overview_search, 4);
        sViewsWithIds.put(R.id.tickets_overview_list, 5);
    }

    public TicketsOverviewBinding(DataBindingComponent bindingComponent, View root) {
        // The base is told of one local field, yet onFieldChange still returns false for it.
        super(bindingComponent, root, 1);

        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.ticketsOverviewFilter = (FilterAllActiveClearedBinding) bindings[1];
        // Registers the included binding as contained by this one, so the base class treats it as
        // a child.
        this.setContainedBinding(this.ticketsOverviewFilter);
        this.ticketsOverviewSearchButton = (CustomizedFloatingSearchButtonBinding) bindings[2];
        this.setContainedBinding(this.ticketsOverviewSearchButton);
        this.ticketsOverviewSearchWrapper = (LinearLayout) bindings[3];
        this.ticketsOverviewSearch = (SearchTextView) bindings[4];
        this.ticketsOverviewList = (SearchAbleListWithSmiley) bindings[5];
        this.setRootTag(root);

        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets the value 2, which is bit 1, rather than 1; any nonzero value marks the binding
            // as pending.
            this.mDirtyFlags = 2L;
        }
        // The included bindings are invalidated before the rebind request, so that pass finds them
        // dirty too.
        this.ticketsOverviewFilter.invalidateAll();
        this.ticketsOverviewSearchButton.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // When its own flag is clear, the result depends on whether either included binding still
        // has work.
        return this.ticketsOverviewFilter.hasPendingBindings() || this.ticketsOverviewSearchButton.hasPendingBindings();
    }

    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        // Runs the filter's pending bindings, then the search button's.
        executeBindingsOn(this.ticketsOverviewFilter);
        executeBindingsOn(this.ticketsOverviewSearchButton);
    }

    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static TicketsOverviewBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!("layout/tickets_overview_0".equals(view.getTag()))) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TicketsOverviewBinding(bindingComponent, view);
    }
}
