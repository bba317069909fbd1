package com.se.struxureon.constants;

/**
 * This class contains constants for URLs which may need to be hard coded.
 *
 */
public class URLConstants {

    /* Hard-coded destination for the help page to view. */
    public static final String HELP_PAGE = "https://helpcenter.example/hc/en-us/categories/360001314633-mobile-app";
}
