/*
 * Holds permission name strings as constants, so code can refer to these permissions without
 * repeating the literal names.
 */
package com.valrerel.xinyue;

public final class Manifest {
  public static final class permission {
    public static final String INCOMING_CALL = "com.valrerel.xinyue.permission.INCOMING_CALL";
    public static final String RECEIVE_MSG = "com.valrerel.xinyue.permission.RECEIVE_MSG";
    public static final String xinyue = "getui.permission.GetuiService.com.sunday.xinyue";
  }
}
