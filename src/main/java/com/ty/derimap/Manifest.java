/*
 * Holds this app's custom permission names as string constants.
 */
package com.ty.derimap;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.ty.derimap.permission.C2D_MESSAGE";
    public static final String MAPS_RECEIVE="com.ty.derimap.permission.MAPS_RECEIVE";
  }
}
