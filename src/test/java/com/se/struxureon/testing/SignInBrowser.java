package com.se.struxureon.testing;

import android.webkit.WebView;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.robolectric.Shadows.shadowOf;

/**
 * The browser's part of the web sign-in, which Robolectric's WebView (no page loading) leaves
 * out: fetches a page without following redirects and hands the redirect to the WebView's client,
 * as a WebView does when a page redirects.
 */
public final class SignInBrowser {

    private SignInBrowser() {
    }

    /** Follows the URL the WebView loaded last to its redirect and hands that to the WebView's client. */
    public static void signIn(WebView webView) throws IOException {
        String redirect = redirectOf(shadowOf(webView).getLastLoadedUrl());
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, redirect);
    }

    /** The Location the server answers the URL with (spaces are sent percent-encoded, as a browser does). */
    public static String redirectOf(String url) throws IOException {
        OkHttpClient client = new OkHttpClient.Builder().followRedirects(false).build();
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            String location = response.header("Location");
            if (location == null) throw new AssertionError("no redirect from " + url + ": HTTP " + response.code());
            return location;
        }
    }
}
