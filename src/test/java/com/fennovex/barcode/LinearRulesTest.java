package com.fennovex.barcode;

import static com.fennovex.barcode.LinearSymbolsTest.assertBars;
import static com.fennovex.barcode.LinearSymbolsTest.bars;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

/**
 * The rules the symbols rest on: the optional check characters, Code 128's choice of code set,
 * Code 39 full ASCII, and data a symbology cannot encode. Code 93's C and K and Code 128's
 * mod-103 character are mandatory, so LinearSymbolsTest checks them with the symbols.
 */
public class LinearRulesTest {

	@Test
	public void codabarCheckCharacterMakesAllValuesWithStartAndStopAMultipleOf16() throws Exception {
		Codabar code = new Codabar();
		code.setData("31117");
		code.setStartChar('B');
		code.setStopChar('D');
		// B(17) + 3 + 1 + 1 + 1 + 7 + D(19) = 49, check 15 (+)
		assertBars("1001001011 0 110010101 0 101011001 0 101011001 0 101011001 0 100101101 0 1011011011 0 1010011001", code);
	}

	@Test
	public void code11AddsCAndForMoreThanTenCharactersK() throws Exception {
		Code11 ten = new Code11();
		ten.setData("123-456789");
		// C: weights 1 to 10 from the right, sum 208, 208 % 11 = 10 (-)
		assertBars("1011001 0 1101011 0 1001011 0 1100101 0 101101 0 1011011 0 1101101 0 1001101 0 1010011 0 "
				+ "1101001 0 110101 0 101101 0 1011001", ten);
		Code11 eleven = new Code11();
		eleven.setData("123-4567-89");
		// C = 2 (the weights start again at 1 on the eleventh character), K = 3 (weights 1 to 9 over data and C)
		assertBars("1011001 0 1101011 0 1001011 0 1100101 0 101101 0 1011011 0 1101101 0 1001101 0 1010011 0 "
				+ "101101 0 1101001 0 110101 0 1001011 0 1100101 0 1011001", eleven);
	}

	@Test
	public void code25CheckDigitWeighsDigitsThreeAndOneFromTheRight() throws Exception {
		Code25 code = new Code25();
		code.setData("123456");
		// 3*6 + 5 + 3*4 + 3 + 3*2 + 1 = 45, check 5
		assertBars("11011010 110101010110 101101010110 110110101010 101011010110 110101101010 101101101010 "
				+ "110101101010 1101011", code);
	}

	@Test
	public void code39CheckCharacterIsTheSumOfTheValuesMod43() throws Exception {
		Code39 code = new Code39();
		code.setData("CODE39");
		// 12 + 24 + 13 + 14 + 3 + 9 = 75, 75 % 43 = 32 (W)
		assertBars("100101101101 0 110110100101 0 110101101001 0 101011001011 0 110101100101 0 110110010101 0 "
				+ "101100101101 0 110011010101 0 100101101101", code);
	}

	@Test
	public void code39FullAsciiSendsShiftPairsAndChecksThem() throws Exception {
		Code39 plain = new Code39();
		plain.setData("%U$A%A/A/Z%F%V%K%W+A%P%T");
		Code39 full = new Code39();
		full.setExtension(true);
		full.setData("\u0000\u0001\u001b!:;@[`a{\u007f");
		assertEquals(bars(plain), bars(full));
	}

	@Test
	public void code128PicksSetCForDigitRunsAndShiftsOrChangesForTheRest() throws Exception {
		// Start C, 12, 34, Code B, A, check, stop
		assertBars("11010011100 10110011100 10001011000 10111101110 10100011000 11110101110 1100011101011", code128("1234A", 0));
		// Start B, A, 1, Code C, 23, 45, check, stop: an odd run leaves its first digit in B
		assertBars("11010010000 10100011000 10011100110 10111011110 11101101110 10111011000 10100001100 1100011101011",
				code128("A12345", 0));
		// Start B, A, 1, 2, 3, check, stop: three digits stay in B
		assertBars("11010010000 10100011000 10011100110 11001110010 11001011100 10111101000 1100011101011", code128("A123", 0));
		// Start A, SOH, Shift, a, STX, check, stop
		assertBars("11010000100 10010110000 11110100010 10010110000 10010000110 11110101110 1100011101011",
				code128("\u0001a\u0002", 0));
		// Start B, a, Code A, SOH, STX, check, stop
		assertBars("11010010000 10010110000 11101011110 10010110000 10010000110 10011001000 1100011101011",
				code128("a\u0001\u0002", 0));
		// CODE-SET A keeps digits in A: Start A, 1, 2, 3, 4, check, stop
		assertBars("11010000100 10011100110 11001110010 11001011100 11001001110 11110010100 1100011101011",
				code128("1234", Code128.SET_A));
	}

	private static Code128 code128(String data, int set) {
		Code128 code = new Code128();
		code.setData(data);
		code.setCodeSet(set);
		return code;
	}

	@Test
	public void dataOutsideTheSymbologyGivesTheErrorImage() throws Exception {
		Codabar codabar = new Codabar();
		codabar.setData("12A");
		Code11 code11 = new Code11();
		code11.setData("1.2");
		Code25 code25 = new Code25();
		code25.setData("12A");
		Code39 code39 = new Code39();
		code39.setData("abc");
		Code39 full = new Code39();
		full.setExtension(true);
		full.setData("\u00e9");
		Code93 code93 = new Code93();
		code93.setData("abc");
		Code93 empty = new Code93();
		AbstractLinear[] codes = {codabar, code11, code25, code39, full, code93, empty, code128("a", Code128.SET_A),
				code128("\u0001", Code128.SET_B), code128("123", Code128.SET_C), code128("12AB", Code128.SET_C),
				code128("\u00e9", Code128.SET_AUTO)};
		for (AbstractLinear code : codes) {
			assertFalse(code.getClass().getSimpleName() + " " + code.getData(), code.drawBarcode(new ByteArrayOutputStream()));
		}
	}
}
