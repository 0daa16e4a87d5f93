/*
 * Checks FixedInt128 against BigInteger for parsing, the four operations, remainder and
 * comparison, and checks that an overflowing product or unreadable text gives zero. Each result
 * goes through big, so every expected value comes from BigInteger's exact arithmetic.
 */
package com.a.a.a.bigint;

import static org.junit.Assert.assertEquals;

import java.math.BigInteger;
import org.junit.Test;

public class FixedInt128Test {
    /**
     * toString prints 32 uppercase hexadecimal digits with leading zeros, so it is read back in
     * base 16.
     */
    private static BigInteger big(FixedInt128 v) {
        return new BigInteger(v.toString(), 16);
    }

    @Test
    public void parsesComputesAndPrintsLikeBigInteger() {
        String dec = "987654321098765432109876";
        BigInteger x = new BigInteger(dec), y = new BigInteger("BEEFCAFEF00D", 16);
        // The expectations require digits-only text to be read as decimal, and text with letters,
        // in either case, as hexadecimal.
        FixedInt128 a = new FixedInt128(dec), b = new FixedInt128("beefCAFEf00d");
        assertEquals("00000000000000000000BEEFCAFEF00D", b.toString());
        assertEquals(x, big(a));
        assertEquals(x.add(y), big(FixedInt128.add(a, b)));
        assertEquals(x.subtract(y), big(FixedInt128.subtract(a, b)));
        assertEquals(x.multiply(y), big(FixedInt128.multiply(a, b)));
        assertEquals(x.divide(BigInteger.valueOf(1000003)), big(FixedInt128.divide(a, 1000003)));
        assertEquals(x.mod(BigInteger.valueOf(1000003)).intValue(), FixedInt128.remainder(a, 1000003));
        assertEquals(1, FixedInt128.compare(a, b));
        assertEquals(-1, FixedInt128.compare(b, a));
    }

    @Test
    public void overflowAndUnreadableTextGiveZero() {
        FixedInt128 twoTo64 = new FixedInt128("18446744073709551616");
        // The square of 2^64 is 2^128, one past the largest 128-bit value.
        assertEquals(BigInteger.ZERO, big(FixedInt128.multiply(twoTo64, twoTo64)));
        FixedInt128 top = new FixedInt128("8" + "0".repeat(31), 2);
        assertEquals(BigInteger.ZERO, big(FixedInt128.multiply(top, new FixedInt128(3))));
        // Read as hexadecimal, 0x5555 times 3 still fits in 16 bits, but the carry from 0xFFFF
        // times 3 lifts the top 32 bits to 0x10001FFFD, past 32 bits.
        FixedInt128 carried = new FixedInt128("5555FFFF" + "0".repeat(24), 2);
        assertEquals(BigInteger.ZERO, big(FixedInt128.multiply(carried, new FixedInt128("3"))));
        FixedInt128 carriedInRow = new FixedInt128("0001FFFF" + "0".repeat(24), 2);
        assertEquals(BigInteger.ZERO, big(FixedInt128.multiply(new FixedInt128(0xFFFF), carriedInRow)));
        assertEquals(BigInteger.ZERO, big(new FixedInt128("12G4")));
        assertEquals(BigInteger.ZERO, big(new FixedInt128("1F", 1)));
    }
}
