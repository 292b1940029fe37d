package com.mimemex.messageboard_lib;

/**
* A generated class to help track the resources for use in data binding expressions.
*/
public class BR {
  /**
   * Id 0 stands for every bindable property in change notifications.
   */
  public static final int _all = 0;

  public static final int data = 1;

  public static final int device = 2;
}
