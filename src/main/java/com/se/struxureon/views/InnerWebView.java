/*
 * Full-screen activity that shows a title and loads a URL, both passed as intent extras, in a
 * JavaScript-enabled WebView with a close button. openWith writes the extras under the keys that
 * onCreate reads back, so those key strings must match. While a page loads, the inner client shows
 * a waiting dialog, and it dismisses the dialog when the page finishes.
 */
package com.se.struxureon.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.se.struxureon.R;
import com.se.struxureon.helpers.views.DialogHelper;
import com.se.struxureon.shared.baseclasses.SimpleActivity;

/**
 * View responsible for opening given URL in WebView
 */
public class InnerWebView extends SimpleActivity {

    /**
     * The title and URL travel as the TITLE_INDEX and URL_INDEX extras that onCreate reads.
     */
    public static void openWith(String title, String url, Context context) {
        Intent intent = new Intent(context, InnerWebView.class);
        intent.putExtra("TITLE_INDEX", title);
        intent.putExtra("URL_INDEX", url);
        context.startActivity(intent);
    }

    @Override
    public String getActivityLogName() {
        return "InnerWeb";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view);
        TextView titleView = getViewById(R.id.web_view_title);
        if (titleView != null) {
            // A missing title extra leaves the title blank rather than keeping any text from the
            // layout.
            if (getIntent() != null && getIntent().hasExtra("TITLE_INDEX")) {
                titleView.setText(getIntent().getStringExtra("TITLE_INDEX"));
            } else {
                titleView.setText("");
            }
        }
        WebView webView = getViewById(R.id.web_view_webview);
        if (webView != null) {
            if (webView.getSettings() != null) {
                webView.getSettings().setJavaScriptEnabled(true);
            }
            if (getIntent() != null && getIntent().hasExtra("URL_INDEX")) {
                String url = getIntent().getStringExtra("URL_INDEX");
                webView.setWebViewClient(new WaitingWebClient());
                webView.loadUrl(url);
            } else {
                safeToastShort(R.string.generic_error_message);
                finish();
            }
        }
        View closeBtn = getViewById(R.id.web_view_close_btn);
        if (closeBtn != null) {
            closeBtn.setOnClickListener(v->finish());
        }
    }

    class WaitingWebClient extends WebViewClient {

        private AlertDialog dialog;

        @Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
            // A new dialog is created only when none exists or the previous one is no longer
            // showing, so repeated page starts, as on redirects, do not stack dialogs. No dialog
            // is shown while the application is not visible.
            if (isApplicationVisible() && view != null && view.getContext() != null && (dialog == null || ! dialog.isShowing()) ) {
                dialog = DialogHelper.createWaitingDialog(view.getContext(), null, view.getContext().getString(R.string.loading_data), true);
                dialog.show();
            }
        }

        @Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// dialog is still null when onPageStarted showed none, and this call is reached in
			// that case too.
			DialogHelper.safeDismissDialog(dialog);
        }
    }

}
