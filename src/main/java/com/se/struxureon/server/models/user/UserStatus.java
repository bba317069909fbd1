/*
 * Outcome codes for a user check, parsed from server text. Matching ignores case, and both null
 * and any unrecognised text map to NO_USER_STATUS, so parseFromString never returns null.
 */
package com.se.struxureon.server.models.user;

public enum UserStatus {
    VALID, NOT_END_USER, ZENDESK_ID_MISSING, USER_NOT_FOUND, ORGANIZATION_ID_MISSING, NO_USER_STATUS;

    public static UserStatus parseFromString(String userStatus){
        UserStatus status;

        if(userStatus == null){
            status = UserStatus.NO_USER_STATUS;
        }else {
            // Upper-casing lets "valid" and "Valid" both match VALID, while "invalid" or an empty
            // string falls through to the default.
            switch (userStatus.toUpperCase()){
                case "VALID":
                    status = UserStatus.VALID;
                    break;
                case "NOT_END_USER":
                    status = UserStatus.NOT_END_USER;
                    break;
                case "ZENDESK_ID_MISSING":
                    status = UserStatus.ZENDESK_ID_MISSING;
                    break;
                case "USER_NOT_FOUND":
                    status = UserStatus.USER_NOT_FOUND;
                    break;
                case "ORGANIZATION_ID_MISSING":
                    status = UserStatus.ORGANIZATION_ID_MISSING;
                    break;
                default:
                    status = UserStatus.NO_USER_STATUS;
            }
        }

        return status;
    }
}
