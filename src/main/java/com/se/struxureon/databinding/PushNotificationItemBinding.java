/*
 * Exposes the views of a push notification row: a read indicator, a timestamp, a type label, the
 * message and a right arrow. A static table assigns each id a slot. mapBindings fills those slots
 * from the root, and the constructor casts them into fields before scheduling a first pass. No
 * variables or observed fields exist, so the binding only tracks and clears a dirty flag. bind
 * guards construction with the root's layout tag.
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

public class PushNotificationItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts as -1, with all bits dirty. The constructor's invalidateAll narrows it to 1, and
     * executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;
    public final TextView pushNotificationItemMessage;
    public final View pushNotificationItemReadIndicator;
    public final ImageView pushNotificationItemRightArrow;
    public final DateTextView pushNotificationItemTimestamp;
    public final TextView pushNotificationItemType;
    private final LinearLayout mboundView0;
    static {
        sIncludes = null;
        // Five ids take slots 1 to 5 in put order, and the root sits at slot 0, so six slots are
        // requested below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.push_notification_item_read_indicator, 1);
        sViewsWithIds.put(R.id.push_notification_item_timestamp, 2);
        sViewsWithIds.put(R.id.push_notification_item_type, 3);
        sViewsWithIds.put(R.id.push_notification_item_message, 4);
        sViewsWithIds.put(R.id.push_notification_item_right_arrow, 5);
    }

    public PushNotificationItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Returns six views: index 0 is the root LinearLayout and indexes 1 to 5 come from
        // sViewsWithIds. The read indicator at slot 1 is kept as a plain View, so any view class
        // satisfies that cast.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the layout-name tag from the root, and setRootTag then stores this binding on it.
        this.mboundView0.setTag(null);
        this.pushNotificationItemMessage = (TextView) bindings[4];
        this.pushNotificationItemReadIndicator = (View) bindings[1];
        this.pushNotificationItemRightArrow = (ImageView) bindings[5];
        this.pushNotificationItemTimestamp = (DateTextView) bindings[2];
        this.pushNotificationItemType = (TextView) bindings[3];
        this.setRootTag(root);

        this.invalidateAll();
    }

    /**
     * Marks the binding dirty under the lock and asks the base class to run executeBindings later.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    /**
     * Answers true while the flag set by invalidateAll has not yet been cleared.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Resets the flags under the lock. Because nothing is bound, this is the whole binding pass.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    /**
     * Always false: the layout has no variables to set.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * The base class was given 0 observed fields, so this never requests a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Builds the binding only for a root tagged "layout/push_notification_item_0". Any other tag,
     * null included, leads to a RuntimeException that quotes it.
     */
    public static PushNotificationItemBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!("layout/push_notification_item_0".equals(view.getTag()))) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new PushNotificationItemBinding(bindingComponent, view);
        }
    }

}
