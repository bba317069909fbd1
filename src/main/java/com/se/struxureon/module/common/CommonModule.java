/*
 * Dagger module that supplies the common services, each built from the context given to the
 * constructor. The service classes are constructed anew on every call to their provider method.
 * EventBus returns the library's default bus, and the date-time formatter comes from
 * DateTimeFormatHelper.getInstance. The generated CommonModule_Provide…Factory classes call these
 * methods.
 */
package com.se.struxureon.module.common;

import android.content.Context;

import com.se.struxureon.helpers.DateTimeFormatHelper;
import com.se.struxureon.helpers.DateTimeFormatService;

import dagger.Provides;

import org.greenrobot.eventbus.EventBus;

@dagger.Module
public class CommonModule
{
    /**
     * Kept so that each provider method can pass it to the service it builds.
     */
    private final Context context;

    public CommonModule( Context context )
    {
        this.context = context;
    }

    /* Services */
    @Provides
    PermissionService providePermissionService()
    {
        return new PermissionServiceImpl( context );
    }

    @Provides
    DeviceSettingsService provideDeviceSettingsService()
    {
        return new DeviceSettingsService( context );
    }

    @Provides
    UserSettingsService provideUserSettingsService()
    {
        return new UserSettingsService( context );
    }

    @Provides
    EventBus provideEventBus()
    {
        return EventBus.getDefault();
    }

    @Provides
    TimerService provideTimerService()
    {
        return new TimerService();
    }

    @Provides
    GooglePlayHelperService provideGooglePlayHelperService()
    {
        return new GooglePlayHelperService();
    }

    @Provides
    BannerStateService provideBannerStateService()
    {
        return new BannerStateService();
    }

    @Provides
    DateTimeFormatService provideDateTimeFormatService()
    {
        return DateTimeFormatHelper.getInstance( context );
    }
}
