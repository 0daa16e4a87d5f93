package com.nortevex.postal;

import com.syderix.engine.core.symbology.Symbology;
import com.velladex.layout.TextRun;

/**
 * Base of the UPC-E encoders: the guard patterns and the two code tables as widths of bars and
 * spaces in modules, and the 2- and 5-digit supplements drawn beside the main symbol.
 */
public abstract class PostalBuilder extends Symbology {

  // Plain flag that the encoders read; it stays at 0.
  public static int traceLevel;

  protected static int defaultType = 0;
  protected static int defaultMode = 0;

  // Bars and spaces in one digit.
  protected static int moduleCount = 4;

  // Bar, space, bar.
  protected static int[] startPattern = {1, 1, 1};

  // Space, bar, space, bar, space, bar.
  protected static int[] endPattern = {1, 1, 1, 1, 1, 1};

  // Odd parity, each digit starting with a space.
  protected static int[][] codeTableA = {
    {3, 2, 1, 1}, {2, 2, 2, 1}, {2, 1, 2, 2}, {1, 4, 1, 1}, {1, 1, 3, 2},
    {1, 2, 3, 1}, {1, 1, 1, 4}, {1, 3, 1, 2}, {1, 2, 1, 3}, {3, 1, 1, 2} };

  // Even parity: the odd widths in reverse order.
  protected static int[][] codeTableB = {
    {1, 1, 2, 3}, {1, 2, 2, 2}, {2, 2, 1, 2}, {1, 1, 4, 1}, {2, 3, 1, 1},
    {1, 3, 2, 1}, {4, 1, 1, 1}, {2, 1, 3, 1}, {3, 1, 2, 1}, {2, 1, 1, 3} };

  // Supplement start: bar, space, wide bar; then space, bar between its digits.
  private static int[] plusStart = {1, 1, 2};
  private static int[] plusSeparator = {1, 1};

  // Parity of the five supplement digits by their check value; 1 is even parity.
  private static int[][] plusFiveParity = {
    {1, 1, 0, 0, 0}, {1, 0, 1, 0, 0}, {1, 0, 0, 1, 0}, {1, 0, 0, 0, 1}, {0, 1, 1, 0, 0},
    {0, 0, 1, 1, 0}, {0, 0, 0, 1, 1}, {0, 1, 0, 1, 0}, {0, 1, 0, 0, 1}, {0, 0, 1, 0, 1} };

  // Height of the data bars as a share of the guard bars.
  protected float barRatio = 1.0f;
  protected int leftType;
  protected int rightType;
  protected int leftMode;
  protected int rightMode;
  protected int lineWidth;
  protected int offset;

  // The check digit is mandatory: it picks the parity of every data digit.
  protected PostalBuilder() {
    checksumEnabled = true;
  }

  /**
   * Writes pattern into bars from pos, alternating dark and light with the first one dark when
   * dark is set, in reverse order when reverse is set; returns the position after it.
   */
  protected int appendPattern(TextRun[] bars, int pos, int[] pattern, boolean reverse, boolean dark) {
    for (int i = 0; i < pattern.length; i++)
    {
      TextRun bar = bars[pos++];
      bar.setScaleX(pattern[reverse ? pattern.length - 1 - i : i]);
      bar.setEnabled(dark);
      dark = !dark;
    }
    return pos;
  }

  // Gives the bars from begin up to end the scaling mode and height share.
  protected void applyBarHeight(TextRun[] bars, int begin, int end, int mode, float ratio) {
    for (int i = begin; i < end; i++)
    {
      bars[i].setMode(mode);
      bars[i].setScaleY(ratio);
    }
  }

  // The last two digits of data: parity from their value mod 4.
  protected TextRun[] buildPlusTwoBars(String data) {
    int value = Integer.parseInt(data.substring(data.length() - 2));
    return buildPlusBars(data.substring(data.length() - 2), new int[] {value / 2 % 2, value % 2});
  }

  // The last five digits of data: parity from 3 times the odd places plus 9 times the even ones.
  protected TextRun[] buildPlusFiveBars(String data) {
    String digits = data.substring(data.length() - 5);
    int sum = 0;
    for (int i = 0; i < 5; i++)
    {
      sum += (digits.charAt(i) - '0') * ((i % 2 == 0) ? 3 : 9);
    }
    return buildPlusBars(digits, plusFiveParity[sum % 10]);
  }

  private TextRun[] buildPlusBars(String digits, int[] parity) {
    int count = digits.length();
    TextRun[] bars = new TextRun[plusStart.length + count * moduleCount + (count - 1) * plusSeparator.length];
    for (int b = 0; b < bars.length; b++)
    {
      bars[b] = new TextRun();
    }
    int pos = appendPattern(bars, 0, plusStart, false, true);
    for (int i = 0; i < count; i++)
    {
      if (i > 0)
        pos = appendPattern(bars, pos, plusSeparator, false, false);
      int digit = digits.charAt(i) - '0';
      pos = appendPattern(bars, pos, (parity[i] == 0) ? codeTableA[digit] : codeTableB[digit], false, false);
    }
    return bars;
  }

  // The supplement is drawn beside the main symbol.
  public boolean hasBarHeight() {
    return true;
  }

  // Quiet zones left and right leave room for the digits beside the guards.
  public int resolveHorizontal(int value) {
    return 2;
  }
}
