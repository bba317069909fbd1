/*
 * Decides how the gateway banner should change for each incoming GatewayEvent, keeping which
 * banner is up between calls. An offline banner has priority: an update can't replace it, and only
 * an online event clears it. For example GATEWAY_OFFLINE gives SHOW_OFFLINE, then GATEWAY_UPDATE
 * gives KEEP_CURRENT_BANNER, then GATEWAY_ONLINE gives HIDE. Callers should feed every event in
 * order, since each result depends on the one before.
 */
package com.se.struxureon.module.common;

import com.se.struxureon.events.GatewayEvent;

public class BannerStateService {
    /**
     * Event behind the banner now shown; null means no banner. The shown code only ever stores
     * GATEWAY_OFFLINE or GATEWAY_UPDATE here.
     */
    private GatewayEvent.EventType lastEvent = null;
    private String extraInfo;

    BannerStateService() {
    }

    public enum BannerPresentType {
        HIDE, SHOW_OFFLINE, SHOW_UPDATE, KEEP_CURRENT_BANNER
    }

    public BannerPresentType onGatewayEvent(GatewayEvent event) {
        BannerPresentType output;
        // Stored before the state check, so getExtra reports the newest event's info even when the
        // answer is KEEP_CURRENT_BANNER.
        this.extraInfo = event.getExtraInfo();
        // With no banner up, offline or update opens the matching banner and any other event keeps
        // it hidden.
        if (lastEvent == null) {
            switch (event.getEventType()) {
                case GATEWAY_OFFLINE:
                    lastEvent = GatewayEvent.EventType.GATEWAY_OFFLINE;
                    output = BannerPresentType.SHOW_OFFLINE;
                    break;
                case GATEWAY_UPDATE:
                    lastEvent = GatewayEvent.EventType.GATEWAY_UPDATE;
                    output = BannerPresentType.SHOW_UPDATE;
                    break;
                default:
                    output = BannerPresentType.HIDE;
                    break;
            }
        } else {
            switch (lastEvent) {
                // An offline banner stays until GATEWAY_ONLINE arrives; an update or any other
                // event while offline leaves it in place.
                case GATEWAY_OFFLINE:
                    if (event.getEventType() == GatewayEvent.EventType.GATEWAY_ONLINE) {
                        lastEvent = null;
                        output = BannerPresentType.HIDE;
                    } else {
                        output = BannerPresentType.KEEP_CURRENT_BANNER;
                    }
                    break;

                // An update banner gives way to offline, stays for a repeated update, and any
                // other event type hides it and clears the state.
                case GATEWAY_UPDATE:
                    if (event.getEventType() == GatewayEvent.EventType.GATEWAY_OFFLINE) {
                        lastEvent = GatewayEvent.EventType.GATEWAY_OFFLINE;
                        output = BannerPresentType.SHOW_OFFLINE;
                    } else if (event.getEventType() == GatewayEvent.EventType.GATEWAY_UPDATE) {
                        output = BannerPresentType.KEEP_CURRENT_BANNER;
                    } else {
                        lastEvent = null;
                        output = BannerPresentType.HIDE;
                    }
                    break;
                default:
                    if (event.getEventType() == GatewayEvent.EventType.GATEWAY_OFFLINE) {
                        lastEvent = GatewayEvent.EventType.GATEWAY_OFFLINE;
                        output = BannerPresentType.SHOW_OFFLINE;
                    } else {
                        output = BannerPresentType.HIDE;
                    }
                    break;
            }
        }
        return output;
    }

    public String getExtra() {
        return this.extraInfo;
    }
}
