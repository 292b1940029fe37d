/*
 * Integer ids for data-binding variables, where _all at zero stands for every property.
 */
package com.mimemex.commonviomi;

public class BR {
  public static final int _all = 0;

  public static final int data = 1;

  public static final int device = 2;
}
