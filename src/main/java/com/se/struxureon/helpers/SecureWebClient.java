/*
 * WebViewClient that installs a TLSSocketFactory as the process-wide default for
 * HttpsURLConnection. Below API level 20 it loads WebView resources itself through URLConnection,
 * and newer platforms leave loading to the base WebViewClient.
 */
package com.se.struxureon.helpers;

import android.os.Build;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.se.struxureon.logging.ALogger;
import com.se.struxureon.server.TLSSocketFactory;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;

public class SecureWebClient extends WebViewClient
{
    public SecureWebClient()
    {
        try
        {
            // This is static state: every HttpsURLConnection created afterwards anywhere in the
            // process uses this factory, not just this client's requests.
            HttpsURLConnection.setDefaultSSLSocketFactory(new TLSSocketFactory());
        }
        catch (KeyManagementException | NoSuchAlgorithmException kme)
        {
            // On failure only a log line is written and the previous default factory stays in
            // place.
            ALogger.e("Security", "cannot use TLS1.2, app will not work (or guides).");
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url)
    {
        WebResourceResponse response;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH)
        {
            try
            {
                URL toDl = new URL(url);
                URLConnection con = toDl.openConnection();
                if (con != null)
                {
                    // Passes empty MIME type and encoding; for https URLs the input stream comes
                    // through the default factory set in the constructor.
                    return new WebResourceResponse("",
                        "",
                        con.getInputStream());
                }
            }
            catch (IOException e)
            {
                return super.shouldInterceptRequest(view, url);
            }

            // Reached only when openConnection returned null.
            response = super.shouldInterceptRequest(view, url);
        }
        else
        {
            response = super.shouldInterceptRequest(view, url);
        }

        return response;
    }
}
