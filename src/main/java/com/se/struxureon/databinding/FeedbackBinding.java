/*
 * Gives the feedback screen typed access to its toolbar, text field and consent check box. bind
 * accepts only a root tagged as the feedback layout. The constructor then maps views by the ids
 * registered in the static block, stores the binding on the root and schedules a rebind. The dirty
 * flag, guarded by the instance lock, is the only state, and executeBindings merely clears it.
 */
package com.se.struxureon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import com.schneiderelectric.remoteOn.R;

/**
 * Holds typed references to the views of the feedback layout: its toolbar, the text field and the
 * reply consent box. No variables are bound.
 */
public class FeedbackBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * The -1 initializer runs after super returns and is replaced by 1 when the constructor ends
     * with invalidateAll.
     */
    private long mDirtyFlags = -1L;
    public final CheckBox feedbackAllowReply;
    public final EditText feedbackText;
    public final Toolbar feedbackToolbar;
    private final LinearLayout mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.feedback_toolbar, 1);
        sViewsWithIds.put(R.id.feedback_text, 2);
        sViewsWithIds.put(R.id.feedback_allow_reply, 3);
    }

    public FeedbackBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Four slots: the root LinearLayout in 0, then the toolbar, text and check box in 1 to 3
        // as put in the static block.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.feedbackToolbar = (Toolbar) bindings[1];
        this.feedbackText = (EditText) bindings[2];
        this.feedbackAllowReply = (CheckBox) bindings[3];
        this.setRootTag(root);

        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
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
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The tag must equal the string exactly; calling equals on the literal also copes with a null
     * tag.
     */
    public static FeedbackBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!("layout/feedback_0".equals(view.getTag()))) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FeedbackBinding(bindingComponent, view);
    }
}
