package com.se.struxureon;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.schneiderelectric.remoteOn";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "googleplay";
  public static final int VERSION_CODE = 3174;
  public static final String VERSION_NAME = "4.2.0";
  public static final boolean NONPROD = false;
  public static final String AUTH0Scopes = "openid offline_access ivan";
}
