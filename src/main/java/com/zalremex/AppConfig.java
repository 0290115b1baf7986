/*
 * Build constants: debug off, release build type, a distribution channel tag, and the version code
 * and name.
 */
package com.zalremex;

public final class AppConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.zalremex";
  public static final String BUILD_TYPE = "release";
  public static final String CHANNEL = "tengxun";
  public static final int VERSION_CODE = 49;
  public static final String VERSION_NAME = "4.3.4";
}
