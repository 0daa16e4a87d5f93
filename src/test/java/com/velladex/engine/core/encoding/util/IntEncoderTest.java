/*
 * Checks that 100000 (0x186A0) encodes as three bytes, the first holding the marker bits and the
 * top bits.
 */
package com.velladex.engine.core.encoding.util;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class IntEncoderTest {
  @Test
  public void threeIntsStartWithTheMarkerAndTheTopBitsInOneByte() {
    // 100000 = 0x186A0
    assertArrayEquals(new int[] {0xC1, 0x86, 0xA0}, IntEncoder.encodeInt(100000));
  }
}
