/*
 * Gives typed access to the views of the user menu item, which include a duty switch, on/off duty
 * labels and a push-disable toggle with its text. The constructor resolves every view in one pass
 * of mapBindings, using a static id-to-slot table, then schedules a first binding pass. The
 * binding has no variables or observed fields, so the dirty-flag methods only record and clear a
 * pending state. bind checks the root's layout tag before building an instance.
 */
package com.se.struxureon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.widgets.CheckableImageView;

public class MenuUserItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Holds -1 (every bit set) until the constructor's invalidateAll sets it to 1. executeBindings
     * brings it back to 0.
     */
    private long mDirtyFlags = -1L;
    public final CheckableImageView menuDisablePush;
    public final LinearLayout menuDisablePushContainer;
    public final TextView menuDisablePushText;
    public final SwitchButton menuDutySwitch;
    public final TextView menuOffDuty;
    public final TextView menuOnDuty;
    public final RelativeLayout menuUserContainer;
    public final LinearLayout menuUserDutyContainer;
    public final TextView menuUserUsername;

    static {
        sIncludes = null;
        // Eight ids fill slots 1 to 8, and slot 0 is the root, which gives the array size of 9
        // used below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.menu_user_username, 1);
        sViewsWithIds.put(R.id.menu_user_duty_container, 2);
        sViewsWithIds.put(R.id.menu_off_duty, 3);
        sViewsWithIds.put(R.id.menu_duty_switch, 4);
        sViewsWithIds.put(R.id.menu_on_duty, 5);
        sViewsWithIds.put(R.id.menu_disable_push_container, 6);
        sViewsWithIds.put(R.id.menu_disable_push, 7);
        sViewsWithIds.put(R.id.menu_disable_push_text, 8);
    }

    public MenuUserItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // The root at slot 0 is exposed here as the public menuUserContainer field rather than a
        // private one. Every other slot is cast by the id-to-slot table, so changing a view's
        // class in the layout means changing the cast here.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.menuDisablePush = (CheckableImageView) bindings[7];
        this.menuDisablePushContainer = (LinearLayout) bindings[6];
        this.menuDisablePushText = (TextView) bindings[8];
        this.menuDutySwitch = (SwitchButton) bindings[4];
        this.menuOffDuty = (TextView) bindings[3];
        this.menuOnDuty = (TextView) bindings[5];
        this.menuUserContainer = (RelativeLayout) bindings[0];
        // Removes the layout-name tag from the root before setRootTag links the root back to this
        // binding.
        this.menuUserContainer.setTag(null);
        this.menuUserDutyContainer = (LinearLayout) bindings[2];
        this.menuUserUsername = (TextView) bindings[1];
        this.setRootTag(root);

        this.invalidateAll();
    }

    /**
     * Sets the single dirty bit while holding the lock, then requests a rebind. A later
     * executeBindings clears the bit.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    /**
     * Reports whether invalidateAll has run since the last executeBindings.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Clears the flags inside the synchronized block. No expressions are bound, so no view is
     * touched here.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    /**
     * Returns false for every id because the layout declares no variables.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * With 0 observed fields there is no change to react to, so the result is always false.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Accepts only a root tagged "layout/menu_user_item_0". A missing or different tag throws a
     * RuntimeException that shows the actual tag.
     */
    public static MenuUserItemBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!("layout/menu_user_item_0".equals(view.getTag()))) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new MenuUserItemBinding(bindingComponent, view);
        }
    }

}
