/*
 * Holds this app's C2D_MESSAGE permission name as a string constant.
 */
package com.norroria;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.norroria.permission.C2D_MESSAGE";
  }
}
