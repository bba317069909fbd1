/*
 * Binds the developer screen: a clear-preferences button, three push test buttons and a EULA text
 * inside a LinearLayout root. The static id table assigns each view a slot, and mapBindings fills
 * a six-slot array that the constructor unpacks into the public fields. The binding defines no
 * variables. Callers wire behaviour onto the exposed views, and the binding's own rebind only
 * resets its dirty flag.
 */
package com.se.struxureon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.schneiderelectric.remoteOn.R;

/**
 * Binding for the developer screen with its settings and push test buttons.
 */
public class DebugViewBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 5 in the static block order: clear prefs, push test, push test sound, push test
     * URL, EULA.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final Button debugViewClearPrefsBtn;
    public final TextView debugViewEula;
    public final Button debugViewPushTest;
    public final Button debugViewPushTestSound;
    public final Button debugViewPushTestUrl;
    private long mDirtyFlags;
    private final LinearLayout rootLayout;

    public DebugViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Six slots: the root at 0 plus five id-bearing views.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.debugViewClearPrefsBtn = (Button) bindings[1];
        // The EULA text is at slot 5, not 2; field order differs from slot order, so the index
        // must follow the id table.
        this.debugViewEula = (TextView) bindings[5];
        this.debugViewPushTest = (Button) bindings[2];
        this.debugViewPushTestSound = (Button) bindings[3];
        this.debugViewPushTestUrl = (Button) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        // Drops the layout marker from the root before the binding is stored there.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules executeBindings, which only clears the flag.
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
            this.mDirtyFlags = 0;
        }
    }

    /**
     * No layout variables exist, so any id is refused.
     */
    public boolean setVariable(int variableId, Object variable) { return false; }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    static {
        sViewsWithIds.put(R.id.debug_view_clear_prefs_btn, 1);
        sViewsWithIds.put(R.id.debug_view_push_test, 2);
        sViewsWithIds.put(R.id.debug_view_push_test_sound, 3);
        sViewsWithIds.put(R.id.debug_view_push_test_url, 4);
        sViewsWithIds.put(R.id.debug_view_eula, 5);
    }

    public static DebugViewBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only this layout's root carries this tag. A view from elsewhere, or one whose tag was
        // replaced, throws.
        if ("layout/debug_view_0".equals(view.getTag())) {
            return new DebugViewBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
