/*
 * Gives typed access to a filter bar split into a left part, with one icon and one text, and a
 * right part, with two icon-and-text pairs. The root LinearLayout is exposed as a public field
 * instead of a private one. The constructor fills every field from one mapBindings array and then
 * schedules a rebind; rebind passes only clear the dirty flag, because no variables exist. bind()
 * checks the layout tag before constructing.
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

public class ChatAlarmFilterBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 8 list each side's container first, followed by its icon and text pairs in
        // order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.chat_alarm_filter_left, 1);
        sViewsWithIds.put(R.id.chat_alarm_filter_left_icon, 2);
        sViewsWithIds.put(R.id.chat_alarm_filter_left_text, 3);
        sViewsWithIds.put(R.id.chat_alarm_filter_right, 4);
        sViewsWithIds.put(R.id.chat_alarm_filter_right_icon1, 5);
        sViewsWithIds.put(R.id.chat_alarm_filter_right_text1, 6);
        sViewsWithIds.put(R.id.chat_alarm_filter_right_icon2, 7);
        sViewsWithIds.put(R.id.chat_alarm_filter_right_text2, 8);
    }
    /**
     * This field is the root itself (slot 0) and is exposed publicly, unlike the private root
     * fields used elsewhere.
     */
    public final LinearLayout chatAlarmFilter;
    public final LinearLayout chatAlarmFilterLeft;
    public final ImageView chatAlarmFilterLeftIcon;
    public final TextView chatAlarmFilterLeftText;
    public final LinearLayout chatAlarmFilterRight;
    public final ImageView chatAlarmFilterRightIcon1;
    public final ImageView chatAlarmFilterRightIcon2;
    public final TextView chatAlarmFilterRightText1;
    public final TextView chatAlarmFilterRightText2;
    /**
     * Starts at -1 until the constructor's invalidateAll sets it to 0x1.
     */
    private long mDirtyFlags = -1;

    public ChatAlarmFilterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 9 slots: the root and eight ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        chatAlarmFilter = (LinearLayout) bindings[0];
        // Clears the marker tag that bind() checked, before setRootTag stores this binding on the
        // same root view.
        chatAlarmFilter.setTag(null);
        chatAlarmFilterLeft = (LinearLayout) bindings[1];
        chatAlarmFilterLeftIcon = (ImageView) bindings[2];
        chatAlarmFilterLeftText = (TextView) bindings[3];
        chatAlarmFilterRight = (LinearLayout) bindings[4];
        chatAlarmFilterRightIcon1 = (ImageView) bindings[5];
        // The second icon reads slot 7 while the first text reads slot 6, because the table
        // interleaves icon and text within each pair.
        chatAlarmFilterRightIcon2 = (ImageView) bindings[7];
        chatAlarmFilterRightText1 = (TextView) bindings[6];
        chatAlarmFilterRightText2 = (TextView) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the whole-layout flag, since no observed fields were declared.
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
        // Read-and-clear under the lock keeps hasPendingBindings consistent with what has actually
        // been processed.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Every variable id is refused, because none exist.
     */
    public boolean setVariable(int variableId, Object variable) { return false; }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    public static ChatAlarmFilterBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view tagged for this layout is accepted; anything else throws.
        if (!"layout/chat_alarm_filter_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChatAlarmFilterBinding(bindingComponent, view);
    }
}
