/*
 * Exposes the app's C2D_MESSAGE permission name as a string constant.
 */
package com.e.datingwebsite_faisalqureshi;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.e.datingwebsite_faisalqureshi.permission.C2D_MESSAGE";
  }
}
