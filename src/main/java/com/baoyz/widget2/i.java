/*
 * Holds a three-entry int array of attribute ids, plus the constants 0, 1 and 2 that index it.
 */
package com.baoyz.widget2;

public final class i
{
  public static final class a_2
{
  public static final int[] AdsAttrs = { 2130837539, 2130837540, 2130837541 };

  public static final int AdsAttrs_adSize = 0;

  public static final int AdsAttrs_adSizes = 1;

  public static final int AdsAttrs_adUnitId = 2;
}
}
