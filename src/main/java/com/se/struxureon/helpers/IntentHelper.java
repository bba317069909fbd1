package com.se.struxureon.helpers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens other apps: dialer, PDF viewer, browser, store page.
 */
public class IntentHelper {

    public static void presentDialer(String phone, Context context) {
        start(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /**
     * Opens the PDF in a PDF viewer, or in the browser when no viewer takes it.
     */
    public static void presentPdf(String url, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), "application/pdf");
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    /**
     * A URL without a scheme ("host/path") opens as http.
     */
    public static void presentUrlHttp(String url, Context context) {
        String withScheme = url.contains("://") ? url : "http://" + url;
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(withScheme)));
    }

    /**
     * The store app's page of the package, or the store's web page when no store app is there.
     */
    public static void presentGooglePlay(String packageName, Context context) {
        try {
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    private static void start(Context context, Intent intent) {
        // Outside an activity, the started app needs a task of its own.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
