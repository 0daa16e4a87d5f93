package com.velladex.engine.core.encoding.util;

public class IntEncoder {
  // Splits a value into one to three ints with a length prefix in the first one;
  // null for negative values and for values of 1000000 and above.
  public static int[] encodeInt(int value) {
    int[] ints = null;
    if (value < 0) {
      return null;
    }
    // Values 0..127 fit in one int with no prefix bits; for example 200 gives two ints, 0x80 and
    // 200.
    if (value < 128) {
      ints = new int[1];
      ints[0] = value;
    } else if (value < 16384) {
      ints = new int[2];
      ints[0] = (0x80) | ((value & 0x3F00) >> 8);
      ints[1] = (value & 0xFF);
    } else if (value < 1000000) {
      ints = new int[3];
      ints[0] = (0xC0) | ((value & 0x1F0000) >> 16);
      ints[1] = (value & 0xFF00) >> 8;
      ints[2] = value & 0xFF;
    }
    return ints;
  }
}
