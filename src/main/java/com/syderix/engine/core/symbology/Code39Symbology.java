package com.syderix.engine.core.symbology;

/**
 * Code 39 (type 3) and Code 39 full ASCII (type 4, each ASCII code sent as one character or a
 * $ % / + shift pair): start and stop *, the optional mod-43 check character, barScale
 * modules between characters; the text can show the * (sharpBars).
 */
public class Code39Symbology extends LinearSymbology
{
    // Five bars and four spaces a character, three of them wide: the alphabet, then *.
    private static final String[] TABLE = {
        "nnnwwnwnn", "wnnwnnnnw", "nnwwnnnnw", "wnwwnnnnn", "nnnwwnnnw", "wnnwwnnnn", "nnwwwnnnn",
        "nnnwnnwnw", "wnnwnnwnn", "nnwwnnwnn", "wnnnnwnnw", "nnwnnwnnw", "wnwnnwnnn", "nnnnwwnnw",
        "wnnnwwnnn", "nnwnwwnnn", "nnnnnwwnw", "wnnnnwwnn", "nnwnnwwnn", "nnnnwwwnn", "wnnnnnnww",
        "nnwnnnnww", "wnwnnnnwn", "nnnnwnnww", "wnnnwnnwn", "nnwnwnnwn", "nnnnnnwww", "wnnnnnwwn",
        "nnwnnnwwn", "nnnnwnwwn", "wwnnnnnnw", "nwwnnnnnw", "wwwnnnnnn", "nwnnwnnnw", "wwnnwnnnn",
        "nwwnwnnnn", "nwnnnnwnw", "wwnnnnwnn", "nwwnnnwnn", "nwnwnwnnn", "nwnwnnnwn", "nwnnnwnwn",
        "nnnwnwnwn", "nwnnwnwnn" };
    
    public Code39Symbology(final int type) {
        super(type, "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%");
    }
    
    protected int[] values(final int[] codes) {
        if (this.symbologyId == 3) {
            return super.values(codes);
        }
        final StringBuilder text = new StringBuilder();
        for (final int code : codes) {
            if (code > 127) {
                return null;
            }
            text.append(fullAscii(code));
        }
        return super.values(text.chars().toArray());
    }
    
    // The character or shift pair for an ASCII code.
    private static String fullAscii(final int code) {
        if (code == ' ' || code == '-' || code == '.' || (code >= '0' && code <= '9') || (code >= 'A' && code <= 'Z')) {
            return String.valueOf((char) code);
        }
        if (code == 0) {
            return "%U";
        }
        if (code == '@') {
            return "%V";
        }
        if (code == '`') {
            return "%W";
        }
        if (code == ':') {
            return "/Z";
        }
        if (code < 27) {
            return "$" + (char) ('A' + code - 1);
        }
        if (code < 32) {
            return "%" + (char) ('A' + code - 27);
        }
        if (code < 48) {
            return "/" + (char) ('A' + code - 33);
        }
        if (code < 64) {
            return "%" + (char) ('F' + code - 59);
        }
        if (code < 96) {
            return "%" + (char) ('K' + code - 91);
        }
        if (code < 123) {
            return "+" + (char) ('A' + code - 97);
        }
        return "%" + (char) ('P' + code - 123);
    }
    
    protected int[] checks(final int[] values) {
        return new int[] { weightedSum(values, 1) % 43 };
    }
    
    protected String pattern(final int[] values) {
        return join(TABLE[43], TABLE, values, "g", TABLE[43]);
    }
    
    protected String text(final int[] codes, final boolean withCheck) {
        final String text = super.text(codes, withCheck);
        return this.sharpBars ? "*" + text + "*" : text;
    }
}
