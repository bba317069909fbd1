/*
 * Describes a gateway that has gone offline: a required name plus an optional ticket id, timestamp
 * string and gateway id, whose hyphenated JSON keys are mapped by Gson annotations. The timestamp
 * is kept as text and is parsed into a Joda DateTime only when asked for.
 */
package com.se.struxureon.server.models;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.se.struxureon.helpers.DateTimeHelper;

import org.jetbrains.annotations.NotNull;
import org.joda.time.DateTime;

public class OfflineGateway {
    @NotNull
    private String name;
    @SerializedName("offline-ticket-id")
    private Long offlineTicketId;
    @SerializedName("offline-timestamp")
    private String offlineTimestamp;
    @SerializedName("gateway-id")
    private String gatewayId;

    public OfflineGateway(@NotNull final String name, final Long offlineTicketId, final String offlineTimestamp, final String gatewayId) {
        this.name = name;
        this.offlineTicketId = offlineTicketId;
        this.offlineTimestamp = offlineTimestamp;
        this.gatewayId = gatewayId;
    }

    @NotNull
    public String getName() {
        return name;
    }

    @Nullable
    public Long getOfflineTicketId() {
        return offlineTicketId;
    }

    @Nullable
    public String getOfflineTimestamp() {
        return offlineTimestamp;
    }

    /**
     * Parses on every call without caching; a null string gives null, and otherwise the result is
     * whatever DateTimeHelper.parseOrNull returns.
     */
    @Nullable
    public DateTime getOfflineTimestampDateTime() {
        return offlineTimestamp != null ? DateTimeHelper.parseOrNull(offlineTimestamp) : null;
    }

    @Nullable
    public String getGatewayId() {
        return gatewayId;
    }
}
