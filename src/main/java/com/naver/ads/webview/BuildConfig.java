package com.naver.ads.webview;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.naver.ads.webview";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.13.12";
}
