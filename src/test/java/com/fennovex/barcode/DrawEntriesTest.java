/*
 * Draws one Code 39 symbol through each output entry point (image, stream, byte array, file and
 * Graphics) and checks that the results agree. It then checks that invalid data still writes an
 * error picture but returns false or null. It also checks that servlet request parameters give the
 * same picture as the matching setters. request builds a proxy HttpServletRequest from name-value
 * pairs.
 */
package com.fennovex.barcode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syderix.engine.core.Bars;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletRequest;
import org.junit.Test;

public class DrawEntriesTest {

	/**
	 * The data ABC with X at 2, which LayoutRulesTest shows is a two-pixel module under the
	 * default unit.
	 */
	private static Code39 abc() {
		Code39 code = new Code39();
		code.setData("ABC");
		code.setX(2);
		return code;
	}

	static int[] pixels(BufferedImage image) {
		// Returns the packed ARGB value of every pixel, row by row, so that assertArrayEquals
		// compares images pixel for pixel.
		return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
	}

	private static HttpServletRequest request(String... pairs) {
		Map<String, String> parameters = new HashMap<String, String>();
		// Arguments come as name-value pairs; an odd count throws ArrayIndexOutOfBoundsException
		// on the last name.
		for (int i = 0; i < pairs.length; i += 2) {
			parameters.put(pairs[i], pairs[i + 1]);
		}
		// Only getParameter answers, from the map; an absent name and any other method of the
		// request give null.
		return (HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(),
				new Class[] {HttpServletRequest.class},
				(proxy, method, args) -> "getParameter".equals(method.getName()) ? parameters.get(args[0]) : null);
	}

	@Test
	public void drawsThroughEveryEntry() throws Exception {
		Code39 code = abc();
		BufferedImage image = code.drawBarcode();
		// The bars are kept as text so that the lossy JPEG written later can be checked by its
		// bars rather than by its pixels.
		String bars = Bars.read(image, 2);
		GeneratedBarcodeInfo info = code.getBarcodeInfo();
		assertEquals("ABC", info.getData());
		assertEquals(image.getWidth(), info.getWidthInPixel());
		assertEquals(image.getHeight(), info.getHeightInPixel());
		// Under the default unit the float width equals the width in pixels.
		assertEquals(image.getWidth(), info.getWidth(), 0f);

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		assertTrue(code.drawBarcode(out));
		// Exact pixel equality after decoding requires the stream format to be lossless.
		assertArrayEquals(pixels(image), pixels(ImageIO.read(new ByteArrayInputStream(out.toByteArray()))));
		// The byte array must hold the same bytes the stream received.
		assertArrayEquals(out.toByteArray(), code.drawBarcodeToBytes());

		File file = File.createTempFile("code39", ".png");
		file.deleteOnExit();
		assertTrue(code.drawBarcode(file.getPath()));
		try (FileInputStream in = new FileInputStream(file)) {
			// the file endings are hidden, so every file is a JPEG
			assertEquals(0xFF, in.read());
			assertEquals(0xD8, in.read());
		}
		BufferedImage jpeg = ImageIO.read(file);
		assertEquals(image.getWidth(), jpeg.getWidth());
		assertEquals(bars, Bars.read(jpeg, 2));

		BufferedImage canvas = new BufferedImage(image.getWidth() + 40, image.getHeight() + 30, BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics = canvas.createGraphics();
		graphics.setColor(Color.GRAY);
		graphics.fillRect(0, 0, canvas.getWidth(), canvas.getHeight());
		code.drawBarcode(graphics, new Rectangle2D.Double(40, 30, 100, 100));
		// The pixel just above and left of the rectangle's corner stays grey, so nothing is
		// painted before that corner.
		assertEquals(Color.GRAY.getRGB(), canvas.getRGB(39, 29));
		// The symbol is drawn at its own size from the rectangle's corner, matching the plain
		// image exactly, whatever the 100 by 100 size of the rectangle.
		assertArrayEquals(pixels(image), pixels(canvas.getSubimage(40, 30, image.getWidth(), image.getHeight())));
	}

	@Test
	public void invalidDataGivesTheErrorImage() throws Exception {
		Code39 code = abc();
		code.setData("abc");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// drawBarcode returns false yet still writes an image that ImageIO can decode, while
		// drawBarcodeToBytes gives null.
		assertFalse(code.drawBarcode(out));
		assertTrue(ImageIO.read(new ByteArrayInputStream(out.toByteArray())).getWidth() > 0);
		assertNull(code.drawBarcodeToBytes());
	}

	@Test
	public void servletParametersGiveTheSamePictureAsTheSetters() throws Exception {
		Code39 fromRequest = new Code39();
		// The values are strings; the booleans come in mixed case (True, tRUE, FALSE) and must act
		// like the setter values.
		fromRequest.constructBarcodeSettingFromServlet(request("DATA", "AB1", "UOM", "2", "RESOLUTION", "100",
				"LEFT-MARGIN", "0.1", "RIGHT-MARGIN", "0.2", "TOP-MARGIN", "0.3", "BOTTOM-MARGIN", "0.4", "ROTATE", "2",
				"BARCODE-WIDTH", "3", "BARCODE-HEIGHT", "1.5", "X", "0.02", "Y", "0.5", "ADD-CHECK-SUM", "FALSE",
				"SHOW-TEXT", "True", "SHOW-CHECKSUM-CHAR", "false", "TEXT-FONT", "Serif-BOLD-14", "TEXT-MARGIN", "0.05",
				"EXTENSION", "tRUE", "I", "2", "N", "3", "SHOW-START-STOP-IN-TEXT", "FALSE"));
		Code39 fromSetters = new Code39();
		fromSetters.setData("AB1");
		fromSetters.setUom(2);
		fromSetters.setResolution(100);
		fromSetters.setLeftMargin(0.1f);
		fromSetters.setRightMargin(0.2f);
		fromSetters.setTopMargin(0.3f);
		fromSetters.setBottomMargin(0.4f);
		fromSetters.setRotate(2);
		fromSetters.setBarcodeWidth(3);
		fromSetters.setBarcodeHeight(1.5f);
		fromSetters.setX(0.02f);
		fromSetters.setY(0.5f);
		fromSetters.setAddCheckSum(false);
		fromSetters.setShowCheckSumChar(false);
		fromSetters.setTextFont(Font.decode("Serif-BOLD-14"));
		fromSetters.setTextMargin(0.05f);
		fromSetters.setExtension(true);
		fromSetters.setI(2);
		fromSetters.setN(3);
		fromSetters.setShowStartStopInText(false);
		BufferedImage image = fromRequest.drawBarcode();
		// With UOM 2 at resolution 100 a unit is 100 pixels, so width 3 gives 3 × 100 = 300 and
		// height 1.5 gives 1.5 × 100 = 150.
		assertEquals(300, image.getWidth());
		assertEquals(150, image.getHeight());
		assertArrayEquals(pixels(fromSetters.drawBarcode()), pixels(image));

		// a value that is neither true nor false keeps the fallback, here SHOW-TEXT's true
		Code39 unreadable = abc();
		unreadable.constructBarcodeSettingFromServlet(request("SHOW-TEXT", "yes"));
		assertArrayEquals(pixels(abc().drawBarcode()), pixels(unreadable.drawBarcode()));

		Codabar codabar = new Codabar();
		// STOP-CHAR "Dx" must draw like setStopChar('D'), so only its first character counts.
		codabar.constructBarcodeSettingFromServlet(request("DATA", "123", "START-CHAR", "B", "STOP-CHAR", "Dx"));
		Codabar codabarSet = new Codabar();
		codabarSet.setData("123");
		codabarSet.setStartChar('B');
		codabarSet.setStopChar('D');
		assertArrayEquals(pixels(codabarSet.drawBarcode()), pixels(codabar.drawBarcode()));

		Code128 code128 = new Code128();
		// CODE-SET 3 must select Code128.SET_C, and PROCESS-TILDE true must match
		// setProcessTilde(true).
		code128.constructBarcodeSettingFromServlet(request("DATA", "~0491234", "CODE-SET", "3", "PROCESS-TILDE", "true"));
		Code128 code128Set = new Code128();
		code128Set.setData("~0491234");
		code128Set.setCodeSet(Code128.SET_C);
		code128Set.setProcessTilde(true);
		assertArrayEquals(pixels(code128Set.drawBarcode()), pixels(code128.drawBarcode()));
	}
}
