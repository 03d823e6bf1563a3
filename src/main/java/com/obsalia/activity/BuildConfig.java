package com.obsalia.activity;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.obberex.obsalia";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "Yingyongbao";
  public static final int VERSION_CODE = 52;
  public static final String VERSION_NAME = "4.8.1";
public static final boolean Is_Debug = false;

public static final String URL_Root = "https://www.app-service.example/V481/interface";
public static final String Socket_Root = "203.0.113.10";
public static final String IM_HTTP_Port = "10090";
public static final String IM_Soket_Port = "10091";
}
