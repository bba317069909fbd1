package com.se.struxureon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.se.struxureon.shared.views.SimplerList;

/**
 * Binding for the dashboard. The layout has three height variants (layout/, layout-h400dp/ and
 * layout-h800dp/), each bound by its own implementation; a view that a variant lacks leaves its
 * field null.
 */
public abstract class DashboardViewBinding extends ViewDataBinding {
    public final LineChart dashboardViewLineChart;
    public final SimplerList dashboardViewTickets;

    protected DashboardViewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                   LineChart dashboardViewLineChart, SimplerList dashboardViewTickets) {
        super(bindingComponent, root, localFieldCount);
        this.dashboardViewLineChart = dashboardViewLineChart;
        this.dashboardViewTickets = dashboardViewTickets;
    }
}
