/*
 * Holds data binding ids; only _all, with value 0, is declared.
 */
package com.se.struxureon;

public class BR {
  public static final int _all = 0;
}
