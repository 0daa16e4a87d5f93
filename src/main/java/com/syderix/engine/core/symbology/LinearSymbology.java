package com.syderix.engine.core.symbology;

import com.velladex.engine.core.encoding.util.CodeArrays;
import com.velladex.layout.LayoutItem;
import com.velladex.layout.TextRun;
import com.velladex.markup.MarkupParser;

import java.util.Arrays;

/**
 * Base of the one-row symbologies: the data become symbol values, the values a width pattern
 * with start and stop, the pattern the bars. Widths in a pattern: a digit is that many modules,
 * 'n' the narrow width, 'w' the wide one (quietZone), 'g' the gap between characters (barScale).
 */
public abstract class LinearSymbology extends Symbology
{
    // appendCheckDigit adds each check value as CHECK plus the value, above every data code.
    protected static final int CHECK = 1 << 20;
    // The data characters in the order of their values.
    protected final String alphabet;
    
    protected LinearSymbology(final int type, final String alphabet) {
        this.symbologyId = type;
        this.alphabet = alphabet;
    }
    
    // The symbol values of the data codes, or null when a code cannot be encoded.
    protected int[] values(final int[] codes) {
        final int[] values = new int[codes.length];
        for (int i = 0; i < codes.length; i++) {
            values[i] = this.alphabet.indexOf(codes[i]);
            if (values[i] < 0) {
                return null;
            }
        }
        return values;
    }
    
    // The check values of the symbol values.
    protected abstract int[] checks(int[] values);
    
    // The width pattern of the whole symbol for the data and check values.
    protected abstract String pattern(int[] values);
    
    public int[] trimToDataLength(final int[] data) {
        final int[] codes = MarkupParser.stripMarkers(data);
        return (codes.length == 0 || this.values(codes) == null) ? null : codes;
    }
    
    public int[] appendCheckDigit(final int[] data) {
        final int[] checks = this.checks(this.values(data));
        final int[] result = Arrays.copyOf(data, data.length + checks.length);
        for (int i = 0; i < checks.length; i++) {
            result[data.length + i] = CHECK + checks[i];
        }
        return result;
    }
    
    public TextRun[] buildBars(final int[] data) {
        int count = 0;
        while (count < data.length && data[count] < CHECK) {
            count++;
        }
        final int[] values = this.values(Arrays.copyOf(data, count));
        final int[] all = Arrays.copyOf(values, values.length + data.length - count);
        for (int i = count; i < data.length; i++) {
            all[values.length + i - count] = data[i] - CHECK;
        }
        final String pattern = this.pattern(all);
        final TextRun[] runs = new TextRun[pattern.length()];
        for (int i = 0; i < runs.length; i++) {
            final char width = pattern.charAt(i);
            runs[i] = new TextRun();
            runs[i].setScaleX((width == 'w') ? this.quietZone : (width == 'g') ? this.barScale : (width == 'n') ? 1 : width - '0');
            runs[i].setEnabled(i % 2 == 0);
        }
        return runs;
    }
    
    public LayoutItem[] buildSegments(final int[] codes, final boolean withCheck) {
        return new LayoutItem[] { this.textItem(this.text(codes, withCheck && this.autoSize), -1, -1) };
    }
    
    // The data, then the check characters when asked.
    protected String text(final int[] codes, final boolean withCheck) {
        String text = CodeArrays.intsToText(codes);
        if (withCheck) {
            for (final int check : this.checks(this.values(codes))) {
                text += this.checkText(check);
            }
        }
        return text;
    }
    
    // The character of a check value.
    protected String checkText(final int check) {
        return String.valueOf(this.alphabet.charAt(check));
    }
    
    // start and the pattern of each value, each followed by gap, then stop.
    protected static String join(final String start, final String[] table, final int[] values, final String gap, final String stop) {
        final StringBuilder pattern = new StringBuilder(start).append(gap);
        for (final int value : values) {
            pattern.append(table[value]).append(gap);
        }
        return pattern.append(stop).toString();
    }
    
    // The values weighted 1, 2, ... up to cycle from the right, then 1 again, and added up.
    protected static int weightedSum(final int[] values, final int cycle) {
        int sum = 0;
        for (int i = 0; i < values.length; i++) {
            sum += values[values.length - 1 - i] * (i % cycle + 1);
        }
        return sum;
    }
}
