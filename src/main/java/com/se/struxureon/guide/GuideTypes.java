/*
 * Lists the guide pages as a Parcelable enum that is written to a parcel as its ordinal and read
 * back by indexing a cached values array. An index outside the array is logged and falls back to
 * TUTORIAL.
 */
package com.se.struxureon.guide;

import android.os.Parcel;
import android.os.Parcelable;

import com.se.struxureon.logging.ALogger;

public enum GuideTypes implements Parcelable {
    TUTORIAL,
    SUPPORT,
    PREMIUM,
    POLICIES,
    PRIVACY,
    SHAKE,
    TERMS;

    /**
     * Cached once so that each fromInt call does not copy a new array.
     */
    private static final GuideTypes[] values = values();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The ordinal is the whole wire format, so adding or reordering constants changes which
        // type an existing parcel decodes to.
        dest.writeInt(ordinal());
    }

    public static GuideTypes fromParcel(Parcel in) {
        GuideTypes ret = TUTORIAL;
        try {
            ret = fromInt(in.readInt());
        }catch (IndexOutOfBoundsException ex){
            ALogger.bug("temp", "bad index for fromparcel for the guides type.");
        }
        return ret;
    }
    public static GuideTypes fromInt(int val) {
        // A negative or too-large value throws ArrayIndexOutOfBoundsException, which fromParcel
        // catches as an IndexOutOfBoundsException.
        return values[val];
    }

    public static final Parcelable.Creator<GuideTypes> CREATOR = new Parcelable.Creator<GuideTypes>() {
        @Override
        public GuideTypes createFromParcel(Parcel source) {
            return fromParcel(source);
        }

        @Override
        public GuideTypes[] newArray(int size) {
            return new GuideTypes[size];
        }
    };
}
