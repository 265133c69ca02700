package com.zenlenix.govind;

/**
 * Manifest constants of this app.
 */
public final class Manifest {
  
  /**
   * Custom permission names declared by this app.
   */
  public static final class permission {
	    public static final String C2D_MESSAGE
	        = "com.zenlenix.govind.permission.C2D_MESSAGE";
	    public static final String MAPS_RECEIVE
        = "com.zenlenix.govind.permission.MAPS_RECEIVE";
  }
}
