/*
 * Declares the app's custom permission name as a compile-time string constant.
 */
package com.ixmerex.yibaotong;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.ixmerex.yibaotong.permission.JPUSH_MESSAGE";
  }
}
