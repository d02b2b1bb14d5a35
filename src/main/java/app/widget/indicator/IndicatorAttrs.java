/*
 * Holds three constant int arrays of attribute ids, each listed in ascending order.
 */
package app.widget.indicator;

// Attribute resource ids of the indicator styles.
public final class IndicatorAttrs {
  public static final int[] fullAttrs = {
      2130968857,
      2130968858,
      2130968859,
      2130968860,
      2130968863,
      2130969241,
      2130969269};

  /**
   * Contains all six ids of basicAttrs in the same order, with one id before them and one after.
   */
  public static final int[] extendedAttrs = {
      2130968838,
      2130968857,
      2130968858,
      2130968859,
      2130968860,
      2130968861,
      2130968862,
      2130969314};

  public static final int[] basicAttrs = {
      2130968857,
      2130968858,
      2130968859,
      2130968860,
      2130968861,
      2130968862};
}
