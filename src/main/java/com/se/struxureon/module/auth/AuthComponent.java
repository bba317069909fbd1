/*
 * Declares the injector that combines AuthModule, CommonModule and ApiModule and fills the fields
 * of the login, push and main screens. Each inject overload takes one concrete activity, fragment,
 * service or receiver, and DaggerAuthComponent implements them. A caller must call the matching
 * overload on a created target before that target reads its injected fields.
 */
package com.se.struxureon.module.auth;

import com.se.struxureon.module.api.ApiModule;
import com.se.struxureon.module.common.CommonModule;
import com.se.struxureon.push.GuardianActionIntentReceiver;
import com.se.struxureon.push.PushFcmListenerService;
import com.se.struxureon.push.RegistrationIntentService;
import com.se.struxureon.views.ContactsFragment;
import com.se.struxureon.views.DashboardFragment;
import com.se.struxureon.views.MainActivity;
import com.se.struxureon.views.MyFlutterActivity;
import com.se.struxureon.views.login.AuthenticationAcceptRejectFragment;
import com.se.struxureon.views.login.AuthenticationAcceptedRejectedFragment;
import com.se.struxureon.views.login.AuthenticationFragment;
import com.se.struxureon.views.login.AuthenticationGetOneTimeCodeFragment;
import com.se.struxureon.views.login.AuthenticationNotEnrolledFragment;
import com.se.struxureon.views.login.AuthenticationQRFragment;
import com.se.struxureon.views.login.AuthenticationResetDeleteFragment;
import com.se.struxureon.views.login.AuthenticationWaitComputerFragment;
import com.se.struxureon.views.login.MainLoginActivity;
import com.se.struxureon.views.login.MfaRejectAcceptActivity;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Singleton scope lets the GuardianService binding and AuthStateService be created once per
 * component instance and shared by every target injected through it; a second component instance
 * would hold its own pair.
 */
@Singleton
@Component(modules = {AuthModule.class, CommonModule.class, ApiModule.class})
public interface AuthComponent {

    void inject(AuthenticationGetOneTimeCodeFragment fragment);
    void inject(AuthenticationFragment fragment);
    void inject(AuthenticationQRFragment fragment);
    void inject(MainLoginActivity activity);
    void inject(MyFlutterActivity activity);
    void inject(AuthenticationAcceptRejectFragment fragment);
    void inject(AuthenticationWaitComputerFragment fragment);
    void inject(AuthenticationAcceptedRejectedFragment fragment);
    void inject(AuthenticationNotEnrolledFragment fragment);
    // DaggerAuthComponent's implementation of this overload has an empty body, so nothing is set
    // on the listener service.
    void inject(PushFcmListenerService pushFcmListenerService);
    void inject(AuthenticationResetDeleteFragment fragment);
    void inject(MfaRejectAcceptActivity mfaRejectAcceptActivity);
    void inject(GuardianActionIntentReceiver intentReceiver);
    void inject(RegistrationIntentService intentService);
    void inject(MainActivity activity);
    void inject(DashboardFragment fragment);
    void inject(ContactsFragment fragment);

}
