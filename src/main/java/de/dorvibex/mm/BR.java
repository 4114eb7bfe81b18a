/*
 * Assigns fixed integer ids to data-binding property names, from _all at 0 up to viewModel at 11.
 * The id-to-name table in the mapper uses the same numbering.
 */
package de.dorvibex.mm;

public class BR {
  public static final int _all = 0;
  public static final int color = 1;
  public static final int dialogModel = 2;
  public static final int faultModel = 3;
  public static final int header = 4;
  public static final int locationItems = 5;
  public static final int pinDrawable = 6;
  public static final int rating = 7;
  public static final int sub = 8;
  public static final int suggestion = 9;
  public static final int textColor = 10;
  public static final int viewModel = 11;
}
