package com.norradex.inforino.core;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.norradex.inforino.core";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 3000;
  public static final String VERSION_NAME = "3.0.0";
  public static final String LIBRARY_PACKAGE_NAME = "com.norradex.inforino.core";
  public static final String GitHash = "03f30eacc";
  public static final long Timestamp = 1621934626L;
}
