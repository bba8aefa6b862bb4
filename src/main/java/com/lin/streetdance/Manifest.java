/*
 * Holds one custom permission name as a string constant.
 */
package com.lin.streetdance;

public final class Manifest {
  public static final class permission {
    public static final String bridge="com.lin.streetdance.andpermission.bridge";
  }
}
