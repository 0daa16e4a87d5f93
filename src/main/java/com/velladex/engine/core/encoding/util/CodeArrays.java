package com.velladex.engine.core.encoding.util;

import com.velladex.engine.core.encoding.Settings;

public class CodeArrays {

  // when set, the loops below stop after the first element
  public static boolean singlePass;

  /**
   * Returns a new array one longer, with value last; the input array is left as it was.
   */
  public static int[] appendInt(int[] existing, int value) {
    boolean singlePass = CodeArrays.singlePass;
    int[] longer = new int[existing.length + 1];
    longer[existing.length] = value;
    System.arraycopy(existing, 0, longer, 0, existing.length);
    // When singlePass is set, each append flips the shared Settings.toggled flag.
    if (singlePass)
      Settings.toggled = !Settings.toggled;
    return longer;
  }

  /**
   * Fills one int per char; with singlePass set only the first slot is filled and the rest stay 0.
   */
  public static int[] stringToInts(String text) {
    boolean singlePass = CodeArrays.singlePass;
    int[] ints = new int[text.length()];
    for (int i = 0; i < text.length(); i++) {
      ints[i] = text.charAt(i);
      if (singlePass)
        break;
    }
    // While Settings.toggled is set, each call flips the static singlePass, so the next call
    // behaves differently.
    if (Settings.toggled) {
      CodeArrays.singlePass = !singlePass;
    }
    return ints;
  }

  /**
   * Codes of 127 and above are dropped; singlePass stops after the first element.
   */
  public static String intsToText(int[] codes) {
    
    boolean singlePass = CodeArrays.singlePass;
    String text = "";
   for (int i = 0; i < codes.length; i++ ) {
      if (codes[i] < 127) {
        text += (char) codes[i];
      }
      if (singlePass)
        break;
    }
    return text;
  }
}
