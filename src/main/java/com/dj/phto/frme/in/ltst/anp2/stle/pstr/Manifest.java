/*
 * Holds the name of this package's C2D_MESSAGE permission as a constant.
 */
package com.dj.phto.frme.in.ltst.anp2.stle.pstr;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.dj.phto.frme.in.ltst.anp2.stle.pstr.permission.C2D_MESSAGE";
  }
}
