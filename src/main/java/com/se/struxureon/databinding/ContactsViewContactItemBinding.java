/*
 * Gives typed access to a single contact row: a content wrapper with a name and a description, a
 * call button with an icon and an overlay image, and a divider. The constructor fills all seven
 * public fields from one mapBindings array keyed by the static id table, marks the binding dirty
 * and schedules a rebind. No variables exist, so rebind passes only clear the dirty flag. bind()
 * accepts only a view tagged for this layout.
 */
package com.se.struxureon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.schneiderelectric.remoteOn.R;

public class ContactsViewContactItemBinding extends ViewDataBinding {
    /**
     * Declared before the static tables but, like the other fields, starts at -1; the
     * constructor's invalidateAll sets it to 0x1.
     */
    private long mDirtyFlags = -1;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 7 follow this table's order, and each cast in the constructor depends on
        // these numbers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.contacts_view_person_item_content_wrapper, 1);
        sViewsWithIds.put(R.id.contacts_view_contact_name, 2);
        sViewsWithIds.put(R.id.contacts_view_contact_desc, 3);
        sViewsWithIds.put(R.id.contacts_view_call_btn, 4);
        sViewsWithIds.put(R.id.contacts_view_call_btn_icon, 5);
        sViewsWithIds.put(R.id.contacts_view_call_btn_overlay, 6);
        sViewsWithIds.put(R.id.contacts_view_contact_divider, 7);
    }
    // views
    private final LinearLayout rootView;
    public final FrameLayout contactsViewCallBtn;
    public final ImageView contactsViewCallBtnIcon;
    public final ImageView contactsViewCallBtnOverlay;
    public final TextView contactsViewContactDesc;
    public final View contactsViewContactDivider;
    public final TextView contactsViewContactName;
    public final LinearLayout contactsViewPersonItemContentWrapper;

    public ContactsViewContactItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 8 slots: the root plus seven ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.contactsViewCallBtn = (FrameLayout) bindings[4];
        this.contactsViewCallBtnIcon = (ImageView) bindings[5];
        this.contactsViewCallBtnOverlay = (ImageView) bindings[6];
        this.contactsViewContactDesc = (TextView) bindings[3];
        // The divider is kept as a plain View, so callers get only View methods on it.
        this.contactsViewContactDivider = (View) bindings[7];
        this.contactsViewContactName = (TextView) bindings[2];
        this.contactsViewPersonItemContentWrapper = (LinearLayout) bindings[1];
        this.rootView = (LinearLayout) bindings[0];
        // Clears the marker tag that bind() checked, before setRootTag records this binding on the
        // root.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the whole-layout flag, because the super call declared zero observed
            // fields.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are taken and zeroed together under the lock, so a concurrent
            // invalidateAll is never lost between the two steps.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Every variable id is refused, because this row has none.
     */
    public boolean setVariable(int variableId, Object variable) { return false; }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    public static ContactsViewContactItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag check keeps a row inflated from another layout from being cast into these
        // fields; the tag that was found appears in the message.
        if (!"layout/contacts_view_contact_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ContactsViewContactItemBinding(bindingComponent, view);
    }
}
