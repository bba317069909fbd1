/*
 * Holds the server's answer to an app version check: a raw status string, a type tag, the latest
 * version and a message. It is read from JSON by parseFromJson and written back by saveAsJson.
 * getStatusEnum turns the status string into a VersionCheckStatusEnum on first use and caches it.
 * As a Parcelable, the parcel carries that cache flag and the parsed enum along with the four
 * strings.
 */
package com.se.struxureon.server.models.versioncheck;

import android.os.Parcel;
import android.os.Parcelable;

import com.se.struxureon.server.SafeJsonHelper;

import org.json.JSONObject;

public class VersionCheckResult implements Parcelable {

    private String versionStatus;
    private String JSONType;
    private String latestVersion;
    private String message;

    public VersionCheckResult(String versionStatus, String JSONType, String latestVersion, String message) {
        this.versionStatus = versionStatus;
        this.JSONType = JSONType;
        this.latestVersion = latestVersion;
        this.message = message;
    }

    public static VersionCheckResult parseFromJson(JSONObject json){

        // optString yields an empty string for a missing key, so every field is non-null after
        // parsing.
        String versionStatus = json.optString("versionStatus");
        String JSONType = json.optString("JSONType");
        String latestVersion = json.optString("latestVersion");
        String message = json.optString("message");


        return new VersionCheckResult(versionStatus, JSONType, latestVersion, message);

    }

    /**
     * Only the four raw strings are written; the parsed status is rebuilt from versionStatus on
     * the next getStatusEnum call.
     */
    public String saveAsJson(){
       return new SafeJsonHelper()
               .put("versionStatus", versionStatus)
               .put("JSONType", JSONType)
               .put("latestVersion", latestVersion)
               .put("message", message).toString();
    }


    public String getVersionStatus() {
        return versionStatus;
    }

    public String getJSONType() {
        return JSONType;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public String getMessage() {
        return message;
    }

    // Parcelable var,methods start here


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor exactly, since a
        // parcel is read back by position.
        dest.writeString(this.versionStatus);
        dest.writeString(this.JSONType);
        dest.writeString(this.latestVersion);
        dest.writeString(this.message);
        dest.writeByte(this.haveParsedStatus ? (byte) 1 : (byte) 0);
        // The enum is stored by ordinal, so reordering the VersionCheckStatusEnum constants
        // changes how parcels decode.
        dest.writeInt(this.statusEnum.ordinal());
    }

    protected VersionCheckResult(Parcel in) {
        this.versionStatus = in.readString();
        this.JSONType = in.readString();
        this.latestVersion = in.readString();
        this.message = in.readString();
        this.haveParsedStatus = in.readByte() != 0;
        // An ordinal outside the enum's range decodes as UNKNOWN instead of throwing.
        this.statusEnum = VersionCheckStatusEnum.FromOrdinal(in.readInt());
    }

    public static final Parcelable.Creator<VersionCheckResult> CREATOR = new Parcelable.Creator<VersionCheckResult>() {
        @Override
        public VersionCheckResult createFromParcel(Parcel source) {
            return new VersionCheckResult(source);
        }

        @Override
        public VersionCheckResult[] newArray(int size) {
            return new VersionCheckResult[size];
        }
    };


    /**
     * Field initializers run before any constructor body, so the Parcel constructor's values
     * replace these defaults.
     */
    private boolean haveParsedStatus = false;
    private VersionCheckStatusEnum statusEnum = VersionCheckStatusEnum.UNKNOWN;

    public VersionCheckStatusEnum getStatusEnum() {

        // Parses only on the first call and caches even a non-match, e.g. "Recommended" gives
        // RECOMMENDED and "beta" gives UNKNOWN.
        if(!haveParsedStatus){
            haveParsedStatus = true;
            this.statusEnum = VersionCheckStatusEnum.tryParse(this.versionStatus);
        }


        return statusEnum;
    }

    @Override
    public String toString() {
        // statusEnum is read directly, so it shows UNKNOWN until getStatusEnum has been called.
        return "VersionCheckResult{" +
                "versionStatus='" + versionStatus + '\'' +
                ", latestVersion='" + latestVersion + '\'' +
                ", message='" + message + '\'' +
                ", statusEnum=" + statusEnum +
                '}';
    }
}
