/*
 * Gives typed access to the views of a chart layout: a sensor row with an icon, a date and a
 * value; a line chart inside a wrapper together with an overlay text and an axis title; and a
 * SegmentedGroup that holds four radio buttons. All twelve views come from a single mapBindings
 * array, indexed through the static id table. Nothing is bound to data here; invalidateAll,
 * hasPendingBindings and executeBindings only manage one dirty flag. Callers obtain an instance
 * through bind(), which first checks the root's layout tag.
 */
package com.se.struxureon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.widgets.DateTextView;
import com.se.struxureon.widgets.SELineChart;

import info.hoang8f.android.segmented.SegmentedGroup;

public class ChartWithZoomBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 12 follow the order of this table, not the field order below. The constructor
        // casts each slot by its number, so reordering these entries without updating the casts
        // would put views into the wrong fields or make a cast fail.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.chartzoom_sensor_value_icon, 1);
        sViewsWithIds.put(R.id.chartzoom_sensor_date, 2);
        sViewsWithIds.put(R.id.chartzoom_sensor_value, 3);
        sViewsWithIds.put(R.id.chartzoom_line_chart_wrapper, 4);
        sViewsWithIds.put(R.id.chartzoom_chart_textoverlay, 5);
        sViewsWithIds.put(R.id.chartzoom_chart_vertical_axis_title, 6);
        sViewsWithIds.put(R.id.chartzoom_line_chart, 7);
        sViewsWithIds.put(R.id.chartzoom_chart_zoom_control, 8);
        sViewsWithIds.put(R.id.chartzoom_chart_30_min, 9);
        sViewsWithIds.put(R.id.chartzoom_chart_24_hours, 10);
        sViewsWithIds.put(R.id.chartzoom_chart_8_days, 11);
        sViewsWithIds.put(R.id.chartzoom_chart_alarm, 12);
    }
    // views
    public final RadioButton chartzoomChart24Hours;
    public final RadioButton chartzoomChart30Min;
    public final RadioButton chartzoomChart8Days;
    public final RadioButton chartzoomChartAlarm;
    public final TextView chartzoomChartTextoverlay;
    public final TextView chartzoomChartVerticalAxisTitle;
    public final SegmentedGroup chartzoomChartZoomControl;
    public final SELineChart chartzoomLineChart;
    public final RelativeLayout chartzoomLineChartWrapper;
    public final DateTextView chartzoomSensorDate;
    public final TextView chartzoomSensorValue;
    public final ImageView chartzoomSensorValueIcon;
    private final LinearLayout rootView;
    /**
     * Starts at -1 and is reset to 0x1 by the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1;

    public ChartWithZoomBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 13 = the root plus the twelve ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        // The 24-hour button reads slot 10 while the 30-minute one reads slot 9: the fields are
        // listed alphabetically, but the slots follow the table order.
        this.chartzoomChart24Hours = (RadioButton) bindings[10];
        this.chartzoomChart30Min = (RadioButton) bindings[9];
        this.chartzoomChart8Days = (RadioButton) bindings[11];
        this.chartzoomChartAlarm = (RadioButton) bindings[12];
        this.chartzoomChartTextoverlay = (TextView) bindings[5];
        this.chartzoomChartVerticalAxisTitle = (TextView) bindings[6];
        this.chartzoomChartZoomControl = (SegmentedGroup) bindings[8];
        this.chartzoomLineChart = (SELineChart) bindings[7];
        this.chartzoomLineChartWrapper = (RelativeLayout) bindings[4];
        this.chartzoomSensorDate = (DateTextView) bindings[2];
        this.chartzoomSensorValue = (TextView) bindings[3];
        this.chartzoomSensorValueIcon = (ImageView) bindings[1];
        // Slot 0 is always the root that was passed in, which here must be a LinearLayout or the
        // cast fails.
        this.rootView = (LinearLayout) bindings[0];
        // The marker tag that bind() checked is cleared before setRootTag stores this binding on
        // the root.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x1 marks the whole layout dirty; with zero observed fields, bit 0 is the only one
            // in use.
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
            // The flags are read and zeroed in one locked step, so an invalidateAll from another
            // thread is either included in this pass or left pending for the next.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * This binding has no variables, so every id is refused.
     */
    public boolean setVariable(int variableId, Object variable) { return false; }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    public static ChartWithZoomBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root whose tag differs from this layout's marker causes a RuntimeException instead of
        // a binding with mis-cast views.
        if (!"layout/chart_with_zoom_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChartWithZoomBinding(bindingComponent, view);
    }
}
