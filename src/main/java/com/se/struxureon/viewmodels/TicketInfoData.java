/*
 * Carries a read-only summary of one ticket (identifier, status, creation and update timestamps,
 * and two counts) between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must agree on field order: four strings, then two ints. The framework rebuilds
 * instances through CREATOR, which calls that constructor.
 */
package com.se.struxureon.viewmodels;

import android.os.Parcel;
import android.os.Parcelable;

public class TicketInfoData implements Parcelable {
    private final String id;
    private final String status;
    private final String createdTimestamp;
    private final String updatedTimestamp;
    private final int numberOfAlarms;
    private final int peopleInvolved;


    public TicketInfoData(String id, String status, String createdTimestamp, String updatedTimestamp, int numberOfAlarms, int peopleInvolved) {
        this.id = id;
        this.status = status;
        this.createdTimestamp = createdTimestamp;
        this.updatedTimestamp = updatedTimestamp;
        this.numberOfAlarms = numberOfAlarms;
        this.peopleInvolved = peopleInvolved;
    }

    /**
     * Reads in exactly the order writeToParcel writes. Reordering either side puts values in the
     * wrong fields or reads int data as strings.
     */
    protected TicketInfoData(Parcel in) {
        id = in.readString();
        status = in.readString();
        createdTimestamp = in.readString();
        updatedTimestamp = in.readString();
        numberOfAlarms = in.readInt();
        peopleInvolved = in.readInt();
    }

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getCreatedTimestamp() {
        return createdTimestamp;
    }

    public String getUpdatedTimestamp() {
        return updatedTimestamp;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString and readString carry null through, so null fields survive a round trip.
        dest.writeString(id);
        dest.writeString(status);
        dest.writeString(createdTimestamp);
        dest.writeString(updatedTimestamp);
        dest.writeInt(numberOfAlarms);
        dest.writeInt(peopleInvolved);
    }

    public static final Creator<TicketInfoData> CREATOR = new Creator<TicketInfoData>() {
        @Override
        public TicketInfoData createFromParcel(Parcel in) {
            return new TicketInfoData(in);
        }

        @Override
        public TicketInfoData[] newArray(int size) {
            // The framework calls this when it unparcels an array of tickets.
            return new TicketInfoData[size];
        }
    };
}
