/*
 * Payload-free event type whose class alone signals changed time settings.
 */
package com.se.struxureon.events;

public class TimeSettingsChangedEvent {
}
