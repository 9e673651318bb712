package com.h3c.babyrecorder;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.h3c.babyrecorder";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "mistore";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
