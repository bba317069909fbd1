/*
 * Builds the Dagger auth component and hands the same stored Context to the auth, common and API
 * modules, so all their bindings work against one Context. Each createAuthComponent call creates a
 * new component with new module instances.
 */
package com.se.struxureon.module;

import android.content.Context;

import com.se.struxureon.module.api.ApiModule;
import com.se.struxureon.module.auth.AuthComponent;
import com.se.struxureon.module.auth.AuthModule;
import com.se.struxureon.module.auth.DaggerAuthComponent;
import com.se.struxureon.module.common.CommonModule;

/**
 * Factory that provides dagger component instances.
 */
public class DaggerComponentFactory {

    private final Context context;

    public DaggerComponentFactory(Context context) {
        this.context = context;
    }

    /**
     * Creates {@link AuthComponent}.
     */
    public AuthComponent createAuthComponent() {
        return DaggerAuthComponent.builder()
                .authModule(new AuthModule(context))
                .commonModule(new CommonModule(context))
                .apiModule(new ApiModule(context))
                .build();
    }
}
