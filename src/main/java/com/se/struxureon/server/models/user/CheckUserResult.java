/*
 * Holds a raw user status string and converts it to a UserStatus on each read, so missing or
 * unknown text reads as NO_USER_STATUS.
 */
package com.se.struxureon.server.models.user;

public class CheckUserResult {
    private String userStatus;

    public CheckUserResult(){}

    public CheckUserResult(String userStatus){
        this.userStatus = userStatus;
    }

    public UserStatus getUserStatus() {
        return UserStatus.parseFromString(userStatus);
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }
}
