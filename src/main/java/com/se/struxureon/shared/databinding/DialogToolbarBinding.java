/*
 * Binds the dialog toolbar layout. The constructor pulls the root LinearLayout and three views out
 * of the inflated tree into fields, then marks the binding dirty. The layout declares no variables
 * or observed fields, so executeBindings only resets the dirty flags and setVariable accepts any
 * id. bind checks the view's layout tag before constructing.
 */
package com.se.struxureon.shared.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.shared.widgets.SimpleClickableTextView;

public class DialogToolbarBinding extends ViewDataBinding
{
    public final SimpleClickableTextView dialogToolbarClose;
    public final SimpleClickableTextView dialogToolbarSave;
    public final TextView dialogToolbarTitle;

    // views
    private final LinearLayout mboundView0;

    public DialogToolbarBinding(DataBindingComponent bindingComponent, View root)
    {
        super(bindingComponent, root, 0);
        // Four slots are filled: the root at 0, and the three views with ids at the indices
        // registered in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.dialogToolbarClose = (SimpleClickableTextView) bindings[1];
        this.dialogToolbarSave = (SimpleClickableTextView) bindings[3];
        this.dialogToolbarTitle = (TextView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that bind checked, now that the views are mapped.
        this.mboundView0.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll()
    {
        synchronized(this)
        {
            // 0x1 is the single dirty bit this binding uses; requestRebind schedules
            // executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized(this)
        {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        // No observable fields are bound, so no change is handled.
        return false;
    }

    @Override
    protected void executeBindings()
    {
        long dirtyFlags = 0;
        synchronized(this)
        {
            // Flags are read and cleared under the lock so that a concurrent invalidateAll is not
            // lost; there is nothing else to bind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)
    {
        // Returns true for every variable id, because the layout declares none.
        boolean variableSet = true;
        return variableSet;
    }

    public static DialogToolbarBinding bind(View view, DataBindingComponent component)
    {
        // Only a view tagged as the dialog_toolbar layout root is accepted; any other view throws
        // a RuntimeException.
        if (!"layout/dialog_toolbar_0".equals(view.getTag()))
        {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }

        return new DialogToolbarBinding(component, view);
    }

    /**
     * -1 sets every bit; the constructor then narrows it to 0x1 through invalidateAll.
     */
    private long mDirtyFlags = -1;
    // includes
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static
    {
        // Index 0 is left for the root, so the views with ids start at 1; these indices match the
        // casts in the constructor.
        sViewsWithIds.put(R.id.dialog_toolbar_close, 1);
        sViewsWithIds.put(R.id.dialog_toolbar_title, 2);
        sViewsWithIds.put(R.id.dialog_toolbar_save, 3);
    }
}
