/*
 * Probes backend reachability by fetching the client authentication configuration, and counts the
 * device as connected as soon as one fetch emits a result. Each attempt blocks the calling thread
 * until the request succeeds or fails.
 */
package com.se.struxureon.helpers;

import android.content.Context;

import com.se.struxureon.module.api.AuthenticationConfigurationApi;
import com.se.struxureon.module.api.BackendService;
import com.se.struxureon.module.api.ClientAuthenticationConfigurationVO;

import java.util.concurrent.atomic.AtomicBoolean;

public class InternetConnectionCheckHelper {

    public static InternetConnectionCheckHelper instance = new InternetConnectionCheckHelper();

    public static InternetConnectionCheckHelper getInstance() {
        return instance;
    }

    public boolean isConnected(Context context) {
        AuthenticationConfigurationApi authenticationConfigurationApi = BackendService.getInstance().getAuthenticationConfigurationApi(context);
        final int maximumNumberOfTries = 4;
        int tries = 0;
        // This holder is needed because the subscribe lambda can only capture effectively final
        // variables, yet the result must be set from inside it.
        AtomicBoolean connected = new AtomicBoolean(false);
        while (!connected.get()) {

            // At most four attempts are made: three errors then a success returns true on the
            // fourth try, while four errors return false.
            if (tries >= maximumNumberOfTries) {
                break;
            }
            tries++;
            // Errors are swallowed, so a failed request only uses up one attempt.
            authenticationConfigurationApi.getClientAuthenticationConfiguration()
                    .blockingSubscribe((ClientAuthenticationConfigurationVO res) -> connected.set(true), error -> {});
        }
        return connected.get();
    }
  
}
