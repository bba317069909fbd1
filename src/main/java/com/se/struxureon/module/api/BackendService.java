/*
 * Creates Retrofit service proxies that use Gson for JSON and an RxJava2 call adapter scheduled on
 * the io scheduler. Each one gets an OkHttp client built for a backend type. createService reads
 * the selected static backend for the base URL and type, while one
 * getAuthenticationConfigurationApi overload takes both explicitly. A process-wide instance caches
 * the version-check and authentication-configuration APIs; reset drops it, so the next getInstance
 * starts with empty caches that read the backend selection again.
 */
package com.se.struxureon.module.api;

import android.content.Context;

import com.se.struxureon.server.HttpClientFactory;
import com.se.struxureon.server.configuration.BackendType;
import com.se.struxureon.server.configuration.Backends;
import com.se.struxureon.server.configuration.StaticBackendContainer;

import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Configures RetroFit to work against static (selected) backend environment.
 */
public class BackendService {

	private static final AtomicReference<BackendService> instance = new AtomicReference<>(null);

	public static BackendService getInstance() {
		// The instance is created lazily on the first call and returned as-is after that, until
		// reset clears it.
		if (BackendService.instance.get() == null) {
			BackendService.instance.set(new BackendService());
		}
		return BackendService.instance.get();
	}

	public static void reset() {
		// Discarding the instance also discards its cached APIs, so later lookups rebuild them
		// against the backend selected at that time.
		BackendService.instance.set(null);
	}

	private VersionCheckV4Api versionCheckApi;

	private AuthenticationConfigurationApi authenticationConfigurationApi;

	public BackendService() {
	}

	public VersionCheckV4Api getVersionCheckApi(Context context) {
		// Cached after the first call, so a change of selected backend is not seen by this API
		// until reset is called.
		if (versionCheckApi == null) {
			versionCheckApi = createService(context, VersionCheckV4Api.class);
		}
		return versionCheckApi;
	}

    public AuthenticationConfigurationApi getAuthenticationConfigurationApi(Context context) {
        if (authenticationConfigurationApi == null) {
            authenticationConfigurationApi = createService(context, AuthenticationConfigurationApi.class);
        }
        return authenticationConfigurationApi;
    }

    public AuthenticationConfigurationApi getAuthenticationConfigurationApi(String baseUrl, BackendType backendType) {
        // Not cached: every call builds a new client and Retrofit for the given URL and backend
        // type, independent of the selected environment.
        final OkHttpClient client = HttpClientFactory.createClient(backendType);

        final Retrofit retrofit = new Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(baseUrl)
                .client(client)
                .build();

        return retrofit.create(AuthenticationConfigurationApi.class);
    }

	public <T> T createService(Context context, Class<T> serviceClass) {
		// The selected environment is read on every call; its type picks the HTTP client
		// configuration and its base URL becomes the Retrofit root.
		final StaticBackendContainer beanStaticEnv = Backends.getSelectedStaticEnvironment(context, false);

		final OkHttpClient client = HttpClientFactory.createClient(beanStaticEnv.getType());

		final Retrofit retrofit = new Retrofit.Builder()
			.addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
			.addConverterFactory(GsonConverterFactory.create())
			.baseUrl(beanStaticEnv.getBaseUrl())
			.client(client)
			.build();

		return retrofit.create(serviceClass);
	}

}
