/*
 * User roles, parsed from server text by parseFromString, which ignores case.
 */
package com.se.struxureon.server.models.user;

public enum UserType {
    FSR, USER, AGENT, UNKNOWN, PARTNER;

    public static UserType parseFromString(String type){
        UserType userType;
        // Null and unrecognised input differ here: null counts as a plain USER, while "" or
        // "admin" gives UNKNOWN.
        if (type == null){
            userType = UserType.USER;
        } else {
            switch (type.toUpperCase()){
                case "FSR":
                    userType = FSR;
                    break;
                case "AGENT":
                    userType = AGENT;
                    break;
                case "USER":
                    userType = USER;
                    break;
                case "PARTNER":
                    userType = PARTNER;
                    break;
                default:
                    userType = UNKNOWN;
            }
        }
        return userType;
    }
}
