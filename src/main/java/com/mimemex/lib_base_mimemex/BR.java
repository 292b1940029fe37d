package com.mimemex.lib_base_mimemex;

/**
 * A generated class to help with data binding. Contains constants for all of the layout variables
 * used across modules.
 */
public class BR {
  /**
   * Id 0 is the only one the mapper's reverse lookup knows by name.
   */
  public static final int _all = 0;
  public static final int data = 1;
  public static final int device = 2;
}
