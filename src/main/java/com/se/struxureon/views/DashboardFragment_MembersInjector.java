package com.se.struxureon.views;

import dagger.MembersInjector;

import generated.api.DashboardApi;

public final class DashboardFragment_MembersInjector implements MembersInjector<DashboardFragment>
{
    /**
     * Writes the package-private field directly, so dashboardApi must stay non-private.
     */
    public static void injectDashboardApi(DashboardFragment instance, DashboardApi dashboardApi)
    {
        instance.dashboardApi = dashboardApi;
    }
}
