package com.se.struxureon.server.callback;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * A failed backend request: an HTTP error answer, a network failure or an unexpected result.
 * getHttpResultCode is -1 when no HTTP answer arrived.
 */
public class CallBackError extends Exception {

    private static final int NO_HTTP_CODE = -1;

    private final int httpResultCode;
    private final boolean networkError;

    private CallBackError(String message, Throwable cause, int httpResultCode, boolean networkError) {
        super(message, cause);
        this.httpResultCode = httpResultCode;
        this.networkError = networkError;
    }

    /**
     * The message holds the status code, the status text and the error body, if any.
     */
    public static CallBackError FromResponse(Response<?> response) {
        String message = "HTTP " + response.code() + " " + response.message();
        ResponseBody errorBody = response.errorBody();
        if (errorBody != null) {
            try {
                message += ": " + errorBody.string();
            } catch (IOException e) {
                // the body is only extra detail for the message
            }
        }
        return new CallBackError(message, null, response.code(), false);
    }

    public static CallBackError asNetworkError(Throwable throwable) {
        return new CallBackError("Network error: " + (throwable != null ? throwable.getMessage() : null), throwable, NO_HTTP_CODE, true);
    }

    public static CallBackError asUnexpectedError(String message) {
        return new CallBackError(message, null, NO_HTTP_CODE, false);
    }

    public int getHttpResultCode() {
        return httpResultCode;
    }

    public boolean isNetworkError() {
        return networkError;
    }
}
