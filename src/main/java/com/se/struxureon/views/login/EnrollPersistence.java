/*
 * Data holder implementing the Guardian SDK's Enrollment, copying every value out of another
 * Enrollment so it can be kept. The signing key is stored as its encoded bytes plus algorithm and
 * format strings, and it is rebuilt on each getSigningKey call. The no-argument constructor leaves
 * every field null; the fields are package-private and can be set directly.
 */
package com.se.struxureon.views.login;

import android.util.Log;

import com.auth0.android.guardian.sdk.Enrollment;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;

public class EnrollPersistence implements Enrollment{
    Integer digits;
    Integer period;
    String algorithm;

    String privateKey_algorithm;
    /**
     * Raw bytes from PrivateKey.getEncoded, which getSigningKey parses as PKCS#8.
     */
    byte[] privateKey_encoded;
    String privateKey_format;

    String secret;
    String userId;

    String deviceIdentifier;
    String deviceName;
    String deviceToken;
    String id;
    String notificationToken;

    public EnrollPersistence(){}
    public EnrollPersistence(Enrollment e){
        algorithm = e.getAlgorithm();
        deviceIdentifier = e.getDeviceIdentifier();
        deviceName = e.getDeviceName();
        deviceToken = e.getDeviceToken();

        digits  = e.getDigits();
        id = e.getId();
        notificationToken = e.getNotificationToken();
        period = e.getPeriod();
        secret = e.getSecret();
        // The source enrollment must have a signing key; a null key throws NullPointerException on
        // the next line.
        PrivateKey pk = e.getSigningKey();
        privateKey_algorithm = pk.getAlgorithm();
        privateKey_encoded = pk.getEncoded();
        privateKey_format = pk.getFormat();

        userId = e.getUserId();
    }

    /**
     * Builds a new key object on each call with an RSA KeyFactory; privateKey_algorithm and
     * privateKey_format are not read here. If the algorithm is unavailable or the bytes are not a
     * valid spec, it logs the error and returns null.
     */
    @Override
    public PrivateKey getSigningKey() {
        PrivateKey result = null;
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(privateKey_encoded);
        try
        {
            KeyFactory kf = KeyFactory.getInstance("RSA");
            result = kf.generatePrivate(keySpec);
        }
        catch (NoSuchAlgorithmException e)
        {
            Log.e("NoSuchAlgorithmEx", e.getMessage());
        }
        catch (InvalidKeySpecException e)
        {
            Log.e("InvalidKeySpecException", e.getMessage());
        }

        return result;
    }

    @Override
    public String getAlgorithm() {
        return algorithm;
    }

    @Override
    public String getDeviceIdentifier() {
        return deviceIdentifier;
    }

    @Override
    public String getDeviceName() {
        return deviceName;
    }

    @Override
    public String getDeviceToken() {
        return deviceToken;
    }

    @Override
    public Integer getDigits() {
        return digits;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getNotificationToken() {
        return notificationToken;
    }

    @Override
    public Integer getPeriod() {
        return period;
    }

    @Override
    public String getSecret() {
        return secret;
    }

    @Override
    public String getUserId() {
        return userId;
    }
}
