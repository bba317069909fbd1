/*
 * Binds a contacts screen whose LinearLayout root includes a user item layout, a settings image,
 * and a list inside a SwipeRefreshLayout. The included item comes back from mapBindings as a
 * binding object and is registered as a child. Invalidation, the pending check and rebind passes
 * all handle this binding's own flag first and then pass the same step on to the user item.
 */
package com.se.struxureon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.schneiderelectric.remoteOn.R;

public class ContactsViewBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(5);
    private static final SparseIntArray sViewsWithIds;
    static {
        // One layout is included directly under the root at slot 1, so bindings[1] is its binding
        // object rather than a view.
        sIncludes.setIncludes(0, new String[]{"menu_user_item"}, new int[]{1}, new int[]{R.layout.menu_user_item});
        // The three id views follow the include, at slots 2 to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.contacts_view_settings, 2);
        sViewsWithIds.put(R.id.contacts_view_refresh, 3);
        sViewsWithIds.put(R.id.contact_main_list, 4);
    }
    public final ListView contactMainList;
    public final SwipeRefreshLayout contactsViewRefresh;
    public final ImageView contactsViewSettings;
    public final MenuUserItemBinding contactsViewUserItem;
    private final LinearLayout rootView;
    private long mDirtyFlags = -1;

    public ContactsViewBinding(DataBindingComponent bindingComponent, View root) {
        // One observed local field is declared, which puts the whole-layout dirty bit at 0x2.
        super(bindingComponent, root, 1);
        // 5 slots: the root, the included item and three ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        contactMainList = (ListView) bindings[4];
        contactsViewRefresh = (SwipeRefreshLayout) bindings[3];
        contactsViewSettings = (ImageView) bindings[2];
        contactsViewUserItem = (MenuUserItemBinding) bindings[1];
        // Registering the item makes this binding its container, so the item's rebind requests go
        // through this binding.
        setContainedBinding(contactsViewUserItem);
        rootView = (LinearLayout) bindings[0];
        rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is 1 << 1, the first bit past the single observed field.
            mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so a full refresh reaches the user item as well.
        contactsViewUserItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // the included user item may still have pending bindings
        return contactsViewUserItem.hasPendingBindings();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The own flags are cleared before the child runs, so an invalidation raised during
            // the child's pass stays pending.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Brings the included user item up to date as part of this binding's pass.
        executeBindingsOn(contactsViewUserItem);
    }

    public boolean setVariable(int variableId, Object variable) { return false; }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    public static ContactsViewBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view tagged for any other layout, or not tagged at all, causes an exception.
        if (!"layout/contacts_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ContactsViewBinding(bindingComponent, view);
    }
}
