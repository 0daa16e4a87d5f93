package com.syderix.engine.core.symbology;

import com.velladex.engine.core.encoding.util.CodeArrays;
import com.velladex.layout.LayoutItem;
import com.velladex.layout.TextRun;
import com.velladex.markup.MarkupParser;
import com.velladex.render.core.config.Settings;

/**
 * Base of every symbology: holds the options the generator sets, checks and keeps the data of
 * the source, and gives LayoutBox the plain answers that a symbology does not override.
 */
public abstract class Symbology extends Settings
{
    // Plain flag that the generator reads; it stays false.
    public static boolean tampered;
    protected int symbologyId = -1;
    // Whether the text shows the check characters.
    protected boolean autoSize = true;
    // The wide-to-narrow ratio of the two-width symbologies.
    protected float quietZone = 2.0f;
    // Pixels between the bars and their text.
    protected int textBaseline = 5;
    // Height share of the supplement bars.
    protected float barHeight = 1.0f;
    // Gap between characters, in modules.
    protected float barScale = 1.0f;
    // Whether the text shows the start and stop characters.
    protected boolean sharpBars = true;
    protected float density;
    // Set where the check characters are mandatory.
    protected boolean checksumEnabled = false;
    
    public int prepare(final MarkupParser source) {
        return (this.trimToDataLength(source.getTokens()) == null) ? 1 : 0;
    }
    
    public int encode(final MarkupParser source) {
        source.setArguments(this.trimToDataLength(source.getTokens()));
        return 0;
    }
    
    // A text item under the given bars, at the text offset the generator set.
    protected LayoutItem textItem(final String text, final int first, final int last) {
        final LayoutItem item = new LayoutItem();
        item.text = text;
        item.first = first;
        item.last = last;
        item.verticalGap = this.textBaseline;
        return item;
    }
    
    public TextRun[] encodeBarsFromCodes(final int[] codes, final int flags) {
        return null;
    }
    
    public TextRun[][] toRunGrid(final int[] data) {
        return null;
    }
    
    public LayoutItem[] toItemsAt(final int[] codes, final boolean withCheck, final int row) {
        if (codes == null || codes.length == 0) {
            return null;
        }
        final LayoutItem item = new LayoutItem();
        item.text = CodeArrays.intsToText(codes);
        item.position = LayoutItem.POSITION_ABOVE;
        return new LayoutItem[] { item };
    }
    
    public int getType() {
        return this.symbologyId;
    }
    
    public boolean resolveWithCheck(final boolean value) {
        return value || this.checksumEnabled;
    }
    
    public int resolveHorizontal(final int value) {
        return value;
    }
    
    public int resolveVertical(final int value) {
        return value;
    }
    
    public boolean resolveVisible(final boolean value) {
        return value;
    }
    
    public float getScale() {
        return 0.0f;
    }
    
    public int getCellSize() {
        return 1;
    }
    
    public float getGap() {
        return 0.0f;
    }
    
    public float getWeight() {
        return this.barHeight;
    }
    
    public float getRatio() {
        return 1.0f - this.barHeight;
    }
    
    public boolean hasBarHeight() {
        return false;
    }
    
    public void setAutoSize(final boolean autoSize) {
        this.autoSize = autoSize;
    }
    
    public void setQuietZone(final float quietZone) {
        this.quietZone = quietZone;
    }
    
    public void setTextBaseline(final int textBaseline) {
        this.textBaseline = textBaseline;
    }
    
    public float getBarHeight() {
        return this.barHeight;
    }
    
    public void setBarHeight(final float barHeight) {
        this.barHeight = barHeight;
    }
    
    public void setBarScale(final float barScale) {
        this.barScale = barScale;
    }
    
    public void setSharpBars(final boolean sharpBars) {
        this.sharpBars = sharpBars;
    }
    
    public void setDensity(final float density) {
        this.density = density;
    }
}
