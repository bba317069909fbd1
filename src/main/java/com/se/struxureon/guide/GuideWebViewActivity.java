/*
 * Shows one guide page in a WebView. startWithType puts a GuideTypes into the intent under "DATA",
 * and onCreate reads it back, keeping TUTORIAL when it is absent. The page URL is built as the
 * backend host URL, then "static/html-app-bundle/", then the page name from urlLookup. The inner
 * client routes links and shows or hides a waiting dialog as pages start and finish. A load error
 * on the guide page itself shows a toast and closes the activity. onDestroy runs the static
 * onFinishRunner once and then clears it.
 */
package com.se.struxureon.guide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.helpers.IntentHelper;
import com.se.struxureon.helpers.SecureWebClient;
import com.se.struxureon.helpers.views.DialogHelper;
import com.se.struxureon.server.configuration.Backends;
import com.se.struxureon.shared.baseclasses.SimpleActivity;
import com.se.struxureon.shared.helpers.collections.SafeHashMap;

public class GuideWebViewActivity extends SimpleActivity {
    /**
     * The static block maps all seven GuideTypes constants to a page file name; getTypeToName
     * looks them up with "" as the fallback argument.
     */
    public final static SafeHashMap<GuideTypes, String> urlLookup = new SafeHashMap<>();

    //Handles app and pdf links, the loader and errors when loading the guide page
    private class ErrorHandler extends SecureWebClient {
        private final String appPrefixLink = "app://";
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String link) {
            boolean result = false;

            if (link != null && link.startsWith(appPrefixLink)) {
                // Returns false for app links, so after handleAppLink runs the WebView goes on
                // handling the link itself.
                handleAppLink(link.substring(appPrefixLink.length()));
            } else if (link != null && link.endsWith(".pdf")) {
                handlePdfLink(link);
                result = true;
            } else {
                Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                startActivity(webIntent);
                result = true;
            }

            return result;
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Runs on every page start, including redirects; showLoader dismisses any earlier
            // dialog first, so at most one dialog is kept in the spinner field.
            showLoader();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            hideLoader();
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            // request.getUrl needs the Lollipop API, so on older versions HTTP errors are not
            // acted on here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                String errorUrl = "";
                if (request != null && request.getUrl() != null) {
                    errorUrl = request.getUrl().toString();
                }
                // Only a failure of the guide page itself closes the activity. For
                // "tutorial.html", an error on ".../tutorial.html" quits, but an error on
                // ".../logo.png" is ignored.
                if (errorUrl != null && errorUrl.contains(getTypeToName())) {
                    showErrorAndQuit();
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Applies the same page-name test as onReceivedHttpError, using the failing URL string
            // passed in.
            if (failingUrl != null && failingUrl.contains(getTypeToName())) {
                showErrorAndQuit();
            }
        }
    }

    private WebView mainView;
    private AlertDialog spinner;
    /**
     * Stays TUTORIAL when the intent has no "DATA" extra or the extra is null.
     */
    private GuideTypes types = GuideTypes.TUTORIAL;

    static {
        urlLookup.put(GuideTypes.TERMS, "terms.html");
        urlLookup.put(GuideTypes.SHAKE, "shake.html");
        urlLookup.put(GuideTypes.TUTORIAL, "tutorial.html");
        urlLookup.put(GuideTypes.SUPPORT, "support.html");
        urlLookup.put(GuideTypes.PREMIUM, "premium.html");
        urlLookup.put(GuideTypes.POLICIES, "policies.html");
        urlLookup.put(GuideTypes.PRIVACY, "privacy.html");
    }

    /**
     * Static and shared by all instances. Whatever is set here when an instance is destroyed runs
     * once and is then cleared, so it does not fire again for a later guide.
     */
    public static Runnable onFinishRunner;

    public static void startWithType(GuideTypes type, Activity act) {
        Intent i = new Intent(act, GuideWebViewActivity.class);
        // The cast selects the Parcelable overload of putExtra: an enum is also Serializable, so
        // without it the call would be ambiguous. onCreate reads the value back with
        // getParcelableExtra through CREATOR.
        i.putExtra("DATA", (Parcelable) type);
        act.startActivity(i);
    }


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_web_view);

        mainView = (WebView) getViewById(R.id.guide_web_view_webview);

        // If the layout has no WebView or it has no settings, nothing is set up or loaded and the
        // screen stays empty.
        if (mainView != null && mainView.getSettings() != null) {

            if (getWindow() != null) {
                // Drops the window background so it is not drawn behind the WebView.
                getWindow().setBackgroundDrawable(null);
            }

            mainView.getSettings().setJavaScriptEnabled(true);

            if (getIntent() != null && getIntent().hasExtra("DATA")) {
                GuideTypes tempType = (GuideTypes) getIntent().getParcelableExtra("DATA");
                if (tempType != null) {
                    types = tempType;
                }
            }
            mainView.setWebChromeClient(new WebChromeClient());
            mainView.setWebViewClient(new ErrorHandler());

            loadGuide();
        }
    }

    void handlePdfLink(String pdflink) {
        IntentHelper.presentPdf(pdflink, this);
    }

    void showErrorAndQuit() {
        // The dialog is dismissed before finish so it is not left attached to a closing activity.
        hideLoader();
        safeToastShort(R.string.guide_load_error);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling a dialog that is still showing fires its cancel listener, which calls finish
        // again; that call has no effect while the activity is already being destroyed.
        cancelProgressDialog();
        hideLoader();
        if (onFinishRunner != null) {
            onFinishRunner.run();
            onFinishRunner = null;
        }
    }

    @Override
    public String getActivityLogName() {
        return "GuideWeb";
    }

    private void cancelProgressDialog() {
        if (this.spinner != null && this.spinner.isShowing()) {
            this.spinner.cancel();
        }
    }

    void hideLoader() {
        DialogHelper.safeDismissDialog(spinner);
    }

    void showLoader() {
        // Skipped while finishing or when the app is not visible, so no dialog is attached to a
        // window that is going away.
        if (!isFinishing() && isApplicationVisible()) {
            hideLoader();
            spinner = DialogHelper.createWaitingDialog(this, null, getString(R.string.please_wait), true);
            // Cancelling the waiting dialog, for example with back, leaves the guide.
            spinner.setOnCancelListener(dialogInterface -> finish());
            spinner.show();
        }
    }

    void handleAppLink(String linkToHandle) {
        if ("ok".equals(linkToHandle) || "skip".equals(linkToHandle)) {
            this.finish();
        }
    }

    private void loadNewData(final String newUrl) {
        // loadUrl must run on the UI thread; runOnUiThread runs the code at once when the caller
        // is already on that thread.
        runOnUiThread(() -> {
            if (mainView != null) {
                mainView.loadUrl(newUrl);
            }
        });
    }

    private void loadGuide() {
        loadNewData(getFullUrl());
    }

    private String getFullUrl() {
        // For the tutorial this gives "<host>static/html-app-bundle/tutorial.html", where <host>
        // is the selected environment's host URL.
        return getBackendUrl() + getTypeToName();
    }

    String getTypeToName() {
        return urlLookup.get(types, "");
    }

    private String getBackendUrl() {
        return Backends.getSelectedStaticEnvironment(this).getHostUrl() + "static/html-app-bundle/";
    }
}
