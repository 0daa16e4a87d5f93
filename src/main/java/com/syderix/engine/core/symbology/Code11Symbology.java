package com.syderix.engine.core.symbology;

import com.velladex.engine.core.encoding.util.CodeArrays;

/**
 * Code 11 (type 1): 0-9 and -, the optional check character C (mod 11, weights 1 to 10) and,
 * for data longer than ten characters, K (mod 11 over the data and C, weights 1 to 9).
 */
public class Code11Symbology extends LinearSymbology
{
    // Three bars and two spaces a character: 0-9, - and then the start/stop character.
    private static final String[] TABLE = {
        "nnnnw", "wnnnw", "nwnnw", "wwnnn", "nnwnw", "wnwnn", "nwwnn", "nnnww",
        "wnnwn", "wnnnn", "nnwnn", "nnwwn" };
    
    public Code11Symbology() {
        super(1, "0123456789-");
    }
    
    protected int[] checks(final int[] values) {
        final int c = weightedSum(values, 10) % 11;
        if (values.length <= 10) {
            return new int[] { c };
        }
        return new int[] { c, weightedSum(CodeArrays.appendInt(values, c), 9) % 11 };
    }
    
    protected String pattern(final int[] values) {
        return join(TABLE[11], TABLE, values, "n", TABLE[11]);
    }
}
