/*
 * Immutable event pairing one of four gateway event types with an extra text string, both set at
 * construction and read back unchanged.
 */
package com.se.struxureon.events;

public class GatewayEvent {

    public enum EventType {
        GATEWAY_OFFLINE,
        GATEWAY_ONLINE,
        GATEWAY_UPDATE,
        GATEWAY_UPDATE_2_DATE
    }

    private final EventType eventType;
    private final String extraInfo;

    public GatewayEvent(EventType eventType, String extraInfo) {
        this.eventType = eventType;
        this.extraInfo = extraInfo;
    }

    public EventType getEventType() {
        return eventType;
    }

    public String getExtraInfo() {
        return extraInfo;
    }
}
