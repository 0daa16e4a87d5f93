/*
 * Runs the FixedInt128 checks at 256 bits: parsing, arithmetic, printing and comparison must match
 * BigInteger, and an overflowing product or unreadable text must give zero. big parses the printed
 * hex, so a wrong width or wrong digits fail the comparison.
 */
package com.a.a.a.bigint;

import static org.junit.Assert.assertEquals;

import java.math.BigInteger;
import org.junit.Test;

public class FixedInt256Test {
    /**
     * toString gives 64 uppercase hexadecimal digits with leading zeros, read back here in base
     * 16.
     */
    private static BigInteger big(FixedInt256 v) {
        return new BigInteger(v.toString(), 16);
    }

    @Test
    public void parsesComputesAndPrintsLikeBigInteger() {
        String dec = "1234567890123456789012345678901234567890123456";
        BigInteger x = new BigInteger(dec), y = new BigInteger("DEADBEEFCAFEF00D1234ABCD", 16);
        // The 46-digit text must be read as decimal, and the mixed-case text with letters as
        // hexadecimal.
        FixedInt256 a = new FixedInt256(dec), b = new FixedInt256("deadBEEFcafef00d1234abcd");
        assertEquals("0000000000000000000000000000000000000000DEADBEEFCAFEF00D1234ABCD", b.toString());
        assertEquals(x, big(a));
        assertEquals(x.add(y), big(FixedInt256.add(a, b)));
        assertEquals(x.subtract(y), big(FixedInt256.subtract(a, b)));
        assertEquals(x.multiply(y), big(FixedInt256.multiply(a, b)));
        assertEquals(x.divide(BigInteger.valueOf(1000003)), big(FixedInt256.divide(a, 1000003)));
        assertEquals(x.mod(BigInteger.valueOf(1000003)).intValue(), FixedInt256.remainder(a, 1000003));
        assertEquals(1, FixedInt256.compare(a, b));
        assertEquals(-1, FixedInt256.compare(b, a));
    }

    @Test
    public void overflowAndUnreadableTextGiveZero() {
        // The square of 2^128 is 2^256, just outside the 256-bit range.
        FixedInt256 twoTo128 = new FixedInt256("340282366920938463463374607431768211456");
        assertEquals(BigInteger.ZERO, big(FixedInt256.multiply(twoTo128, twoTo128)));
        FixedInt256 top = new FixedInt256("8" + "0".repeat(63), 2);
        assertEquals(BigInteger.ZERO, big(FixedInt256.multiply(top, new FixedInt256(3))));
        // The top 32 bits are 0x5555FFFF. Only the carry out of the low half makes times 3 exceed
        // them: 0x5555FFFF × 3 = 0x10001FFFD.
        FixedInt256 carried = new FixedInt256("5555FFFF" + "0".repeat(56), 2);
        assertEquals(BigInteger.ZERO, big(FixedInt256.multiply(carried, new FixedInt256("3"))));
        FixedInt256 carriedInRow = new FixedInt256("0001FFFF" + "0".repeat(56), 2);
        // 0x0001FFFF × 0xFFFF = 0x1FFFD0001, so the top word overflows while its row is being
        // multiplied.
        assertEquals(BigInteger.ZERO, big(FixedInt256.multiply(new FixedInt256(0xFFFF), carriedInRow)));
        assertEquals(BigInteger.ZERO, big(new FixedInt256("12G4")));
        assertEquals(BigInteger.ZERO, big(new FixedInt256("1F", 1)));
    }
}
