/*
 * Represents one alarm reported by the server, read from org.json objects, written back to JSON
 * and passed between Android components as a Parcel. Timestamps and severity arrive as strings and
 * are turned lazily into Joda times and a Severity enum, with each derived value kept in a private
 * cache field after it is first computed. Those caches are neither parcelled nor saved to JSON, so
 * a rebuilt instance recomputes them. Cached end times and durations for an active alarm stay
 * fixed at the moment of first use. Only the three device fields can change after construction,
 * through setters.
 */
package com.se.struxureon.server.models.alarms;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.se.struxureon.helpers.DateTimeHelper;
import com.se.struxureon.logging.ALogger;
import com.se.struxureon.server.SafeJsonHelper;
import com.se.struxureon.server.models.LocalizedString;
import com.se.struxureon.server.models.Severity;
import com.se.struxureon.server.models.devicemeasurement.Threshold;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;

import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.joda.time.DateTime;
import org.joda.time.Period;
import org.json.JSONArray;
import org.json.JSONObject;

public class Alarm implements Parcelable {
    /**
     * Kept as the raw server string; getSeverity parses it once and caches the enum.
     */
    private final String severity;
    private final boolean acknowledged;
    /**
     * Not final because setDeviceLabel can replace it; the same holds for deviceType and deviceId.
     */
    @Nullable
    private String deviceLabel;
    @Nullable
    private String deviceType;
    @Nullable
    private final String clearedTimestamp;
    @Nullable
    private final LocalizedString message;
    @Nullable
    private String deviceId;
    @Nullable
    private final String activatedTimestamp;
    @Nullable
    private final String alarmId;
    @Nullable
    private final String state;
    private final int problemId;
    @Nullable
    private final String ticketId;
    @Nullable
    private final String timestamp;
    @Nullable
    private final LocalizedString sensorLabel;
    @Nullable
    private final Threshold threshold;
    @Nullable
    private final String sensorId;

    public Alarm(final String severity,
                 final boolean acknowledged,
                 @Nullable final String deviceLabel,
                 @Nullable final String deviceType,
                 @Nullable final String clearedTimestamp,
                 @Nullable final LocalizedString message,
                 @Nullable final String deviceId,
                 @Nullable final String activatedTimestamp,
                 @Nullable final String alarmId,
                 @Nullable final String state,
                 final int problemId,
                 @Nullable final String ticketId,
                 @Nullable final String timestamp,
                 @Nullable final LocalizedString sensorLabel,
                 @Nullable final Threshold threshold,
                 @Nullable final String sensorId) {
        this.severity = severity;
        this.acknowledged = acknowledged;
        this.deviceLabel = deviceLabel;
        this.deviceType = deviceType;
        this.clearedTimestamp = clearedTimestamp;
        this.message = message;
        this.deviceId = deviceId;
        this.activatedTimestamp = activatedTimestamp;
        this.alarmId = alarmId;
        this.state = state;
        this.problemId = problemId;
        this.ticketId = ticketId;
        this.timestamp = timestamp;
        this.sensorLabel = sensorLabel;
        this.threshold = threshold;
        this.sensorId = sensorId;
    }

    /**
     * A null array yields an empty list; a non-object entry reaches parseFromJson as null.
     */
    @NonNull
    public static NonNullArrayList<Alarm> parseAllFromJson(@Nullable final JSONArray arr) {
        final NonNullArrayList<Alarm> result = new NonNullArrayList<>();
        if (arr != null) {
            for (int i = 0; i < arr.length(); i++) {
                result.add(Alarm.parseFromJson(arr.optJSONObject(i)));
            }
        }
        return result;
    }

    @Nullable
    public static Alarm parseFromJson(@Nullable final JSONObject obj) {
        if (obj == null) {
            return null;
        }
        // Every optString call below returns an empty string for a missing key, so an absent
        // state, timestamp or id becomes "" rather than null, and some of the time helpers further
        // down treat "" differently from null.
        final String severity = obj.optString("severity");
        final boolean acknowledged = obj.optBoolean("acknowledged");
        final String deviceLabel = obj.optString("deviceLabel");
        final String deviceType = obj.optString("deviceType");
        final String clearedTimestamp = obj.optString("clearedTimestamp");
        final LocalizedString message = LocalizedString.parseFromJson(obj.optJSONObject("message"));
        final String deviceId = obj.optString("deviceId");
        final String activatedTimestamp = obj.optString("activatedTimestamp");
        final String alarmId = obj.optString("alarmId");
        final String state = obj.optString("state");
        // optInt and optBoolean fall back to 0 and false when the key is missing or its value
        // cannot be converted.
        final int problemId = obj.optInt("problemId");
        final String ticketId = obj.optString("ticketId");
        final String timestamp = obj.optString("timestamp");
        final LocalizedString sensorLabel = LocalizedString.parseFromJson(obj.optJSONObject("sensorLabel"));
        final Threshold threshold = Threshold.parseFromJson(obj.optJSONObject("threshold"));
        final String sensorId = obj.optString("sensorId");
        return new Alarm(severity, acknowledged, deviceLabel, deviceType, clearedTimestamp, message, deviceId, activatedTimestamp, alarmId, state, problemId, ticketId, timestamp, sensorLabel, threshold, sensorId);
    }

    @NonNull
    public static JSONArray saveAllToJson(@NonNull final NonNullArrayList<Alarm> lst) {
        final JSONArray arr = new JSONArray();
        for (final Alarm item : lst) {
            arr.put(item.saveToJson());
        }
        return arr;
    }

    /**
     * Parses on the first call and reuses the cached enum afterwards; a null or unrecognised
     * string becomes Severity.Unknown.
     */
    @NotNull
    public Severity getSeverity() {
        if (cachedSeverity == null) {
            cachedSeverity = Severity.parseFromString(severity);
        }
        return cachedSeverity;
    }

    public boolean getAcknowledged() {
        return acknowledged;
    }

    @Nullable
    public String getDeviceLabel() {
        return deviceLabel;
    }

    @Nullable
    public String getDeviceType() {
        return deviceType;
    }

    @Nullable
    public String getClearedTimestamp() {
        return clearedTimestamp;
    }

    @Nullable
    public LocalizedString getMessage() {
        return message;
    }

    @Nullable
    public String getDeviceId() {
        return deviceId;
    }

    @Nullable
    public String getActivatedTimestamp() {
        return activatedTimestamp;
    }

    @Nullable
    public String getAlarmId() {
        return alarmId;
    }

    @Nullable
    public String getState() {
        return state;
    }

    public int getProblemId() {
        return problemId;
    }

    @Nullable
    public String getTicketId() {
        return ticketId;
    }

    @Nullable
    public String getTimestamp() {
        return timestamp;
    }

    @Nullable
    public LocalizedString getSensorLabel() {
        return sensorLabel;
    }

    @Nullable
    public Threshold getThreshold() {
        return threshold;
    }

    @Nullable
    public String getSensorId() {
        return sensorId;
    }

    /**
     * Uses the same keys that parseFromJson reads.
     */
    @NonNull
    public JSONObject saveToJson() {
        final SafeJsonHelper result = new SafeJsonHelper();
        result.put("severity", severity);
        result.put("acknowledged", acknowledged);
        result.put("deviceLabel", deviceLabel);
        result.put("deviceType", deviceType);
        result.put("clearedTimestamp", clearedTimestamp);
        result.put("message", message);
        result.put("deviceId", deviceId);
        result.put("activatedTimestamp", activatedTimestamp);
        result.put("alarmId", alarmId);
        result.put("state", state);
        result.put("problemId", problemId);
        result.put("ticketId", ticketId);
        result.put("timestamp", timestamp);
        result.put("sensorLabel", sensorLabel);
        result.put("threshold", threshold);
        result.put("sensorId", sensorId);
        return result;
    }

    /**
     * Caches on the first call. A null state is inactive; otherwise any casing of "active" counts,
     * so "ACTIVE" is true and "" or "cleared" is false.
     */
    public boolean isActive() {
        if (isActiveCache == null) {
            if (state == null) {
                isActiveCache = false;
            } else {
                isActiveCache = state.equalsIgnoreCase("active");
            }
        }
        return isActiveCache;
    }

    public boolean isInactive() {
        return !isActive();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order must match the Parcel constructor. The boolean travels as one byte, 1 for true
     * and 0 for false, and nested objects go through writeParcelable.
     */
    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        dest.writeString(severity);
        dest.writeByte((byte) (acknowledged ? 1 : 0));
        dest.writeString(deviceLabel);
        dest.writeString(deviceType);
        dest.writeString(clearedTimestamp);
        dest.writeParcelable(message, flags);
        dest.writeString(deviceId);
        dest.writeString(activatedTimestamp);
        dest.writeString(alarmId);
        dest.writeString(state);
        dest.writeInt(problemId);
        dest.writeString(ticketId);
        dest.writeString(timestamp);
        dest.writeParcelable(sensorLabel, flags);
        dest.writeParcelable(threshold, flags);
        dest.writeString(sensorId);
    }

    /**
     * Reads in exactly the order writeToParcel wrote; the cache fields start empty again.
     */
    protected Alarm(@NonNull final Parcel in) {
        severity = in.readString();
        acknowledged = in.readByte() != 0;
        deviceLabel = in.readString();
        deviceType = in.readString();
        clearedTimestamp = in.readString();
        // readParcelable needs a class loader that can find LocalizedString; the threshold read
        // below uses Threshold's loader for the same reason.
        message = in.readParcelable(LocalizedString.class.getClassLoader());
        deviceId = in.readString();
        activatedTimestamp = in.readString();
        alarmId = in.readString();
        state = in.readString();
        problemId = in.readInt();
        ticketId = in.readString();
        timestamp = in.readString();
        sensorLabel = in.readParcelable(LocalizedString.class.getClassLoader());
        threshold = in.readParcelable(Threshold.class.getClassLoader());
        sensorId = in.readString();
    }

    public static final Parcelable.Creator<Alarm> CREATOR = new Parcelable.Creator<Alarm>() {
        @NonNull
        @Override
        public Alarm createFromParcel(@NonNull final Parcel source) {
            return new Alarm(source);
        }

        @NonNull
        @Override
        public Alarm[] newArray(final int size) {
            return new Alarm[size];
        }
    };

    /**
     * The fields from here on are caches filled on first use, not part of the alarm's data, so the
     * JSON and Parcel code leaves them out.
     */
    private Boolean isActiveCache = null;
    private DateTime newestTimestampCache;
    private DateTime alarmEndTimeCache = null;
    private long minutes;
    private boolean haveCachedMinutes = false;
    private Period period;
    private boolean haveCachedCleared = false;
    private DateTime clearedTimestampCache = null;
    private Severity cachedSeverity;

    /**
     * Computed once. A null activation string pins the value to the time of the first call, while
     * any other string, including "" from JSON, goes through parseOrDefault with 0L as its default
     * argument.
     */
    public DateTime getActivatedTimeStampCache() {
        if (newestTimestampCache == null) {
            newestTimestampCache = activatedTimestamp == null ? DateTime.now() : DateTimeHelper.parseOrDefault(activatedTimestamp, 0L);
        }
        return newestTimestampCache;
    }

    /**
     * Chooses the end of the alarm. While active it is now. For an inactive alarm without a
     * cleared time it logs a warning and uses activation plus one hour, so an alarm activated at
     * 10:00 ends at 11:00. Otherwise the cleared string is parsed.
     */
    @NonNull
    private DateTime getAlarmEndTime() {
        final DateTime time;
        if (isActive()) {
            time = DateTime.now();
        } else {
            if (getClearedTimestamp() == null || getClearedTimestamp().isEmpty()) {
                ALogger.w("alarm", "No cleared timestamp for alarm " + this.getAlarmId());
                time = this.getActivatedTimeStampCache().plusHours(1);
            } else {
                time = DateTimeHelper.parseOrDefault(this.getClearedTimestamp(), 0L);
            }
        }
        return time;
    }

    /**
     * Computes the end time once, so for an active alarm it stays at the moment of the first call
     * rather than following the clock.
     */
    public DateTime getAlarmEndTimeCache() {
        if (alarmEndTimeCache == null) {
            alarmEndTimeCache = getAlarmEndTime();
        }
        return alarmEndTimeCache;
    }

    /**
     * Uses getAlarmEndTime rather than the cached end time, so for an active alarm the period's
     * end can differ from getAlarmEndTimeCache by the time between their first calls; after that
     * the period is fixed.
     */
    public Period getCachedPeriod() {
        if (period == null) {
            period = new Period(getActivatedTimeStampCache(), getAlarmEndTime());
        }
        return period;
    }

    /**
     * A separate flag is needed because 0 is a valid cached result. The difference is truncated,
     * so activation at 10:00 and an end at 11:30:59 give 90 minutes. Like the period, it reads a
     * fresh end time on its first call.
     */
    public long getMinutesCache() {
        if (!haveCachedMinutes) {
            haveCachedMinutes = true;
            minutes = TimeUnit.MILLISECONDS.toMinutes(getAlarmEndTime().getMillis() - getActivatedTimeStampCache().getMillis());
        }
        return minutes;
    }

    /**
     * The flag records that parsing has happened, since null is itself a valid cached result.
     */
    public DateTime getClearedTimestampCache() {
        if (!haveCachedCleared) {
            haveCachedCleared = true;
            clearedTimestampCache = clearedTimestamp == null ? null : DateTimeHelper.parseOrNull(clearedTimestamp);
        }
        return clearedTimestampCache;
    }

    /**
     * The setters change only the device fields, none of which feed the cached values above, so no
     * cache needs resetting.
     */
    public void setDeviceId(final String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(final String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceLabel(final String deviceLabel) {
        this.deviceLabel = deviceLabel;
    }
}
