/*
 * Gives typed access to the ten id-tagged views of one ticket row under a LinearLayout root. The
 * static table gives each id a slot from 1 to 10, mapBindings fills an eleven-slot array from the
 * view tree, and the constructor casts every slot to its field by the same index. The binding
 * holds no variables and watches no fields, so invalidateAll, hasPendingBindings and
 * executeBindings only set, test and clear one dirty flag.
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
import com.se.struxureon.widgets.DateTextView;

/**
 * Holds the views of one ticket row of the ticket_item layout: status icon, title, description,
 * times and the active / cleared alarm counts. No variables are bound.
 */
public class TicketItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    public final TextView ticketItemActiveAlarmCount;
    public final ImageView ticketItemActiveAlarmIcon;
    /**
     * Typed as a plain View, so a view of any type at that id passes the cast.
     */
    public final View ticketItemBottomLine;
    public final TextView ticketItemClearedAlarmCount;
    public final ImageView ticketItemClearedAlarmIcon;
    public final DateTextView ticketItemCreatedTime;
    public final TextView ticketItemDescription;
    public final ImageView ticketItemIcon;
    public final DateTextView ticketItemTime;
    public final TextView ticketItemTitle;
    private final LinearLayout mboundView0;

    static {
        sIncludes = null;
        // Slot order follows this list, and the constructor's indices depend on it, so inserting
        // an id means renumbering both.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ticket_item_icon, 1);
        sViewsWithIds.put(R.id.ticket_item_title, 2);
        sViewsWithIds.put(R.id.ticket_item_description, 3);
        sViewsWithIds.put(R.id.ticket_item_created_time, 4);
        sViewsWithIds.put(R.id.ticket_item_time, 5);
        sViewsWithIds.put(R.id.ticket_item_active_alarm_icon, 6);
        sViewsWithIds.put(R.id.ticket_item_active_alarm_count, 7);
        sViewsWithIds.put(R.id.ticket_item_cleared_alarm_icon, 8);
        sViewsWithIds.put(R.id.ticket_item_cleared_alarm_count, 9);
        sViewsWithIds.put(R.id.ticket_item_bottom_line, 10);
    }

    public TicketItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Eleven slots: the root plus ten ids; the count must be one more than the highest slot
        // used.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.ticketItemIcon = (ImageView) bindings[1];
        this.ticketItemTitle = (TextView) bindings[2];
        this.ticketItemDescription = (TextView) bindings[3];
        // Slots 4 and 5 must be DateTextView instances, or these casts throw ClassCastException.
        this.ticketItemCreatedTime = (DateTextView) bindings[4];
        this.ticketItemTime = (DateTextView) bindings[5];
        this.ticketItemActiveAlarmIcon = (ImageView) bindings[6];
        this.ticketItemActiveAlarmCount = (TextView) bindings[7];
        this.ticketItemClearedAlarmIcon = (ImageView) bindings[8];
        this.ticketItemClearedAlarmCount = (TextView) bindings[9];
        this.ticketItemBottomLine = (View) bindings[10];
        this.setRootTag(root);

        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Set to 1 so that hasPendingBindings reports true until the rebind pass clears it.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        // No variables are held, so every id gives false.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static TicketItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's root tag, a null tag included, before
        // any mapping is done.
        if (!("layout/ticket_item_0".equals(view.getTag()))) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TicketItemBinding(bindingComponent, view);
    }
}
