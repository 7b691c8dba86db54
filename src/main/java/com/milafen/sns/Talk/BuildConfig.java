package com.milafen.sns.Talk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.milafen.sns.Talk";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 15750;
  public static final String VERSION_NAME = "V2.6.5";
}
