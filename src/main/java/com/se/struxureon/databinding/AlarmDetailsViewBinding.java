/*
 * Binds the full alarm-details screen: a swipe-to-refresh scroll view holding timing texts, a
 * description and a chart frame, plus three included bindings for progress, device link and ticket
 * link. The static block lists the includes and the id slots. The constructor fills a sixteen-slot
 * array, casts each slot, registers the three includes as children and calls invalidateAll.
 * invalidateAll, hasPendingBindings and executeBindings share the dirty flags under a lock on
 * this, and each forwards to the children in the same order: progress, device link, ticket link.
 */
package com.se.struxureon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.widgets.DateTextView;

public class AlarmDetailsViewBinding extends ViewDataBinding {
    /**
     * Records that the three includes sit inside slot 1, the inner layout, not the root.
     */
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final FrameLayout alarmDetailsChart;
    public final TextView alarmDetailsChartTitle;
    public final TextView alarmDetailsClearedHeader;
    public final DateTextView alarmDetailsClearedValue;
    public final LinearLayout alarmDetailsContainer;
    public final DateTextView alarmDetailsCreated;
    public final TextView alarmDetailsDescription;
    public final DeviceLinkViewBinding alarmDetailsDeviceLink;
    public final TextView alarmDetailsDuration;
    public final AlarmProgressBinding alarmDetailsProgress;
    public final SwipeRefreshLayout alarmDetailsRefreshView;
    public final ScrollView alarmDetailsScrollView;
    public final View alarmDetailsSeperatorDeviceTicket;
    public final TicketLinkBinding alarmDetailsTicketLink;
    private final LinearLayout innerLayout1;
    /**
     * Set to -1 so everything is pending until the first pass; invalidateAll sets it to 8 and
     * executeBindings resets it to 0.
     */
    private long mDirtyFlags;
    private final LinearLayout rootLayout;

    public AlarmDetailsViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 3);
        this.mDirtyFlags = -1;
        // Sixteen slots: the root at 0, the inner layout at 1, the includes at 2 to 4 and the
        // id-mapped views at 5 to 15.
        Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.alarmDetailsChart = (FrameLayout) bindings[15];
        this.alarmDetailsChartTitle = (TextView) bindings[14];
        this.alarmDetailsClearedHeader = (TextView) bindings[8];
        this.alarmDetailsClearedValue = (DateTextView) bindings[11];
        this.alarmDetailsContainer = (LinearLayout) bindings[7];
        this.alarmDetailsCreated = (DateTextView) bindings[9];
        this.alarmDetailsDescription = (TextView) bindings[12];
        this.alarmDetailsDeviceLink = (DeviceLinkViewBinding) bindings[3];
        // Each include is registered as a child right after its cast, so the base class links it
        // to this binding.
        setContainedBinding(this.alarmDetailsDeviceLink);
        this.alarmDetailsDuration = (TextView) bindings[10];
        this.alarmDetailsProgress = (AlarmProgressBinding) bindings[2];
        setContainedBinding(this.alarmDetailsProgress);
        this.alarmDetailsRefreshView = (SwipeRefreshLayout) bindings[5];
        this.alarmDetailsScrollView = (ScrollView) bindings[6];
        this.alarmDetailsSeperatorDeviceTicket = (View) bindings[13];
        this.alarmDetailsTicketLink = (TicketLinkBinding) bindings[4];
        setContainedBinding(this.alarmDetailsTicketLink);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.innerLayout1 = (LinearLayout) bindings[1];
        // Clears the tag used to find the inner layout, just as the root's tag was cleared above.
        this.innerLayout1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8;
        }
        // Marks all three children so one rebind request refreshes the whole screen.
        this.alarmDetailsProgress.invalidateAll();
        this.alarmDetailsDeviceLink.invalidateAll();
        this.alarmDetailsTicketLink.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Reached only when this binding's own flags are zero; the children are asked in order,
        // and the first pending one ends the check.
        if (this.alarmDetailsProgress.hasPendingBindings() || this.alarmDetailsDeviceLink.hasPendingBindings() || this.alarmDetailsTicketLink.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Resets this binding's flags, then runs each child's pending pass so nested views update in
     * the same pass.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        executeBindingsOn(this.alarmDetailsProgress);
        executeBindingsOn(this.alarmDetailsDeviceLink);
        executeBindingsOn(this.alarmDetailsTicketLink);
    }

    public boolean setVariable(int variableId, Object variable) { return false; }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    static {
        IncludedLayouts includedLayouts = new IncludedLayouts(16);
        sIncludes = includedLayouts;
        // Example: inside slot 1, the include tagged device_link_view is inflated from
        // R.layout.device_link_view and stored at slot 3, which the constructor casts to
        // DeviceLinkViewBinding.
        includedLayouts.setIncludes(1, new String[]{"alarm_progress", "device_link_view", "ticket_link"}, new int[]{2, 3, 4}, new int[]{R.layout.alarm_progress, R.layout.device_link_view, R.layout.ticket_link});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.alarm_details_refresh_view, 5);
        sViewsWithIds.put(R.id.alarm_details_scroll_view, 6);
        sViewsWithIds.put(R.id.alarm_details_container, 7);
        sViewsWithIds.put(R.id.alarm_details_cleared_header, 8);
        sViewsWithIds.put(R.id.alarm_details_created, 9);
        sViewsWithIds.put(R.id.alarm_details_duration, 10);
        sViewsWithIds.put(R.id.alarm_details_cleared_value, 11);
        sViewsWithIds.put(R.id.alarm_details_description, 12);
        sViewsWithIds.put(R.id.alarm_details_seperator_device_ticket, 13);
        sViewsWithIds.put(R.id.alarm_details_chart_title, 14);
        // Slot 15 is the highest index, which is why mapBindings is asked for sixteen slots.
        sViewsWithIds.put(R.id.alarm_details_chart, 15);
    }

    public static AlarmDetailsViewBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any root whose tag differs from this exact string, null included, with a
        // RuntimeException showing the tag.
        if ("layout/alarm_details_view_0".equals(view.getTag())) {
            return new AlarmDetailsViewBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
