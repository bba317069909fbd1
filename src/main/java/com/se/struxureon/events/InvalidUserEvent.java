/*
 * Immutable event holding a single UserStatus, set at construction and read back unchanged.
 */
package com.se.struxureon.events;

import com.se.struxureon.server.models.user.UserStatus;

public class InvalidUserEvent {

    private final UserStatus status;

    public InvalidUserEvent(UserStatus status) {
        this.status = status;
    }

    public UserStatus getStatus() {
        return status;
    }
}
