/*
 * Callbacks for taps on the ticket, alarm and device counters; the device callback carries an
 * isVisits flag.
 */
package com.se.struxureon.interfaces;

public interface OnCountersClicked {

    void onOpenTicketsClicked();

    void onNewTicketsClicked();

    void onCriticalAlarmsClicked();

    void onWarningAlarmsClicked();

    void onDevicesClicked(boolean isVisits);
}
