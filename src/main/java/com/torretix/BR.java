package com.torretix;

/**
 * Ids of the bindable properties. 0 stands for every property at once.
 */
public class BR {
  public static final int _all = 0;
}
