/*
 * Binds the create-ticket screen's view tree to typed fields, so callers reach its text inputs,
 * device labels and included toolbar directly. The static block builds two lookup tables, and the
 * constructor hands them to mapBindings to fill a ten-slot array. It then casts each slot to its
 * field and calls invalidateAll to schedule a first pass. invalidateAll, hasPendingBindings and
 * executeBindings share the dirty flags under a lock on this, and each also forwards to the
 * toolbar binding.
 */
package com.se.struxureon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.widgets.DeviceIconView;

public class ActivityCreateTicketBinding extends ViewDataBinding {
    /**
     * Describes the toolbar include: the parent slot that holds it, its tag, its target slot and
     * its layout resource.
     */
    private static final IncludedLayouts sIncludes;
    /**
     * Maps a view id to its slot in the bindings array, and mapBindings puts the view with that id
     * at that index.
     */
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout activityCreateTicket;
    public final EditText createTicketDescriptionInput;
    public final TextView createTicketDeviceDivider;
    public final DeviceIconView createTicketDeviceIcon;
    public final TextView createTicketDeviceLabel;
    public final TextView createTicketDeviceModel;
    public final TextView createTicketDeviceType;
    public final EditText createTicketSubjectInput;
    public final ToolbarBinding createTicketToolbar;
    /**
     * Starts at -1, with every bit set, so the binding reads as pending before the first pass.
     * invalidateAll narrows it to 2 and executeBindings resets it to 0.
     */
    private long mDirtyFlags;
    private final LinearLayout rootLayout;

    public ActivityCreateTicketBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        // Slot 0 is the root, slot 1 the toolbar include and slots 2 to 9 the id-mapped views, so
        // the count of 10 equals the highest index plus one.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.activityCreateTicket = (LinearLayout) bindings[2];
        this.createTicketDescriptionInput = (EditText) bindings[4];
        this.createTicketDeviceDivider = (TextView) bindings[8];
        this.createTicketDeviceIcon = (DeviceIconView) bindings[5];
        this.createTicketDeviceLabel = (TextView) bindings[6];
        this.createTicketDeviceModel = (TextView) bindings[9];
        this.createTicketDeviceType = (TextView) bindings[7];
        this.createTicketSubjectInput = (EditText) bindings[3];
        this.createTicketToolbar = (ToolbarBinding) bindings[1];
        // Registers the toolbar as a child so the base class treats it as part of this binding's
        // rebind cycle.
        setContainedBinding(this.createTicketToolbar);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag that bind checked, now that the root is held by this object.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        // The cascade makes the included toolbar refresh on the same pass; without it only this
        // binding would be marked.
        this.createTicketToolbar.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // The toolbar is asked only when this binding's own flags are already zero.
        return this.createTicketToolbar.hasPendingBindings();
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Runs the toolbar's pending pass as part of this one, because the toolbar is a contained
        // child.
        executeBindingsOn(this.createTicketToolbar);
    }

    /**
     * Returning false means this layout accepts no variable for any id.
     */
    public boolean setVariable(int variableId, Object variable) { return false; }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    static {
        IncludedLayouts includedLayouts = new IncludedLayouts(10);
        sIncludes = includedLayouts;
        // Example: an include tagged toolbar inside slot 0 is inflated from R.layout.toolbar and
        // stored at slot 1, which the constructor casts to ToolbarBinding.
        includedLayouts.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.activity_create_ticket, 2);
        sViewsWithIds.put(R.id.create_ticket_subject_input, 3);
        sViewsWithIds.put(R.id.create_ticket_description_input, 4);
        sViewsWithIds.put(R.id.create_ticket_device_icon, 5);
        sViewsWithIds.put(R.id.create_ticket_device_label, 6);
        sViewsWithIds.put(R.id.create_ticket_device_type, 7);
        sViewsWithIds.put(R.id.create_ticket_device_divider, 8);
        sViewsWithIds.put(R.id.create_ticket_device_model, 9);
    }

    public static ActivityCreateTicketBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root whose tag equals this exact string is accepted; any other tag, null
        // included, throws with the tag in the message.
        if ("layout/activity_create_ticket_0".equals(view.getTag())) {
            return new ActivityCreateTicketBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
