package com.syderix.engine.core.symbology.checksum;

import com.syderix.engine.core.symbology.LinearSymbology;

/**
 * Codabar (type 0): start firstMode and stop secondMode (A to D) around the data and the
 * optional mod-16 check character, a narrow space between characters.
 */
public class ChecksumSymbology extends LinearSymbology
{
    // Four bars and three spaces a character: 0-9 - $ : / . + and then A B C D.
    private static final String[] TABLE = {
        "nnnnnww", "nnnnwwn", "nnnwnnw", "wwnnnnn", "nnwnnwn", "wnnnnwn", "nwnnnnw", "nwnnwnn",
        "nwwnnnn", "wnnwnnn", "nnnwwnn", "nnwwnnn", "wnnnwnw", "wnwnnnw", "wnwnwnn", "nnwnwnw",
        "nnwwnwn", "nwnwnnw", "nnnwnww", "nnnwwwn" };
    protected char firstMode = 'A';
    protected char secondMode = 'A';
    
    public ChecksumSymbology() {
        super(0, "0123456789-$:/.+");
    }
    
    public void setFirstMode(final char firstMode) {
        this.firstMode = firstMode;
    }
    
    public void setSecondMode(final char secondMode) {
        this.secondMode = secondMode;
    }
    
    // The value that brings the sum of all values, start and stop included, to a multiple of 16.
    protected int[] checks(final int[] values) {
        final int sum = weightedSum(values, 1) + this.firstMode - 'A' + 16 + this.secondMode - 'A' + 16;
        return new int[] { (16 - sum % 16) % 16 };
    }
    
    protected String pattern(final int[] values) {
        return join(TABLE[this.firstMode - 'A' + 16], TABLE, values, "n", TABLE[this.secondMode - 'A' + 16]);
    }
}
