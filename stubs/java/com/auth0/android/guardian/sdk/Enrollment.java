// Stand-in for the Guardian SDK's Enrollment: what an enrolled device keeps to answer login
// requests and to compute one-time codes (see Guardian).
package com.auth0.android.guardian.sdk;

import java.security.PrivateKey;

public interface Enrollment {
    String getId();

    String getUserId();

    Integer getPeriod();

    Integer getDigits();

    String getAlgorithm();

    /** The TOTP key, Base32 (RFC 4648, no padding). */
    String getSecret();

    String getDeviceIdentifier();

    String getDeviceName();

    String getNotificationToken();

    String getDeviceToken();

    PrivateKey getSigningKey();
}
