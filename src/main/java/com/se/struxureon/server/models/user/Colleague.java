/*
 * An immutable record of another user's phone number, name, on-duty flag and on-site label, with
 * the type kept as a raw string and mapped through UserType only when read.
 */
package com.se.struxureon.server.models.user;

public class Colleague{

    private final String type;
    private final String name;
    private final String phoneNumber;
    private final boolean onDuty;
    private final String onSiteLabel;

    public Colleague(String phoneNumber, String name, boolean onDuty, String type, String onSiteLabel) {
        this.type = type;
        this.name = name;
        this.phoneNumber = phoneNumber;
        this.onDuty = onDuty;
        this.onSiteLabel = onSiteLabel;
    }

    /**
     * The type is parsed on every call, ignoring case: null gives USER and unrecognised text gives
     * UNKNOWN.
     */
    public UserType getType() {
        return UserType.parseFromString(type);
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber(){
        return phoneNumber;
    }

    public boolean isOnDuty() {
        return onDuty;
    }

    public String getOnSiteLabel() {
        return onSiteLabel;
    }
}
