package com.velladex.engine.core.encoding.util;

public class IntEncoder {
  // Splits a value into one to three ints with a length prefix in the first one;
  // null for negative values and for values of 1000000 and above.
  public static int[] encodeInt(int v) {
    int[] vals = null;
    if (v < 0) {
      return null;
    }
    // Values 0..127 fit in one int with no prefix bits; for example 200 gives two ints, 0x80 and
    // 200.
    if (v < 128) {
      vals = new int[1];
      vals[0] = v;
    } else if (v < 16384) {
      vals = new int[2];
      vals[0] = (0x80) | ((v & 0x3F00) >> 8);
      vals[1] = (v & 0xFF);
    } else if (v < 1000000) {
      vals = new int[3];
      vals[0] = (0xC0) | ((v & 0x1F0000) >> 16);
      vals[1] = (v & 0xFF00) >> 8;
      vals[2] = v & 0xFF;
    }
    return vals;
  }
}
