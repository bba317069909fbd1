/*
 * String keys shared by whoever puts values into an Intent and whoever reads them back.
 * DATA_INDEX's key is "DATA", not its own name, so both sides must use the constant.
 */
package com.se.struxureon.constants;

public class IntentIndexes {
    /**
     * Constants for indecies in intent bundles.
     */

    public static final String URL_INDEX = "URL_INDEX";
    public static final String DATA_INDEX = "DATA";
    public static final String TITLE_INDEX = "TITLE_INDEX";

    public static final String SERVICE_FINISHED_SETUP = "SERVICE_FINISHED_SETUP";

    public static final String ASSET_ID_FROM_NOTIFICATION = "ASSET_ID_FROM_NOTIFICATION";
    public static final String TICKET_ID_FROM_NOTIFICATION = "TICKET_ID_FROM_NOTIFICATION";
}
