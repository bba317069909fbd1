/*
 * Picks the manage web app page that ManageAppRedirect deep-links to.
 */
package com.se.struxureon.views.manage;

public enum RedirectType {
    UPGRADE_TO_PREMIUM,
    UPGRADE_GATEWAY,
    MANAGE_HIERARCHY
}
