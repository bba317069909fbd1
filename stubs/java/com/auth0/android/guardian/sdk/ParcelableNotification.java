// Stand-in for the Guardian SDK's ParcelableNotification: a login request that arrived by push.
// The stand-in's push payload (data keys, all strings):
//   mfa_transaction      required: the login transaction the answer refers to
//   mfa_enrollment       the enrollment id the request is for; when present, an answer given
//                        with another enrollment fails
//   mfa_browser, mfa_browser_version, mfa_os, mfa_os_version: where the login was started
//   mfa_date             epoch milliseconds of the login; absent or not a number: time of receipt
// A payload without mfa_transaction is not a login request (parse returns null).
package com.auth0.android.guardian.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.Map;

public class ParcelableNotification implements Parcelable {
    private final String transaction;
    private final String enrollmentId;
    private final String browserName;
    private final String browserVersion;
    private final String osName;
    private final String osVersion;
    private final Date date;

    private ParcelableNotification(String transaction, String enrollmentId, String browserName, String browserVersion,
                                   String osName, String osVersion, Date date) {
        this.transaction = transaction;
        this.enrollmentId = enrollmentId;
        this.browserName = browserName;
        this.browserVersion = browserVersion;
        this.osName = osName;
        this.osVersion = osVersion;
        this.date = date;
    }

    public static ParcelableNotification parse(Map<String, String> data) {
        String transaction = data.get("mfa_transaction");
        if (transaction == null || transaction.isEmpty()) return null;
        Date date;
        try {
            date = new Date(Long.parseLong(data.get("mfa_date")));
        } catch (NumberFormatException e) {
            date = new Date();
        }
        return new ParcelableNotification(transaction, data.get("mfa_enrollment"), data.get("mfa_browser"),
                data.get("mfa_browser_version"), data.get("mfa_os"), data.get("mfa_os_version"), date);
    }

    String getTransaction() {
        return transaction;
    }

    String getEnrollmentId() {
        return enrollmentId;
    }

    public String getBrowserName() {
        return browserName;
    }

    public String getBrowserVersion() {
        return browserVersion;
    }

    public String getOsName() {
        return osName;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public Date getDate() {
        return date;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(transaction);
        out.writeString(enrollmentId);
        out.writeString(browserName);
        out.writeString(browserVersion);
        out.writeString(osName);
        out.writeString(osVersion);
        out.writeLong(date.getTime());
    }

    public static final Creator<ParcelableNotification> CREATOR = new Creator<ParcelableNotification>() {
        @Override
        public ParcelableNotification createFromParcel(Parcel in) {
            return new ParcelableNotification(in.readString(), in.readString(), in.readString(), in.readString(),
                    in.readString(), in.readString(), new Date(in.readLong()));
        }

        @Override
        public ParcelableNotification[] newArray(int size) {
            return new ParcelableNotification[size];
        }
    };
}
