// Stand-in for the Guardian SDK's client: the sign-in service's Guardian server is not reachable,
// so everything happens locally.
// - enroll: turns a (non-empty) enrollment ticket into an Enrollment: a random id, a user id
//   derived from the ticket (the stand-in has no server to say whose ticket it is), TOTP with
//   HMAC-SHA1, 6 digits, 30 s period, a secret of 20 random bytes in Base32, the device's
//   identifier, name and push token (as notification token), a random device token, and the
//   device's private key for signing.
// - getOTPCode: the RFC 6238 one-time code of an enrollment for the current time.
// - parseNotification: a push bundle as a login request (keys: see ParcelableNotification).
// - allow / reject: succeed when a domain is set, the enrollment has its signing key and the
//   request names no other enrollment; otherwise fail with a GuardianException.
package com.auth0.android.guardian.sdk;

import android.os.Bundle;

import com.auth0.android.guardian.sdk.networking.Request;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Guardian {
    private static final String BASE32 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";

    private final String domain;

    private Guardian(String domain) {
        this.domain = domain;
    }

    public static class Builder {
        private String domain;

        public Builder domain(String domain) {
            this.domain = domain;
            return this;
        }

        public Guardian build() {
            return new Guardian(domain);
        }
    }

    public Request<Enrollment> enroll(String enrollmentTicket, CurrentDevice device, KeyPair deviceKeyPair) {
        return new Request<>(() -> {
            checkDomain();
            if (enrollmentTicket == null || enrollmentTicket.isEmpty()) throw new GuardianException("no enrollment ticket");
            byte[] ticketHash = MessageDigest.getInstance("SHA-256").digest(enrollmentTicket.getBytes(StandardCharsets.UTF_8));
            return new LocalEnrollment(UUID.randomUUID().toString(), "user-" + base32(Arrays.copyOf(ticketHash, 10)),
                    base32(randomBytes(20)), device, base32(randomBytes(20)), deviceKeyPair.getPrivate());
        });
    }

    public Request<Void> allow(ParcelableNotification notification, Enrollment enrollment) {
        return answer(notification, enrollment);
    }

    public Request<Void> reject(ParcelableNotification notification, Enrollment enrollment) {
        return answer(notification, enrollment);
    }

    private Request<Void> answer(ParcelableNotification notification, Enrollment enrollment) {
        return new Request<>(() -> {
            checkDomain();
            if (enrollment.getSigningKey() == null) throw new GuardianException("the enrollment has no signing key");
            if (notification.getEnrollmentId() != null && !notification.getEnrollmentId().equals(enrollment.getId())) {
                throw new GuardianException("the login request is for another enrollment");
            }
            return null;
        });
    }

    private void checkDomain() {
        if (domain == null || domain.isEmpty()) throw new GuardianException("no Guardian domain");
    }

    public static ParcelableNotification parseNotification(Bundle data) {
        Map<String, String> values = new HashMap<>();
        for (String key : data.keySet()) {
            Object value = data.get(key);
            if (value != null) values.put(key, value.toString());
        }
        return ParcelableNotification.parse(values);
    }

    /** RFC 6238 TOTP (RFC 4226 truncation); null when the enrollment has no secret. */
    public static String getOTPCode(Enrollment enrollment) {
        if (enrollment.getSecret() == null) return null;
        int period = enrollment.getPeriod() != null ? enrollment.getPeriod() : 30;
        int digits = enrollment.getDigits() != null ? enrollment.getDigits() : 6;
        String algorithm = enrollment.getAlgorithm() != null ? enrollment.getAlgorithm().toUpperCase(Locale.ROOT) : "SHA1";
        long counter = System.currentTimeMillis() / 1000 / period;
        try {
            Mac mac = Mac.getInstance("Hmac" + algorithm);
            mac.init(new SecretKeySpec(base32Decode(enrollment.getSecret()), "RAW"));
            byte[] hash = mac.doFinal(ByteBuffer.allocate(8).putLong(counter).array());
            int offset = hash[hash.length - 1] & 0xf;
            long binary = ((hash[offset] & 0x7f) << 24) | ((hash[offset + 1] & 0xff) << 16)
                    | ((hash[offset + 2] & 0xff) << 8) | (hash[offset + 3] & 0xff);
            long modulus = 1;
            for (int i = 0; i < digits; i++) modulus *= 10;
            return String.format(Locale.ROOT, "%0" + digits + "d", binary % modulus);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    private static byte[] randomBytes(int count) {
        byte[] bytes = new byte[count];
        new SecureRandom().nextBytes(bytes);
        return bytes;
    }

    /** RFC 4648 Base32 without padding. */
    private static String base32(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        int buffer = 0, bits = 0;
        for (byte b : bytes) {
            buffer = (buffer << 8) | (b & 0xff);
            bits += 8;
            while (bits >= 5) {
                out.append(BASE32.charAt((buffer >> (bits - 5)) & 31));
                bits -= 5;
            }
        }
        if (bits > 0) out.append(BASE32.charAt((buffer << (5 - bits)) & 31));
        return out.toString();
    }

    /** Reads Base32, skipping padding and any other character outside the alphabet. */
    private static byte[] base32Decode(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int buffer = 0, bits = 0;
        for (char c : text.toUpperCase(Locale.ROOT).toCharArray()) {
            int value = BASE32.indexOf(c);
            if (value < 0) continue;
            buffer = (buffer << 5) | value;
            bits += 5;
            if (bits >= 8) {
                out.write((buffer >> (bits - 8)) & 0xff);
                bits -= 8;
            }
        }
        return out.toByteArray();
    }

    private static final class LocalEnrollment implements Enrollment {
        private final String id;
        private final String userId;
        private final String secret;
        private final CurrentDevice device;
        private final String deviceToken;
        private final PrivateKey signingKey;

        LocalEnrollment(String id, String userId, String secret, CurrentDevice device, String deviceToken, PrivateKey signingKey) {
            this.id = id;
            this.userId = userId;
            this.secret = secret;
            this.device = device;
            this.deviceToken = deviceToken;
            this.signingKey = signingKey;
        }

        @Override public String getId() { return id; }
        @Override public String getUserId() { return userId; }
        @Override public Integer getPeriod() { return 30; }
        @Override public Integer getDigits() { return 6; }
        @Override public String getAlgorithm() { return "SHA1"; }
        @Override public String getSecret() { return secret; }
        @Override public String getDeviceIdentifier() { return device.identifier; }
        @Override public String getDeviceName() { return device.name; }
        @Override public String getNotificationToken() { return device.notificationToken; }
        @Override public String getDeviceToken() { return deviceToken; }
        @Override public PrivateKey getSigningKey() { return signingKey; }
    }
}
