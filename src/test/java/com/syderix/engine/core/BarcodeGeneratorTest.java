/*
 * Tests BarcodeGenerator through its PNG output: each case sets a symbology type and drawing
 * settings, writeToStream writes the image into a byte array, ImageIO decodes it, and Bars.read
 * turns the row crossing the most bars into modules. Types 43, 44 and 45 draw the UPC-E value
 * 654321 alone or with a two- or five-digit add-on, and type 3 draws short letter data. Other
 * cases check that a reused generator draws exactly as a fresh one, that text alignment 2 only
 * widens the image, and how unencodable data fails.
 */
package com.syderix.engine.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import javax.imageio.ImageIO;
import org.junit.Test;

public class BarcodeGeneratorTest {
    // UPC-E of 654321: start guard, G6 L5 G4 L3 G2 L1 (parity of check digit 7), end guard
    private static final String MAIN = "101" + "0000101" + "0110001" + "0011101" + "0111101" + "0011011" + "0011001" + "010101";

    private static BarcodeGenerator upcE(int type, String extra) {
        BarcodeGenerator generator = new BarcodeGenerator();
        generator.setSymbologyType(type);
        generator.setData("654321");
        generator.setExtraData(extra);
        // Width 2 gives 2-pixel modules, as the Bars.read calls expect; the 18-pixel text spacing
        // is what puts an add-on nine modules after the end guard.
        generator.setTargetWidth(2);
        generator.setTargetHeight(60);
        generator.setTextSpacing(18);
        return generator;
    }

    private static BufferedImage png(BarcodeGenerator generator) throws Exception {
        return ImageIO.read(new ByteArrayInputStream(bytes(generator)));
    }

    @Test
    public void drawsUpcEAndItsSupplementsAsPng() throws Exception {
        BufferedImage main = png(upcE(43, ""));
        assertEquals(MAIN, Bars.read(main, 2));
        // the number system is drawn left of the start guard, in the quiet zone
        int firstBar = 0;
        // Row 0 is taken to cross the bars, so its first dark pixel marks the start guard; every
        // row of the quiet zone left of it is then searched for a dark pixel of the digit.
        while ((main.getRGB(firstBar, 0) & 0xff) > 127) {
            firstBar++;
        }
        boolean digitLeft = false;
        for (int y = 0; y < main.getHeight(); y++) {
            for (int x = 0; x < firstBar; x++) {
                digitLeft |= (main.getRGB(x, y) & 0xff) < 128;
            }
        }
        assertTrue(digitLeft);
        // 12 mod 4 = 0: both digits odd parity; 9 modules of gap at 18 pixels
        String gap = "000000000";
        // An add-on opens with the guard 1011 and puts 01 between its digits; Bars.read keeps the
        // light gap because it trims only outside the first and last dark pixel.
        assertEquals(MAIN + gap + "1011" + "0011001" + "01" + "0010011", Bars.read(png(upcE(44, "12")), 2));
        // 3 * (1 + 3 + 5) + 9 * (2 + 4) = 81: parity row 1, G L G L L
        assertEquals(MAIN + gap + "1011" + "0110011" + "01" + "0010011" + "01" + "0100001" + "01" + "0100011" + "01" + "0110001",
                Bars.read(png(upcE(45, "12345")), 2));
    }

    @Test
    public void numberSystemOneChangesCheckDigitAndParity() throws Exception {
        BarcodeGenerator generator = upcE(43, "");
        // Here setRows selects number system 1, which enters the check-digit sum and so changes
        // the check digit and with it the odd/even pattern.
        generator.setRows(1);
        // 16510000432 gives check digit 4; the complementary row is L G L L G G
        assertEquals("101" + "0101111" + "0111001" + "0100011" + "0111101" + "0011011" + "0110011" + "010101",
                Bars.read(png(generator), 2));
    }

    private static byte[] bytes(BarcodeGenerator generator) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A failed draw returns false yet still writes an error image, so asserting true stops a
        // test from comparing that image instead of the symbol.
        assertTrue(generator.writeToStream(out));
        return out.toByteArray();
    }

    @Test
    public void aSecondDrawStartsFromTheSettingsAlone() throws Exception {
        BarcodeGenerator reused = new BarcodeGenerator();
        reused.setSymbologyType(3);
        reused.setTargetWidth(1);
        reused.setTargetHeight(30);
        BarcodeGenerator fresh = new BarcodeGenerator();
        fresh.setSymbologyType(3);
        fresh.setTargetWidth(1);
        fresh.setTargetHeight(30);
        fresh.setData("A");
        reused.setData("A");
        // Drawing longer data in between would expose any width or buffer kept from an earlier
        // draw; the final bytes must match a generator that only ever drew A.
        bytes(reused);
        reused.setData("ABCDEFGHIJ");
        bytes(reused);
        reused.setData("A");
        assertArrayEquals(bytes(fresh), bytes(reused));

        reused = upcE(44, "12");
        bytes(reused);
        reused.setSymbologyType(43);
        reused.setData("123453");
        reused.setExtraData("");
        fresh = upcE(43, "");
        fresh.setData("123453");
        assertArrayEquals(bytes(fresh), bytes(reused));
        // Type 26 fails to draw with these settings; the failed attempt must not disturb the next
        // draw with type 43.
        reused.setSymbologyType(26);
        assertFalse(reused.writeToStream(new ByteArrayOutputStream()));
        reused.setSymbologyType(43);
        assertArrayEquals(bytes(fresh), bytes(reused));
    }

    private static BufferedImage code39(int textAlign) throws Exception {
        BarcodeGenerator generator = new BarcodeGenerator();
        generator.setSymbologyType(3);
        generator.setData("AB");
        generator.setTargetWidth(1);
        generator.setTargetHeight(30);
        generator.setTextAlign(textAlign);
        return png(generator);
    }

    @Test
    public void textAlignTwoBordersTheSidesAlone() throws Exception {
        BufferedImage plain = code39(0);
        BufferedImage sides = code39(2);
        assertEquals(plain.getWidth() + 20, sides.getWidth());
        assertEquals(plain.getHeight(), sides.getHeight());
    }

    @Test
    public void unencodableDataGivesTheErrorImageOrThrows() throws Exception {
        // Five digits and a letter both fail as UPC-E data: by default writeToStream returns false
        // and writes a 100-pixel-wide error image, while error mode 1 throws instead.
        for (String data : new String[] {"65432", "65432A"}) {
            BarcodeGenerator generator = upcE(43, "");
            generator.setData(data);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            assertFalse(generator.writeToStream(out));
            assertEquals(100, ImageIO.read(new ByteArrayInputStream(out.toByteArray())).getWidth());
            generator.setErrorMode(1);
            try {
                generator.writeToStream(new ByteArrayOutputStream());
                fail(data);
            } catch (BarcodeException expected) {
                assertEquals(BarcodeException.ENCODE_FAILED, expected.getCode());
            }
        }
    }
}
