/*
 * Holds permission name strings as constants in the nested permission class.
 */
package com.by.yuquan.app;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.taojinghui.app.permission.C2D_MESSAGE";

    public static final String JPUSH_MESSAGE = "com.taojinghui.app.permission.JPUSH_MESSAGE";

    public static final String MIPUSH_RECEIVE = "com.taojinghui.app.permission.MIPUSH_RECEIVE";
  }
}
