/*
 * Binds the alarm-info section to typed fields: two date views for the raised and cleared times,
 * two status texts and a description. The static table maps ids to slots 3 to 7. Slots 1 and 2
 * hold two inner layouts that have no id entry; mapBindings finds them by their layout tags. The
 * constructor fills the eight-slot array, casts each slot and calls invalidateAll, after which the
 * dirty flags move between 1 and 0 under a lock.
 */
package com.se.struxureon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.widgets.DateTextView;

public class AlarmDetailsAlarmInfoLayoutBinding extends ViewDataBinding {
    /**
     * Null since this layout includes no other layouts.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView alarmDetailsAlarmClearedStatus;
    public final DateTextView alarmDetailsAlarmDateClearedLabel;
    public final DateTextView alarmDetailsAlarmDateLabel;
    public final TextView alarmDetailsAlarmDescription;
    public final TextView alarmDetailsAlarmStatus;
    private final RelativeLayout innerLayout1;
    private final RelativeLayout innerLayout2;
    /**
     * Set to -1 before the first pass so everything reads as pending; invalidateAll sets it to 1
     * and executeBindings sets it to 0.
     */
    private long mDirtyFlags;
    private final LinearLayout rootLayout;

    public AlarmDetailsAlarmInfoLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Eight slots: the root at 0, the inner layouts at 1 and 2, and the id-mapped views at 3
        // to 7.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.alarmDetailsAlarmClearedStatus = (TextView) bindings[5];
        this.alarmDetailsAlarmDateClearedLabel = (DateTextView) bindings[4];
        this.alarmDetailsAlarmDateLabel = (DateTextView) bindings[3];
        this.alarmDetailsAlarmDescription = (TextView) bindings[7];
        this.alarmDetailsAlarmStatus = (TextView) bindings[6];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.innerLayout1 = (RelativeLayout) bindings[1];
        // The inner layouts' tags were only needed to find them, so they are cleared like the
        // root's.
        this.innerLayout1.setTag(null);
        this.innerLayout2 = (RelativeLayout) bindings[2];
        this.innerLayout2.setTag(null);
        setRootTag(root);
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
            long dirtyFlags = this.mDirtyFlags;
            // Only clears the flags, because no variable feeds these views.
            this.mDirtyFlags = 0;
        }
    }

    public boolean setVariable(int variableId, Object variable) { return false; }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    static {
        sViewsWithIds.put(R.id.alarm_details_alarm_date_label, 3);
        // The cleared-date view lands at slot 4 and is cast to DateTextView, so a different widget
        // in the layout would fail that cast.
        sViewsWithIds.put(R.id.alarm_details_alarm_date_cleared_label, 4);
        sViewsWithIds.put(R.id.alarm_details_alarm_cleared_status, 5);
        sViewsWithIds.put(R.id.alarm_details_alarm_status, 6);
        sViewsWithIds.put(R.id.alarm_details_alarm_description, 7);
    }

    public static AlarmDetailsAlarmInfoLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any root whose tag is not exactly this string, including null, raises a RuntimeException
        // naming the tag.
        if ("layout/alarm_details_alarm_info_layout_0".equals(view.getTag())) {
            return new AlarmDetailsAlarmInfoLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
