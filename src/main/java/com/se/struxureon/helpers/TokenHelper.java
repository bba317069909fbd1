/*
 * Reads a JWT's expiry and subject claims with the auth0 JWT parser.
 */
package com.se.struxureon.helpers;

import com.auth0.android.jwt.JWT;

import java.util.Date;

public class TokenHelper
{
    public static boolean tokenHasExpired(String token)
    {
        boolean expired = true;
        JWT jwt = new JWT(token);
        Date exp = jwt.getExpiresAt();
        Date today = new Date();
        // Now is floored to whole seconds; the token counts as expired only when that time is
        // strictly after exp, and never when exp is absent.
        long todayTime = (long) (1000 * Math.floor(today.getTime() / 1000));
        Date pastToday = new Date(todayTime);
        boolean expValid;
        expValid = (exp == null || !pastToday.after(exp));
        return expValid ? false : expired;

    }

    public static String getUserId(String token)
    {
        return token == null ? "no token" : new JWT(token).getSubject();
    }
}
