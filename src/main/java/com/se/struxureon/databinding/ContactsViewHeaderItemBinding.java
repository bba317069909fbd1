/*
 * Binds a contact-list header row, exposing its title text and duty text inside a LinearLayout
 * root. The static block fills the id table, and mapBindings uses that table to place each view at
 * a fixed slot in the bindings array. The constructor then claims the root and schedules a rebind.
 * Because no variables or observed fields exist, executeBindings only resets the dirty flag.
 */
package com.se.struxureon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.schneiderelectric.remoteOn.R;

/**
 * Binding for an on-duty or off-duty header row of the contact list.
 */
public class ContactsViewHeaderItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to binding slots. The static block puts the title at 1 and the duty
     * text at 2; slot 0 is always the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView contactsViewHeaderDutyText;
    public final TextView contactsViewHeaderTitle;
    private long mDirtyFlags;
    private final LinearLayout rootLayout;

    public ContactsViewHeaderItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Three slots: the root plus the two ids in sViewsWithIds. A view missing from the layout
        // would leave its slot null.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.contactsViewHeaderDutyText = (TextView) bindings[2];
        this.contactsViewHeaderTitle = (TextView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings return true until executeBindings clears
            // it.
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

    /**
     * Nothing to push into views, so a pending rebind only resets the flag to 0.
     */
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public boolean setVariable(int variableId, Object variable) { return false; }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    static {
        sViewsWithIds.put(R.id.contacts_view_header_title, 1);
        sViewsWithIds.put(R.id.contacts_view_header_duty_text, 2);
    }

    public static ContactsViewHeaderItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag or a tag from another layout throws, so a mismatched view never gets this
        // binding.
        if ("layout/contacts_view_header_item_0".equals(view.getTag())) {
            return new ContactsViewHeaderItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
