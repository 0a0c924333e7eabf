/*
 * Assigns fixed integer ids to four binding variable names, starting from zero.
 */
package com.chad.library;

public class BR {
  public static final int _all = 0;

  public static final int clickHandler = 1;

  public static final int response = 2;

  public static final int viewModel = 3;
}
