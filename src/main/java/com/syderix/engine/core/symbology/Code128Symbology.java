package com.syderix.engine.core.symbology;

import java.util.Arrays;

/**
 * Code 128: set A (type 23, ASCII 0-95), B (24, ASCII 32-127), C (25, digit pairs) or, for
 * type 22, the set chosen per character: C for runs of four digits or more (an odd run leaves
 * its first digit in A or B), else the set the character is in, B when both hold it, with a
 * shift for a single character of the other set. The mod-103 check character is mandatory.
 */
public class Code128Symbology extends LinearSymbology
{
    private static final int A = 0;
    private static final int B = 1;
    private static final int C = 2;
    private static final int SHIFT = 98;
    // Code A is 101, Code B 100, Code C 99; Start A is 103, Start B 104, Start C 105.
    private static final int CODE_A = 101;
    private static final int START_A = 103;
    // Three bars and three spaces in eleven modules a value, 0 to 105.
    private static final String[] TABLE = {
        "212222", "222122", "222221", "121223", "121322", "131222", "122213", "122312", "132212", "221213",
        "221312", "231212", "112232", "122132", "122231", "113222", "123122", "123221", "223211", "221132",
        "221231", "213212", "223112", "312131", "311222", "321122", "321221", "312212", "322112", "322211",
        "212123", "212321", "232121", "111323", "131123", "131321", "112313", "132113", "132311", "211313",
        "231113", "231311", "112133", "112331", "132131", "113123", "113321", "133121", "313121", "211331",
        "231131", "213113", "213311", "213131", "311123", "311321", "331121", "312113", "312311", "332111",
        "314111", "221411", "431111", "111224", "111422", "121124", "121421", "141122", "141221", "112214",
        "112412", "122114", "122411", "142112", "142211", "241211", "221114", "413111", "241112", "134111",
        "111242", "121142", "121241", "114212", "124112", "124211", "411212", "421112", "421211", "212141",
        "214121", "412121", "111143", "111341", "131141", "114113", "114311", "411113", "411311", "113141",
        "114131", "311141", "411131", "211412", "211214", "211232" };
    // Stop, with its final two-module bar.
    private static final String STOP = "2331112";
    
    public Code128Symbology(final int type) {
        // No alphabet: values() reads the codes itself.
        super(type, null);
        this.checksumEnabled = true;
    }
    
    // The start value, the data values and the code changes and shifts between them.
    protected int[] values(final int[] codes) {
        final int[] values = new int[2 * codes.length + 1];
        int count = 1;
        int set = -1;
        for (int i = 0; i < codes.length; i++) {
            final int run = digits(codes, i);
            int wanted = this.symbologyId - 23;
            boolean shift = false;
            if (this.symbologyId == 22) {
                if ((run >= 4 && run % 2 == 0) || (set == C && run >= 2)) {
                    wanted = C;
                } else if ((set == A || set == B) && fits(codes[i], set)) {
                    wanted = set;
                } else {
                    wanted = (codes[i] < 32) ? A : B;
                    shift = set == 1 - wanted && i + 1 < codes.length && fits(codes[i + 1], set);
                }
            }
            if ((wanted == C) ? run < 2 : !fits(codes[i], wanted)) {
                return null;
            }
            if (set == -1) {
                values[0] = START_A + wanted;
            } else if (shift) {
                values[count++] = SHIFT;
            } else if (wanted != set) {
                values[count++] = CODE_A - wanted;
            }
            if (!shift) {
                set = wanted;
            }
            if (wanted == C) {
                values[count++] = (codes[i] - '0') * 10 + codes[i + 1] - '0';
                i++;
            } else {
                values[count++] = (codes[i] < 32) ? codes[i] + 64 : codes[i] - 32;
            }
        }
        return Arrays.copyOf(values, count);
    }
    
    // The number of digits from index on.
    private static int digits(final int[] codes, final int index) {
        int end = index;
        while (end < codes.length && codes[end] >= '0' && codes[end] <= '9') {
            end++;
        }
        return end - index;
    }
    
    // Whether set A or B holds the code.
    private static boolean fits(final int code, final int set) {
        return (set == A) ? code >= 0 && code < 96 : code >= 32 && code < 128;
    }
    
    // The start value, then each value weighted by its position.
    protected int[] checks(final int[] values) {
        int sum = values[0];
        for (int i = 1; i < values.length; i++) {
            sum += i * values[i];
        }
        return new int[] { sum % 103 };
    }
    
    // A check value is written as its character in set B.
    protected String checkText(final int check) {
        return String.valueOf((char) (check + 32));
    }
    
    protected String pattern(final int[] values) {
        return join("", TABLE, values, "", STOP);
    }
}
