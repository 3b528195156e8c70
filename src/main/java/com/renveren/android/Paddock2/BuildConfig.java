package com.renveren.android.Paddock2;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.renveren.android.Paddock2";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "TapTap";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
  public static final String ChannelID = "2500";
  public static final String platformName = "taptap";
}
