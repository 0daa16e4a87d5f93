/*
 * Checks Units.convertUnits at 300 dpi between centimetres, inches and pixels both ways; pixel
 * results are whole numbers compared exactly, so 1 cm (118.11 pixels) must give 118.
 */
package com.velladex;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UnitsTest {
	private static float conv(int from, int to, float dimension) {
		return Units.convertUnits(from, to, dimension, 300, false);
	}

	@Test
	public void convertsBetweenEachPairOfUnits() {
		assertEquals(2f, conv(Units.UNIT_CM, Units.UNIT_INCH, 5.08f), 1e-4f);
		assertEquals(5.08f, conv(Units.UNIT_INCH, Units.UNIT_CM, 2f), 1e-4f);
		assertEquals(118f, conv(Units.UNIT_CM, Units.UNIT_PIXEL, 1f), 0f);
		assertEquals(2.54f, conv(Units.UNIT_PIXEL, Units.UNIT_CM, 300f), 1e-4f);
		assertEquals(151f, conv(Units.UNIT_INCH, Units.UNIT_PIXEL, 0.505f), 0f);
		assertEquals(2f, conv(Units.UNIT_PIXEL, Units.UNIT_INCH, 600f), 1e-4f);
	}
}
