/*
 * Phase balance widget that behaves exactly like the three-bar balance handler.
 */
package com.se.struxureon.views.devices.views.widgets;

public class PhaseBalanceWidgetViewHandler extends BalanceWidgetViewHandler {

    public PhaseBalanceWidgetViewHandler() {
        super();
    }
}
