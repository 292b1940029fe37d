package com.mimemex.module_mi;

/**
 * Fixed integer ids for binding variables: 0 _all, 1 data, 2 device.
 */
public class BR {
  public static final int _all = 0;

  public static final int data = 1;

  public static final int device = 2;
}
