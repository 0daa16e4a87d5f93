package com.syderix.engine.core.symbology;

import com.velladex.engine.core.encoding.util.CodeArrays;

/**
 * Code 93 (type 5): its 43 data characters between start and stop, and the mandatory check
 * characters C (mod 47, weights 1 to 20) and K (mod 47 over the data and C, weights 1 to 15).
 */
public class Code93Symbology extends LinearSymbology
{
    // Three bars and three spaces in nine modules a character: the alphabet, the four shift
    // characters ($) (%) (/) (+), then start/stop.
    private static final String[] TABLE = {
        "131112", "111213", "111312", "111411", "121113", "121212", "121311", "111114",
        "131211", "141111", "211113", "211212", "211311", "221112", "221211", "231111",
        "112113", "112212", "112311", "122112", "132111", "111123", "111222", "111321",
        "121122", "131121", "212112", "212211", "211122", "211221", "221121", "222111",
        "112122", "112221", "122121", "123111", "121131", "311112", "311211", "321111",
        "112131", "113121", "211131", "121221", "312111", "311121", "122211", "111141" };
    
    public Code93Symbology() {
        super(5, "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%");
        this.checksumEnabled = true;
    }
    
    protected int[] checks(final int[] values) {
        final int c = weightedSum(values, 20) % 47;
        return new int[] { c, weightedSum(CodeArrays.appendInt(values, c), 15) % 47 };
    }
    
    // The four shift characters are written ($) (%) (/) (+).
    protected String checkText(final int check) {
        return (check < 43) ? super.checkText(check) : "(" + "$%/+".charAt(check - 43) + ")";
    }
    
    // The stop character ends with a one-module bar.
    protected String pattern(final int[] values) {
        return join(TABLE[47], TABLE, values, "", TABLE[47] + "1");
    }
}
