/*
 * Dagger members injector for DashboardFragment: on each call, injectMembers asks the provider for
 * a DashboardApi and assigns it to the fragment's package-private dashboardApi field.
 */
package com.se.struxureon.views;

import dagger.MembersInjector;

import generated.api.DashboardApi;

import javax.inject.Provider;

public final class DashboardFragment_MembersInjector implements MembersInjector<DashboardFragment>
{
    private final Provider<DashboardApi> dashboardApiProvider;

    public DashboardFragment_MembersInjector(Provider<DashboardApi> dashboardApiProvider)
    {
        this.dashboardApiProvider = dashboardApiProvider;
    }

    @Override
    public void injectMembers(DashboardFragment instance)
    {
        injectDashboardApi(instance, dashboardApiProvider.get());
    }

    /**
     * Assigns the field directly, which works because the injector lives in the fragment's
     * package.
     */
    public static void injectDashboardApi(DashboardFragment instance, DashboardApi dashboardApi)
    {
        instance.dashboardApi = dashboardApi;
    }
}
