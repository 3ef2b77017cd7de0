/*
 * Integer ids of binding variables; the mapper's InnerBrLookup maps these same numbers to names.
 */
package com.valtavio.camscanner;

public class BR {
  public static final int _all = 0;

  public static final int clickListener = 2;

  public static final int clicklistener = 3;

  public static final int model = 4;

  public static final int position = 5;
}
