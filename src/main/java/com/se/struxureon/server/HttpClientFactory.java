package com.se.struxureon.server;

import android.content.Context;

import com.bugsee.library.Bugsee;
import com.se.struxureon.login.UserCredentials;
import com.se.struxureon.server.configuration.BackendType;
import com.se.struxureon.settings.DeviceSettings;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Builds the OkHttp clients for the backend and the sign-in server.
 */
public class HttpClientFactory {
    private static final String AUTHORIZATION = "Authorization";

    /**
     * A client that sends the stored access token. Without a context it reads the DeviceSettings
     * instance made earlier (the start path makes it before any request).
     */
    public static OkHttpClient createClient(BackendType backendType) {
        return createClient(backendType, null, null, false);
    }

    /**
     * The type does not change the client: every environment gets the same one. authInterceptor,
     * when given, sets the Authorization header instead of the stored token; bugseeEnabled adds
     * Bugsee's network logging.
     */
    public static OkHttpClient createClient(BackendType backendType, Context context, Interceptor authInterceptor, boolean bugseeEnabled) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (authInterceptor != null) {
            builder.addInterceptor(authInterceptor);
        } else {
            builder.addInterceptor(chain -> addAuthHeader(DeviceSettings.getInstance(context).getUserCredentials(), chain));
        }
        if (bugseeEnabled) {
            Bugsee.addNetworkLoggingToOkHttpBuilder(builder);
        }
        return builder.build();
    }

    /**
     * A request without an Authorization header gets "Bearer <token>" (none when there is no
     * token); one that declares "Authorization: none" goes without the header.
     */
    public static Response addAuthHeader(UserCredentials credentials, Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String declared = request.header(AUTHORIZATION);
        if ("none".equals(declared)) {
            request = request.newBuilder().removeHeader(AUTHORIZATION).build();
        } else if (declared == null && credentials != null && credentials.getToken() != null) {
            request = request.newBuilder().header(AUTHORIZATION, "Bearer " + credentials.getToken()).build();
        }
        return chain.proceed(request);
    }

    /**
     * A client for the sign-in server's token call, which carries no Authorization header.
     */
    public static OkHttpClient createAuth0Client() {
        return new OkHttpClient.Builder().build();
    }
}
