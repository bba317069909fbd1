/*
 * Fetches the Firebase instance-id token and hands it to a PushRegistrationCallBack. enqueueWork
 * stores the callback in a static field and queues the job. onHandleWork, run by JobIntentService
 * off the main thread, checks Google Play availability through the injected helper, then starts a
 * thread that requests the token. Only a successful request reaches the callback.
 */
package com.se.struxureon.push;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.google.firebase.iid.FirebaseInstanceId;
import com.se.struxureon.MainApplication;
import com.se.struxureon.module.common.GooglePlayHelperService;
import com.se.struxureon.views.PushRegistrationCallBack;

import javax.inject.Inject;

public class RegistrationIntentService extends JobIntentService {

    /**
     * Unique job ID for this service.
     */
    public static final int JOB_ID = 20000;
    /**
     * There is one callback for the whole class: a later enqueueWork replaces it for any work
     * still pending, so it must be set through enqueueWork before the work runs.
     */
    private static PushRegistrationCallBack callBack;
    @Inject
    GooglePlayHelperService googlePlayHelperService;

    @Override
    public void onCreate() {
        super.onCreate();
        MainApplication application = (MainApplication) getApplication();
        application.getAuthComponent().inject(this);
    }

    public static void enqueueWork(Context context, Intent work, PushRegistrationCallBack callBack) {
        RegistrationIntentService.callBack = callBack;
        // JobIntentService needs the same job id on every enqueue for this class.
        enqueueWork(context, RegistrationIntentService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        if (getApplicationContext() == null) {
            return;
        }
        registerForPush();

    }


    void registerForPush() {
        // Without Google Play services, no token is requested and the callback is never called.
        if (!googlePlayHelperService.checkGooglePlayAvailability(this)) {
            return;
        }


        Thread thread = new Thread(() -> {
            if (getApplicationContext() == null) {
                return;
            }
            // Task listeners added without an executor run on the main thread, so onDeviceToken is
            // called there; a failure is swallowed and produces no callback.
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnSuccessListener(instanceIdResult -> callBack.onDeviceToken(instanceIdResult.getToken()))
                    .addOnFailureListener((e) -> {
                    });
        });
        thread.start();
    }
}
