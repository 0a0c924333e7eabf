/*
 * Gives the same four variable names the same ids, zero to three.
 */
package com.melnotia.shenyin.house;

public class BR {
  public static final int _all = 0;

  public static final int clickHandler = 1;

  public static final int response = 2;

  public static final int viewModel = 3;
}
