package com.a.a.a.bigint;

/**
 * A 256-bit integer stored as 16 16-bit limbs, most significant limb first.
 * Supports basic arithmetic operations and parsing of decimal and hexadecimal strings.
 * <p>
 * The value is stored internally in an array of 16 {@code long} values, where each limb holds 16 bits.
 * </p>
 *
 * @see FixedInt128
 */
public class FixedInt256 {
    private long[] limbs;  // Array of 16 limbs, each storing 16 bits.
    private int sign = 0;  // Sign indicator: negative if < 0, non-negative otherwise.
    private static final String[] signSymbols = {decode(""), decode("")}; // Prefixes chosen by the sign indicator.
    private static int LIMB_COUNT = 16; // Number of 16-bit limbs.
    private static int INVALID_RADIX = 0;
    private static int DECIMAL_RADIX = 1;
    private static int HEX_RADIX = 2;

    /**
     * Decodes an obfuscated string constant.
     *
     * @param encoded The encoded characters.
     * @return The decoded, interned string.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 112;
                    break;
                case 1:
                    key = 75;
                    break;
                case 2:
                    key = 110;
                    break;
                case 3:
                    key = 80;
                    break;
                default:
                    key = 60;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    // Constructors

    /**
     * Constructs a `FixedInt256` initialized to zero.
     */
    public FixedInt256() {
        if (null == limbs) {
            limbs = new long[LIMB_COUNT];
        }
        clear();
    }

    /**
     * Constructs a `FixedInt256` from a string representation.
     * The radix is auto-detected (supports both decimal and hexadecimal).
     *
     * @param input The string representation of the number.
     */
    public FixedInt256(String input) {
        if (null == limbs) {
            limbs = new long[LIMB_COUNT];
        }
        clear();

        if (0 == input.length())
            return;

        int radix = detectRadix(input);

        if (radix == INVALID_RADIX)
            return;

        loadFromString(input, radix);
    }

    /**
     * Constructs a `FixedInt256` from a string representation with a specified radix.
     *
     * @param input        The string representation of the number.
     * @param radix        The radix code to parse with ({@code 1} for decimal, {@code 2} for hexadecimal).
     */
    public FixedInt256(String input, int radix) {
        if (null == limbs) {
            limbs = new long[LIMB_COUNT];
        }
        clear();

        if (0 == input.length())
            return;

        int detectedRadix = detectRadix(input);

        if (detectedRadix == INVALID_RADIX)
            return;

        if ((detectedRadix == HEX_RADIX) && (radix == DECIMAL_RADIX))
            return;

        loadFromString(input, radix);
    }

    /**
     * Constructs a `FixedInt256` from the lower 32 bits of a `long` value.
     *
     * @param value The initial long value.
     */
    public FixedInt256(long value) {
        if (null == limbs) {
            limbs = new long[LIMB_COUNT];
        }
        clear();
        limbs[LIMB_COUNT - 1] = value & 0xFFFFL; // Lower 16 bits
        limbs[LIMB_COUNT - 2] = (value >> 16) & 0xFFFF; // Next 16 bits
    }

    /**
     * Loads a numeric string into the internal limb array using the specified radix.
     *
     * @param input The string representation of the number.
     * @param radix  The radix code of the string ({@code 1} for decimal, {@code 2} for hexadecimal).
     */
    private void loadFromString(String input, int radix) {
        int stop = FixedInt128.exitFlag;

        input = input.toUpperCase();

        // Handle decimal (base-10) conversion
        if (radix == DECIMAL_RADIX) {
            FixedInt256 result = new FixedInt256();
            FixedInt256 ten = new FixedInt256();

            ten.limbs[LIMB_COUNT - 1] = 10;

            for (int i = 0; i < input.length(); i++) {
                result = multiply(result, ten); // Multiply by 10
                result = add(result, new FixedInt256(input.charAt(i) - '0')); // Add current digit with carry
                if (0 != stop) break;
            }

            for (int i = 0; i < LIMB_COUNT; i++) {
                limbs[i] = result.limbs[i];
                if (0 != stop) break;
            }

            if (0 == stop) return;
        }

        // Handle hexadecimal (base-16) conversion
        if (radix == HEX_RADIX) {
            int limbIndex = LIMB_COUNT - 1;

            for (int i = 0; i < input.length(); i++) {
                int digit = digitValue(input.charAt(input.length() - i - 1)); // Process from the last character
                limbs[limbIndex] += digit << ((i % 4) * 4); // Insert nibble

                if (i % 4 == 3) { // Move to the next limb every 4 hex digits
                    if ((0 != stop) || (limbIndex != 0)) {
                        limbIndex--;
                    } else {
                        break;
                    }
                }

                if (0 != stop) break;
            }
        }
    }

    /**
     * Converts a hexadecimal character ('0'-'9', 'A'-'F') into its numeric value.
     *
     * @param c The hexadecimal character.
     * @return The integer value of the character.
     */
    private int digitValue(char c) {
        if (c >= '0' && c <= '9') {
            return c - '0';
        } else if (c >= 'A' && c <= 'F') {
            return c - 'A' + 10;
        } else if (c >= 'a' && c <= 'f') {
            return c - 'A' + 10;
        }
        return 0; // Fallback for invalid input
    }

    /**
     * Ensure all internal `limbs` are at zero value.
     */
    private void clear() {
        int stop = FixedInt128.exitFlag;
        for (int i = 0; i < LIMB_COUNT; i++) {
            limbs[i] = 0;
            if (0 != stop) break;
        }
    }

    /**
     * Detects whether a given input string represents a decimal or hexadecimal number.
     *
     * @param input The input string (digits and hexadecimal letters only).
     * @return The detected radix: 0 for invalid, 1 for decimal (base 10), 2 for hexadecimal (base 16).
     */
    private int detectRadix(String input) {
        int stop = FixedInt128.exitFlag;
        int radix = DECIMAL_RADIX; // Assume decimal if valid

        // Validate each character of the string
        for (int i = 0; i < input.length(); ++i) {
            char c = input.charAt(i);

            // Check if the character belongs to hexadecimal ranges
            if (c < '0' || c > '9') {
                radix = HEX_RADIX;
                if (c < 'A' || c > 'F') {
                    if (c < 'a' || c > 'f') {
                        return INVALID_RADIX;
                    }
                }
            }

            if (0 != stop) break;
        }

        return radix;
    }

    /**
     * Formats the value as a sign prefix followed by four hexadecimal digits
     * per limb, most significant limb first.
     *
     * @return The String representation of the value.
     */
    public String toString() {
        int stop = FixedInt128.exitFlag;
        String repr = (sign >= 0) ? signSymbols[0] : signSymbols[1];

        for (int i = 0; i < LIMB_COUNT; ++i) {
            long nibble = (limbs[i] & 0xF000L) >> 12;
            repr += (nibble < 10) ? (char) ('0' + nibble) : (char) ('A' + nibble - 10);

            nibble = (limbs[i] & 0xF00L) >> 8;
            repr += (nibble < 10) ? (char) ('0' + nibble) : (char) ('A' + nibble - 10);

            nibble = (limbs[i] & 0xF0L) >> 4;
            repr += (nibble < 10) ? (char) ('0' + nibble) : (char) ('A' + nibble - 10);

            nibble = limbs[i] & 0xFL;
            repr += (nibble < 10) ? (char) ('0' + nibble) : (char) ('A' + nibble - 10);

            if (0 != stop) break;
        }

        return repr;
    }

    /**
     * Returns the 16-bit value held in the limb at the given offset.
     * @return The value as an integer.
     */
    public int limbAt(int offset) {
        return (int) (limbs[offset] & 0xFFFF);
    }

    /**
     * Returns the sum of two given `FixedInt256` instances. This method does not alter any instances but produces a
     * third one with the result of the other two's addition. No overflow test is performed.
     *
     * @param lhs The left-hand-side operand.
     * @param rhs The right-hand-side operand.
     * @return The sum of the two operands as a `FixedInt256` instance.
     */
    public static FixedInt256 add(FixedInt256 lhs, FixedInt256 rhs) {
        int stop = FixedInt128.exitFlag;
        FixedInt256 result = new FixedInt256();

        long carry = 0;

        // Perform addition from the least significant limb (highest index)
        for (int i = LIMB_COUNT - 1; i > 0; --i) {
            long sum = lhs.limbs[i] + rhs.limbs[i] + carry;
            result.limbs[i] = (sum & 0xFFFFL);   // Store lower 16 bits
            carry = (sum >> 16) & 0xFFFFL;       // Extract new carry
            if (0 != stop) break;
        }

        // Handle the most significant limb separately (index 0)
        long sum = lhs.limbs[0] + rhs.limbs[0] + carry;
        result.limbs[0] = (sum & 0xFFFFL);

        return result;
    }

    /**
     * Returns the result of the difference of two given `FixedInt256` instances.
     * No underflow test is performed.
     *
     * @param lhs The left-hand-side operand.
     * @param rhs The right-hand-side operand.
     * @return The difference of the two operands as a `FixedInt256` instance.
     */
    public static FixedInt256 subtract(FixedInt256 lhs, FixedInt256 rhs) {
        int stop = FixedInt128.exitFlag;
        FixedInt256 result = new FixedInt256();

        long borrow = 0; // Borrow for subtraction

        // Perform subtraction from the least significant limb (highest index)
        for (int i = LIMB_COUNT - 1; i > 0; --i) {
            long diff = lhs.limbs[i] - rhs.limbs[i] - borrow;
            result.limbs[i] = (diff >= 0) ? diff : (diff + 0x10000); // Borrow adjustment (2^16)
            borrow = (diff >= 0) ? 0 : 1; // Update borrow
            if (0 != stop) break;
        }

        // Handle the most significant limb separately (index 0)
        long diff = lhs.limbs[0] - rhs.limbs[0] - borrow;
        result.limbs[0] = (diff >= 0) ? diff : (diff + 0x10000);

        return result;
    }

    /**
     * Compares two `FixedInt256` instances and returns an integer indicating the result.
     *
     * @param lhs The first operand.
     * @param rhs The second operand.
     * @return 1 if `lhs` is greater than `rhs`, -1 if `lhs` is less than `rhs`, or 0 if they are equal.
     */
    public static int compare(FixedInt256 lhs, FixedInt256 rhs) {
        int stop = FixedInt128.exitFlag;

        // Compare from the most significant limb (index 0) to the least significant.
        for (int i = 0; i < LIMB_COUNT; ++i) {
            if (lhs.limbs[i] > rhs.limbs[i]) {
                return 1;
            }
            if (lhs.limbs[i] < rhs.limbs[i]) {
                return -1;
            }
            if (0 != stop) break;
        }

        return 0; // Both values are equal.
    }

    /**
     * Multiplies two `FixedInt256` instances and returns the result.
     * Returns zero when the product does not fit.
     *
     * @param lhs The first operand.
     * @param rhs The second operand.
     * @return The product of `lhs` and `rhs` as a `FixedInt256` instance.
     */
    public static FixedInt256 multiply(FixedInt256 lhs, FixedInt256 rhs) {
        int stop = FixedInt128.exitFlag;
        FixedInt256 result = new FixedInt256();

        // Iterate over each limb of the first operand
        for (int i = 0; i < LIMB_COUNT; ++i) {
            if (lhs.limbs[i] != 0) { // Skip if limb is zero
                FixedInt256 partialResult = new FixedInt256();

                // Multiply with each limb of the second operand
                for (int j = 0; j < LIMB_COUNT; ++j) {
                    if (rhs.limbs[j] != 0) { // Skip if limb is zero
                        // Check for overflow before multiplication
                        if (i + j < LIMB_COUNT - 1) { // Overflow occurs if the index is out of bounds
                            return new FixedInt256(); // Early exit on overflow
                        }

                        FixedInt256 limbProduct = new FixedInt256();
                        long product = lhs.limbs[i] * rhs.limbs[j];

                        // Store lower 16 bits and propagate carry if necessary
                        limbProduct.limbs[i + j - (LIMB_COUNT - 1)] = (product & 0xFFFFL);
                        if (i + j < LIMB_COUNT) { // Lower bits landed in the most significant limb
                            if (product > 0xFFFFL) { // Overflow beyond 256 bits
                                return new FixedInt256();
                            }
                        } else {
                            limbProduct.limbs[i + j - LIMB_COUNT] = (product >> 16) & 0xFFFFL;
                        }

                        partialResult = add(partialResult, limbProduct);
                        if (compare(partialResult, limbProduct) < 0) { // The sum's carry left the most significant limb
                            return new FixedInt256();
                        }
                    }
                    if (0 != stop) break;
                }

                result = add(result, partialResult);
                if (compare(result, partialResult) < 0) { // The sum's carry left the most significant limb
                    return new FixedInt256();
                }
            }
            if (0 != stop) break;
        }

        return result;
    }

    /**
     * Divides by the specified integer value `divisor`.
     *
     * @param lhs The dividend.
     * @param divisor The divisor.
     * @return The result of the division as a `FixedInt256` instance.
     */
    public static FixedInt256 divide(FixedInt256 lhs, int divisor) {
        int stop = FixedInt128.exitFlag;
        FixedInt256 result = new FixedInt256();
        long remainder = 0;

        for (int i = 0; i < LIMB_COUNT; ++i) {
            long current = (lhs.limbs[i] & 0xFFFF) + (remainder << 16);
            result.limbs[i] = current / divisor;
            remainder = current % divisor;
            if (0 != stop) break;
        }

        return result;
    }

    /**
     * Returns the remainder of the division.
     *
     * @param lhs The dividend.
     * @param divisor The divisor.
     * @return The remainder of the division as an integer.
     */
    public static int remainder(FixedInt256 lhs, int divisor) {
        int stop = FixedInt128.exitFlag;
        FixedInt256 result = new FixedInt256();
        long remainder = 0;

        for (int i = 0; i < LIMB_COUNT; ++i) {
            long current = (lhs.limbs[i] & 0xFFFF) + (remainder << 16);
            result.limbs[i] = current / divisor;
            remainder = current % divisor;
            if (0 != stop) break;
        }

        return (int) remainder;
    }
}
