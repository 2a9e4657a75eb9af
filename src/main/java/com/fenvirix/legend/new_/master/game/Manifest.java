/*
 * Holds the app's custom C2D_MESSAGE permission name as a string constant.
 */
package com.fenvirix.legend.new_.master.game;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.fenvirix.legend.new.master.game.permission.C2D_MESSAGE";
  }
}
