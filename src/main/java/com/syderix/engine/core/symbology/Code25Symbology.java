package com.syderix.engine.core.symbology;

/**
 * Code 2 of 5, standard (type 2): digits as five bars, two of them wide, each followed by a
 * narrow space, and the optional mod-10 check digit (weights 3 and 1 from the right).
 */
public class Code25Symbology extends LinearSymbology
{
    // The digits 0-9, then start and stop.
    private static final String[] TABLE = {
        "nnnnwnwnnn", "wnnnnnnnwn", "nnwnnnnnwn", "wnwnnnnnnn", "nnnnwnnnwn",
        "wnnnwnnnnn", "nnwnwnnnnn", "nnnnnnwnwn", "wnnnnnwnnn", "nnwnnnwnnn",
        "wnwnnn", "wnnnw" };
    
    public Code25Symbology() {
        super(2, "0123456789");
    }
    
    protected int[] checks(final int[] values) {
        int sum = 0;
        for (int i = 0; i < values.length; i++) {
            sum += values[values.length - 1 - i] * ((i % 2 == 0) ? 3 : 1);
        }
        return new int[] { (10 - sum % 10) % 10 };
    }
    
    protected String pattern(final int[] values) {
        return join(TABLE[10], TABLE, values, "", TABLE[11]);
    }
}
