/*
 * Checks that each linear symbology class draws the standard module pattern for a fixed set of
 * characters. In each test a symbol is configured, then bars() fixes the module width at 2 pixels,
 * draws the symbol and reads it back through Bars.read at the same 2 pixels a module, and
 * assertBars strips the grouping spaces before comparing. Checksum adding is switched off in every
 * test, yet the Code 93 and Code 128 patterns still end in their check characters.
 */
package com.fennovex.barcode;

import static org.junit.Assert.assertEquals;

import com.syderix.engine.core.Bars;

import org.junit.Test;

/**
 * Each symbology drawn through its API class at X=2 and read back a module at a time (1 bar,
 * 0 space; wide elements are two modules), against the standard patterns, one group a character.
 */
public class LinearSymbolsTest {

	static String bars(AbstractLinear code) throws Exception {
		// X must equal the module size given to Bars.read, which samples every second pixel from
		// the first dark one; with any other value every comparison would fail.
		code.setX(2);
		return Bars.read(code.drawBarcode(), 2);
	}

	static void assertBars(String expected, AbstractLinear code) throws Exception {
		assertEquals(expected.replace(" ", ""), bars(code));
	}

	@Test
	public void codabarDrawsItsCharactersBetweenTheChosenStartAndStop() throws Exception {
		Codabar code = new Codabar();
		code.setData("0123456789-$:/.+");
		code.setStartChar('B');
		code.setStopChar('D');
		// Each Codabar character is seven elements with two or three wide ones, so 9 or 10
		// modules: 0 (101010011) has two wide, start B (1001001011) three.
		code.setAddCheckSum(false);
		// B 0 1 2 3 4 5 6 7 8 9 - $ : / . + D, a narrow space between characters
		assertBars("1001001011 0 101010011 0 101011001 0 101001011 0 110010101 0 101101001 0 110101001 0 "
				+ "100101011 0 100101101 0 100110101 0 110100101 0 101001101 0 101100101 0 1101011011 0 "
				+ "1101101011 0 1101101101 0 1011011011 0 1010011001", code);
	}

	@Test
	public void code11DrawsItsCharactersBetweenStartAndStop() throws Exception {
		Code11 code = new Code11();
		code.setData("0123456789-");
		// Start and stop share the pattern 1011001; digit 0 and the dash have one wide element and
		// so six modules, the other characters seven.
		code.setAddCheckSum(false);
		// start 0 1 2 3 4 5 6 7 8 9 - stop
		assertBars("1011001 0 101011 0 1101011 0 1001011 0 1100101 0 1011011 0 1101101 0 1001101 0 "
				+ "1010011 0 1101001 0 110101 0 101101 0 1011001", code);
	}

	@Test
	public void code25DrawsDigitsAsFiveBarsBetweenStartAndStop() throws Exception {
		Code25 code = new Code25();
		code.setData("0123456789");
		// Unlike the other symbols here, these digits follow each other with no gap; each is five
		// bars, narrow 10 and wide 110, so 0 (narrow, narrow, wide, wide, narrow) fills 12
		// modules.
		code.setAddCheckSum(false);
		// start 0 1 2 3 4 5 6 7 8 9 stop
		assertBars("11011010 101011011010 110101010110 101101010110 110110101010 101011010110 110101101010 "
				+ "101101101010 101010110110 110101011010 101101011010 1101011", code);
	}

	@Test
	public void code39DrawsItsCharactersBetweenStars() throws Exception {
		Code39 code = new Code39();
		code.setData("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%");
		// Every Code 39 character is nine elements, three of them wide, giving 12 modules: 0 is
		// 101001101101.
		code.setAddCheckSum(false);
		// * 0-9 A-Z - . space $ / + % *, a one-module gap between characters
		assertBars("100101101101 0 101001101101 0 110100101011 0 101100101011 0 110110010101 0 101001101011 0 "
				+ "110100110101 0 101100110101 0 101001011011 0 110100101101 0 101100101101 0 110101001011 0 "
				+ "101101001011 0 110110100101 0 101011001011 0 110101100101 0 101101100101 0 101010011011 0 "
				+ "110101001101 0 101101001101 0 101011001101 0 110101010011 0 101101010011 0 110110101001 0 "
				+ "101011010011 0 110101101001 0 101101101001 0 101010110011 0 110101011001 0 101101011001 0 "
				+ "101011011001 0 110010101011 0 100110101011 0 110011010101 0 100101101011 0 110010110101 0 "
				+ "100110110101 0 100101011011 0 110010101101 0 100110101101 0 100100100101 0 100100101001 0 "
				+ "100101001001 0 101001001001 0 100101101101", code);
	}

	@Test
	public void code93DrawsItsCharactersAndTheCheckCharactersCAndK() throws Exception {
		Code93 code = new Code93();
		code.setData("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%");
		// Code 93 characters are nine modules each with no gap, so the string is 47 nine-module
		// groups followed by the final bar.
		code.setAddCheckSum(false);
		// start, 0-9 A-Z - . space $ / + %, C = 40 (/) and K = 11 (B), stop and its final bar
		assertBars("101011110 100010100 101001000 101000100 101000010 100101000 100100100 100100010 101010000 "
				+ "100010010 100001010 110101000 110100100 110100010 110010100 110010010 110001010 101101000 "
				+ "101100100 101100010 100110100 100011010 101011000 101001100 101000110 100101100 100010110 "
				+ "110110100 110110010 110101100 110100110 110010110 110011010 101101100 101100110 100110110 "
				+ "100111010 100101110 111010100 111010010 111001010 101101110 101110110 110101110 "
				+ "101101110 110100100 101011110 1", code);
	}

	@Test
	public void code128DrawsSetBAndTheMod103CheckCharacter() throws Exception {
		Code128 code = new Code128();
		code.setData("Code 128");
		code.setCodeSet(Code128.SET_B);
		code.setAddCheckSum(false);
		// Start B, C o d e space 1 2 8, check (104 + 35 + 2*79 + ... + 8*24) % 103 = 64, stop
		String expected = "11010010000 10001000110 10001111010 10000100110 10110010000 11011001100 10011100110 "
				+ "11001110010 11101001100 10100001100 1100011101011";
		// Every Code 128 character is 11 modules; the stop pattern with its termination bar makes
		// the last 13.
		assertBars(expected, code);
		// ~6 and five digits is character 600000 less, here 67 (C)
		code.setProcessTilde(true);
		// The same object and expected string are reused: with tilde processing this data must
		// come out as the same eight characters, so the bars, check character included, must not
		// change.
		code.setData("~600067ode 128");
		assertBars(expected, code);
	}
}
