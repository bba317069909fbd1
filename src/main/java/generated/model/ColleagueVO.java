/*
 * Gson model for one colleague: five JSON keys mapped to private fields and read through getters.
 */
package generated.model;

import com.google.gson.annotations.SerializedName;

/**
 * A colleague of the signed-in user.
 */
public class ColleagueVO {

    /**
     * Kind of user.
     */
    public enum TypeEnum {
        USER, FSR, AGENT, PARTNER
    }

    @SerializedName("name")
    private String name = null;

    /**
     * Starts as false and keeps that value when the key is absent; an explicit JSON null sets it
     * to null.
     */
    @SerializedName("onDuty")
    private Boolean onDuty = false;

    /**
     * Gson matches the enum by constant name; a value not among the four gives null.
     */
    @SerializedName("type")
    private TypeEnum type = null;

    @SerializedName("phoneNumber")
    private String phoneNumber = null;

    @SerializedName("onSiteLabel")
    private String onSiteLabel = null;

    public String getName() {
        return name;
    }

    public Boolean isOnDuty() {
        return onDuty;
    }

    public TypeEnum getType() {
        return type;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getOnSiteLabel() {
        return onSiteLabel;
    }
}
