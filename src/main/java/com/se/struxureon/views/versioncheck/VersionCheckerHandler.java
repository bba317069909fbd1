package com.se.struxureon.views.versioncheck;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.kizitonwose.android.disposebag.DisposeBag;
import com.se.struxureon.BuildConfig;
import com.se.struxureon.R;
import com.se.struxureon.helpers.IntentHelper;
import com.se.struxureon.helpers.views.DialogHelper;
import com.se.struxureon.module.api.CheckVersionResultVO;
import com.se.struxureon.module.api.VersionCheckV4Api;
import com.se.struxureon.server.ServiceLayer;
import com.se.struxureon.server.callback.AlwaysCallAbleCallbackLambda;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

/**
 * Class to help when checking if we need to update our app.
 */
public class VersionCheckerHandler {

    private static final int HALF_HOUR_IN_MINUTES = 30;
    private static final String TAG = "VersionCheckerHandler";
    private boolean isShowingDialog = false;
    private long lastCheck = 0L;
    /**
     * The activity is held weakly so it can be collected. Every method re-reads it and returns
     * early once it is gone.
     */
    private final WeakReference<Activity> applicationContext;

    public VersionCheckerHandler(Activity context) {
        applicationContext = new WeakReference<>(context);
    }

    /**
     * Start the check for new version
     *
     * @param service Which service to call to check the version status again the backend
     * @param bag     What to dispose and clean up
     */
    public void checkVersion(VersionCheckV4Api service, DisposeBag bag) {
        Activity context = applicationContext.get();

        // We need the context
        if (context == null) {
            return;
        }

        // If the last check is earlier than HALF_HOUR_IN_MINUTES skip it
        if (!isCheckNotRecent()) {
            return;
        }

        // The timestamp is set before the request, so a failing or pending call still blocks
        // further checks for the whole window.
        lastCheck = System.currentTimeMillis();

        bag.add(service.checkVersion(false, BuildConfig.VERSION_NAME)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(checkVersionResultVO -> {
                if (checkVersionResultVO.getVersionStatus() ==
                    CheckVersionResultVO.VersionStatusEnum.DENIED) {

                    // If we are denied, we need to do something
                    showDeniedDialog();
                }
            }, throwable -> {
                // Do nothing when we have an error
            }));
    }

    /**
     * The same check through the older backend API, for screens without the injected service.
     */
    public void checkVersion() {
        Activity context = applicationContext.get();
        if (context == null || !isCheckNotRecent()) {
            return;
        }
        lastCheck = System.currentTimeMillis();

        ServiceLayer.getInstance().checkVersion(new AlwaysCallAbleCallbackLambda<>(result -> {
            if (result != null && !result.getStatusEnum().isAllowedToUseApp()) {
                showDeniedDialog();
            }
        }), context);
    }

    /**
     * @return If the last check is already HALF_HOUR_IN_MINUTES earlier
     */
    boolean isCheckNotRecent() {
        // 30 * 60 * 1000 = 1,800,000 ms. With lastCheck starting at 0 the first call passes. The
        // comparison is strict, so exactly 30 minutes still counts as recent.
        return System.currentTimeMillis() - lastCheck > HALF_HOUR_IN_MINUTES * 60 * 1000;
    }

    /**
     * Show a dialog; when it is dismissed, go to Google Play and close the app
     */
    private void showDeniedDialog() {
        Activity context = applicationContext.get();
        if(context == null || isShowingDialog) return;
        // The flag is never cleared, so one handler shows the denied dialog at most once.
        isShowingDialog = true;
        AlertDialog dialog = DialogHelper.createDialogWithOk(context,
                context.getString(R.string.denied_dialog_title),
                context.getString(R.string.update_requried_message));

        // Any dismissal, including OK, sends the user to the store and then closes the app. The
        // store is opened first, while the activity is still available.
        dialog.setOnDismissListener(dialogInterface -> {
            showGooglePlay();
            closeApp();
        });

        dialog.show();
    }


    public void closeApp() {

        Activity context = applicationContext.get();
        if(context != null) {
            context.finishAffinity();
        } else {
            System.exit(0);
        }
    }

    public void showGooglePlay() {
        Activity context = applicationContext.get();
        if(context == null) {
            return;
        }

        // Show the Google Play app with our app
        IntentHelper.presentGooglePlay(context.getPackageName(), context);
    }
}
