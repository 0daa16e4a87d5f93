/*
 * Checks how units, rotation, margins and a fixed picture size shape the drawn Code 39 image. dark
 * and blankColumns inspect pixels directly, and bar patterns are compared as the text Bars.read
 * returns.
 */
package com.fennovex.barcode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syderix.engine.core.Bars;

import java.awt.image.BufferedImage;
import org.junit.Test;

public class LayoutRulesTest {

	private static Code39 abc() {
		Code39 code = new Code39();
		code.setData("ABC");
		code.setX(2);
		return code;
	}

	private static boolean dark(BufferedImage image, int x, int y) {
		// Tests only the lowest byte, blue; below 128 counts as dark.
		return (image.getRGB(x, y) & 0xff) < 128;
	}

	/**
	 * True when no pixel in columns from up to to − 1 is dark; an empty range counts as blank.
	 */
	private static boolean blankColumns(BufferedImage image, int from, int to) {
		for (int x = from; x < to; x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				if (dark(image, x, y)) {
					return false;
				}
			}
		}
		return true;
	}

	@Test
	public void unitsScaleWithTheResolution() throws Exception {
		String pixels = Bars.read(abc().drawBarcode(), 2);
		Code39 cm = abc();
		cm.setUom(1);
		// At 254 dots per inch there are 100 pixels per centimetre, so X 0.02 gives abc's
		// two-pixel module and widths read back as pixels / 100.
		cm.setResolution(254);
		cm.setX(0.02f);
		cm.setY(0.3f);
		BufferedImage image = cm.drawBarcode();
		assertEquals(pixels, Bars.read(image, 2));
		assertEquals(image.getWidth() / 100f, cm.getBarcodeInfo().getWidth(), 0.001f);
		assertEquals(image.getHeight() / 100f, cm.getBarcodeInfo().getHeight(), 0.001f);
		Code39 inch = abc();
		inch.setUom(2);
		inch.setResolution(100);
		inch.setX(0.02f);
		inch.setY(0.3f);
		inch.setLeftMargin(0.1f);
		image = inch.drawBarcode();
		assertEquals(pixels, Bars.read(image, 2));
		// A left margin of 0.1 at resolution 100 gives ten blank columns, and the first bar starts
		// at column 10.
		assertTrue(blankColumns(image, 0, 10) && !blankColumns(image, 10, 11));
		assertEquals(image.getWidth() / 100f, inch.getBarcodeInfo().getWidth(), 0.001f);
	}

	@Test
	public void rotationTurnsThePictureAndKeepsItsMargins() throws Exception {
		BufferedImage upright = abc().drawBarcode();
		int w = upright.getWidth();
		int h = upright.getHeight();
		BufferedImage[] turned = new BufferedImage[4];
		for (int rotate = 1; rotate < 4; rotate++) {
			Code39 code = abc();
			code.setRotate(rotate);
			turned[rotate] = code.drawBarcode();
			assertEquals(turned[rotate].getWidth(), code.getBarcodeInfo().getWidthInPixel());
		}
		assertEquals(h, turned[1].getWidth());
		assertEquals(w, turned[1].getHeight());
		for (int x = 0; x < w; x++) {
			for (int y = 0; y < h; y++) {
				int rgb = upright.getRGB(x, y);
				// Rotation 1 sends (x, y) to (y, w − 1 − x), a quarter-turn anticlockwise;
				// rotation 2 is a half-turn and rotation 3 a quarter-turn clockwise.
				assertEquals(rgb, turned[1].getRGB(y, w - 1 - x));
				assertEquals(rgb, turned[2].getRGB(w - 1 - x, h - 1 - y));
				assertEquals(rgb, turned[3].getRGB(h - 1 - y, x));
			}
		}
		turned[0] = upright;
		for (int rotate = 0; rotate < 4; rotate++) {
			Code39 code = abc();
			code.setRotate(rotate);
			// The 15-pixel margin is added on the left of the finished picture in every rotation,
			// and the rotated symbol sits unchanged to its right.
			code.setLeftMargin(15);
			BufferedImage image = code.drawBarcode();
			assertEquals(turned[rotate].getWidth() + 15, image.getWidth());
			assertTrue(blankColumns(image, 0, 15));
			assertArrayEquals(DrawEntriesTest.pixels(turned[rotate]),
					DrawEntriesTest.pixels(image.getSubimage(15, 0, turned[rotate].getWidth(), turned[rotate].getHeight())));
		}
	}

	@Test
	public void barcodeSizeCentresTheSymbol() throws Exception {
		Code39 code = abc();
		code.setBarcodeWidth(400);
		code.setBarcodeHeight(150);
		BufferedImage image = code.drawBarcode();
		assertEquals(400, image.getWidth());
		assertEquals(150, image.getHeight());
		int left = 0;
		while (blankColumns(image, left, left + 1)) {
			left++;
		}
		int right = 0;
		while (blankColumns(image, 399 - right, 400 - right)) {
			right++;
		}
		// The blank widths on the two sides may differ by one, since an odd leftover width cannot
		// split evenly.
		assertTrue(Math.abs(left - right) <= 1);
	}
}
