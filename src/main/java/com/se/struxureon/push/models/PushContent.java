package com.se.struxureon.push.models;

import java.io.Serializable;

/**
 * What a received push is about: an asset (or device) id, a message and a ticket id. Each may be
 * null. The asset id arrives as a UUID or as plain text.
 */
public class PushContent {
    private final Serializable assetId;
    private final String message;
    private final String ticketId;

    public PushContent(Serializable assetId, String message, String ticketId) {
        this.assetId = assetId;
        this.message = message;
        this.ticketId = ticketId;
    }

    public Serializable getAssetId() {
        return assetId;
    }

    public String getMessage() {
        return message;
    }

    public String getTicketId() {
        return ticketId;
    }
}
