/*
 * Wraps the Auth0 Guardian SDK so this device can enroll for multi-factor sign-in, derive
 * time-based one-time codes from the stored enrollment, and allow or reject push login requests.
 * The enrollment is kept in DeviceSettings, and having no stored enrollment means not enrolled. A
 * listener registered in the constructor mirrors requestStarted and requestFinished into the
 * atomic communicating flag. enroll, accept and reject check that flag and refuse to start while a
 * request is in flight. Each network operation notifies listeners when it starts and when it
 * finishes, then reports a Boolean to the caller's callback. A successful accept or reject also
 * removes matching status-bar notifications.
 */
package com.se.struxureon.module.auth;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import com.auth0.android.guardian.sdk.CurrentDevice;
import com.auth0.android.guardian.sdk.Enrollment;
import com.auth0.android.guardian.sdk.Guardian;
import com.auth0.android.guardian.sdk.GuardianException;
import com.auth0.android.guardian.sdk.ParcelableNotification;
import com.auth0.android.guardian.sdk.networking.Callback;
import com.google.firebase.iid.FirebaseInstanceId;
import com.se.struxureon.helpers.AsyncHelper;
import com.se.struxureon.server.configuration.Backends;
import com.se.struxureon.server.configuration.StaticBackendContainer;
import com.se.struxureon.settings.DeviceSettings;

import java.io.IOException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.atomic.AtomicBoolean;

final class GuardianServiceImpl
        extends AbstractListenerHandler<GuardianService.GuardianCommunicationListener>
        implements GuardianService
{
    private final Context context;
    /**
     * True while a Guardian request is in flight. enroll sets it through compareAndSet, the
     * internal listener sets it on requestStarted, and requestFinished clears it.
     */
    private final AtomicBoolean communicating = new AtomicBoolean( false );

    private final MilliSecondsSince1970Provider timeProvider;

    private final Guardian guardianApi;

    GuardianServiceImpl( Context context, MilliSecondsSince1970Provider timeProvider )
    {
        this.context = context;
        this.timeProvider = timeProvider;
        // createGuardianApi reads the context field, so context must be assigned before this call.
        this.guardianApi = createGuardianApi();

        deviceSettings = DeviceSettings.getInstance( context );

        // This internal listener keeps the communicating flag in step with every requestStarted
        // and requestFinished notification sent by the methods below.
        this.addListener( new GuardianCommunicationListener()
        {
            @Override
            public void requestStarted()
            {
                communicating.set( true );
            }

            @Override
            public void requestFinished()
            {
                communicating.set( false );
            }
        } );
    }

    @Override
    public boolean isEnrolled()
    {
        return deviceSettings.getEnrollment() != null;
    }

    @Override
    public OTP getOneTimeCode()
    {
        Enrollment enrollment = deviceSettings.getEnrollment();
        if ( enrollment != null )
        {
            // Whole seconds since the epoch, truncated to an int.
            int currentTimestamp = (int)( timeProvider.getMillisSince1970() / 1000 );

            String OTPCode = Guardian.getOTPCode( enrollment );
            Integer TOTPPeriod = enrollment.getPeriod();
            if ( OTPCode != null && TOTPPeriod != null )
            {
                // Seconds until the current code expires, in the range 1..period. Example: period
                // 30 and timestamp 1000000000 give a remainder of 10, so secondsLeft is 20 and the
                // OTP gets 20000 ms.
                int secondsLeft = TOTPPeriod - ( currentTimestamp % TOTPPeriod );
                return new OTP( secondsLeft * 1000, OTPCode );
            }
        }

        // Null when there is no enrollment, or when the SDK returns no code or no period.
        return null;
    }

    private final DeviceSettings deviceSettings;


    @Override
    public void deleteEnrollment( GuardianResultCallback<Boolean> callback )
    {
        // A purely local deletion with no server call. It ignores the communicating flag and
        // always reports true.
        DeviceSettings.getInstance( context ).deleteEnrollment();
        callback.completed( true );
    }

    @Override
    public void enroll( String ticket, GuardianResultCallback<Boolean> callback )
    {
        // compareAndSet claims the flag atomically, so a second enroll that arrives while one is
        // running gets false at once.
        if ( !communicating.compareAndSet( false, true ) )
        {
            callback.completed( false );
            return;
        }

        AsyncHelper.run( () ->
        {
            try
            {
                // Each path below sends requestFinished, so the communicating flag is cleared
                // after success or any of the caught errors.
                this.notifyListeners( GuardianCommunicationListener::requestStarted );

                // The Firebase messaging token is handed to Guardian as the device identifier for
                // push delivery.
                String guid = FirebaseInstanceId.getInstance().getToken();
                String deviceName = getDeviceName();

                CurrentDevice device = new CurrentDevice( context, guid, deviceName );
                // Each enrollment gets a fresh 2048-bit RSA key pair, which is sent with the
                // ticket.
                KeyPairGenerator keyGen = KeyPairGenerator.getInstance( "RSA" );
                keyGen.initialize( 2048 );
                KeyPair keyPair = keyGen.generateKeyPair();

                // execute() waits for the server's answer on this background thread. accept and
                // reject use the asynchronous start() instead.
                Enrollment enrollment = guardianApi
                        .enroll( ticket, device, keyPair )
                        .execute();

                // The enrollment is stored before the callback reports true, so isEnrolled and
                // getOneTimeCode already see it.
                DeviceSettings.getInstance( context ).setEnrollment( enrollment );
                this.notifyListeners( GuardianCommunicationListener::requestFinished );

                callback.completed( true );
            }
            catch ( NoSuchAlgorithmException e )
            {
                this.notifyListeners( GuardianCommunicationListener::requestFinished );
                callback.completed( false );
            }
            catch ( IOException e )
            {
                this.notifyListeners( GuardianCommunicationListener::requestFinished );
                callback.completed( false );
            }
            catch ( GuardianException e )
            {
                this.notifyListeners( GuardianCommunicationListener::requestFinished );
                callback.completed( false );
            }
            catch ( RuntimeException e )
            {
                // Catching unchecked exceptions as well means requestFinished still clears the
                // flag and the caller still gets false.
                this.notifyListeners( GuardianCommunicationListener::requestFinished );
                callback.completed( false );
            }
        } );
    }

    @Override
    public void acceptPushNotification( ParcelableNotification pushNotification, GuardianResultCallback<Boolean> callback )
    {
        // While another request is running, the caller gets false without any network call.
        if ( communicating.get() )
        {
            callback.completed( false );
            return;
        }

        Enrollment enrollment = deviceSettings.getEnrollment();
        if ( enrollment == null )
        {
            callback.completed( false );
            return;
        }

        // Here the flag is raised through the internal listener, not through compareAndSet. The
        // result arrives later in the Callback.
        notifyListeners( GuardianCommunicationListener::requestStarted );
        this.guardianApi
            .allow( pushNotification, enrollment )
            .start( new Callback<Void>()
            {
                @Override
                public void onSuccess( Void result )
                {
                    // Matching notifications are removed before listeners and the caller are told
                    // the request finished.
                    clearAuth0PushNotification();
                    notifyListeners( GuardianCommunicationListener::requestFinished );
                    callback.completed( true );
                }

                @Override
                public void onFailure( Throwable error )
                {
                    notifyListeners( GuardianCommunicationListener::requestFinished );
                    callback.completed( false );
                }
            } );
    }

    /** Removes the Auth0 push notifications still shown in the status bar. */
    private void clearAuth0PushNotification()
    {
        NotificationManager notifier = (NotificationManager)context.getSystemService( Context.NOTIFICATION_SERVICE );
        if ( notifier == null )
            return;

        if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.M )
        {
            // getActiveNotifications() is only available from M on.
            return;
        }

        StatusBarNotification[] activeNotifactions = notifier.getActiveNotifications();
        if ( activeNotifactions == null )
            return;

        // The Auth0 notifications are recognised by "schneiderelectric" in their group key and two action buttons.
        for ( StatusBarNotification statusBarNotification : activeNotifactions )
        {
            Notification notification = statusBarNotification.getNotification();
            String groupKey = statusBarNotification.getGroupKey();
            if ( groupKey.contains( "schneiderelectric" ) && notification.actions != null && notification.actions.length == 2 )
            {
                notifier.cancel( statusBarNotification.getId() );
            }
        }
    }

    @Override
    public void rejectPushNotification( ParcelableNotification pushNotification, GuardianResultCallback<Boolean> callback )
    {
        // Uses the same guards as accept: no concurrent request, and an enrollment must exist.
        if ( communicating.get() )
        {
            callback.completed( false );
            return;
        }

        Enrollment enrollment = deviceSettings.getEnrollment();
        if ( enrollment == null )
        {
            callback.completed( false );
            return;
        }

        notifyListeners( GuardianCommunicationListener::requestStarted );
        this.guardianApi
                .reject( pushNotification, enrollment )
                .start( new Callback<Void>()
                {
                    @Override
                    public void onSuccess( Void result )
                    {
                        clearAuth0PushNotification();
                        notifyListeners( GuardianCommunicationListener::requestFinished );
                        callback.completed( true );
                    }

                    @Override
                    public void onFailure( Throwable error )
                    {
                        notifyListeners( GuardianCommunicationListener::requestFinished );
                        callback.completed( false );
                    }
                } );
    }

    /** Provides the current time in milliseconds since 1970. */
    interface MilliSecondsSince1970Provider
    {
        long getMillisSince1970();
    }

    /**
     * The Guardian domain comes from the currently selected static backend environment, so
     * enrollment and push calls go to that environment's server.
     */
    private Guardian createGuardianApi()
    {
        StaticBackendContainer server = Backends.getSelectedStaticEnvironment( context, false );

        return new Guardian.Builder()
            .domain( server.getGuardianDomain() )
            .build();
    }

    /**
     * Example: manufacturer "Acme" with model "Acme X1" returns "Acme X1", while model "X1"
     * returns "Acme X1". A null manufacturer becomes "", and every model starts with "", so the
     * model alone is returned.
     */
    public static String getDeviceName()
    {
        String manufacturer = Build.MANUFACTURER != null ? Build.MANUFACTURER : "";
        String model = Build.MODEL != null ? Build.MODEL : "";
        if ( model.startsWith( manufacturer ) )
            return model;
        return manufacturer + " " + model;
    }
}
