/*
 * Holds one location-service permission string inside a nested holder class.
 */
package com.zalremex;

public final class PermissionConfig {

  public static final class BaiduPermission {
    public static final String LOCATION_SERVICE = "android.permission.BAIDU_LOCATION_SERVICE";
  }
}
