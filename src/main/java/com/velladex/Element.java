/*
 * Declares a renderable element that can be written to a stream, turned into an image, saved to a
 * path or painted into a Graphics2D region. It also declares read/write text, layout, font and
 * scaling properties, and numeric constants that implementers inherit unqualified. All four output
 * methods declare the broad Exception, so callers must catch or rethrow it.
 */
package com.velladex;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.OutputStream;

/**
 * Interface fields are public, static and final whether or not those modifiers are written.
 */
public interface Element {
    /**
     * The CODE_ series has gaps: 6, 17 and 27 to 29 have no constant, and it resumes at 101 to
     * 103, the values LayoutBox.fitVertical compares with settings.getType() as literals.
     */
    public static final int CODE_0 = 0;
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_5 = 5;
    public static final int CODE_7 = 7;
    public static final int CODE_8 = 8;
    public static final int CODE_9 = 9;
    public static final int CODE_10 = 10;
    public static final int CODE_11 = 11;
    public static final int CODE_12 = 12;
    public static final int CODE_13 = 13;
    public static final int CODE_14 = 14;
    public static final int CODE_15 = 15;
    public static final int CODE_16 = 16;
    public static final int CODE_18 = 18;
    public static final int CODE_19 = 19;
    public static final int CODE_20 = 20;
    public static final int CODE_21 = 21;
    public static final int CODE_22 = 22;
    public static final int CODE_23 = 23;
    public static final int CODE_24 = 24;
    public static final int CODE_25 = 25;
    public static final int CODE_26 = 26;
    public static final int CODE_30 = 30;
    public static final int CODE_31 = 31;
    public static final int CODE_32 = 32;
    public static final int CODE_33 = 33;
    public static final int CODE_34 = 34;
    public static final int CODE_35 = 35;
    public static final int CODE_36 = 36;
    public static final int CODE_37 = 37;
    public static final int CODE_38 = 38;
    public static final int CODE_39 = 39;
    public static final int CODE_40 = 40;
    public static final int CODE_41 = 41;
    public static final int CODE_42 = 42;
    public static final int CODE_43 = 43;
    public static final int CODE_44 = 44;
    public static final int CODE_45 = 45;
    public static final int CODE_46 = 46;
    public static final int CODE_47 = 47;
    public static final int CODE_48 = 48;
    public static final int CODE_101 = 101;
    public static final int CODE_102 = 102;
    public static final int CODE_103 = 103;
    public static final int MODE_0 = 0;
    public static final int MODE_1 = 1;
    public static final int MODE_2 = 2;
    public static final int STYLE_0 = 0;
    public static final int STYLE_1 = 1;
    public static final int STYLE_2 = 2;
    public static final int STYLE_3 = 3;
    /**
     * POSITION_UNSET, LEVEL_UNSET and VALUE_UNSET share -1 as a sentinel, below every member of
     * groups that start at 0.
     */
    public static final int POSITION_UNSET = -1;
    public static final int POSITION_0 = 0;
    public static final int POSITION_1 = 1;
    public static final int POSITION_2 = 2;
    public static final int LEVEL_UNSET = -1;
    public static final int LEVEL_0 = 0;
    public static final int LEVEL_1 = 1;
    public static final int LEVEL_2 = 2;
    public static final int INDEX_0 = 0;
    public static final int INDEX_1 = 1;
    public static final int INDEX_2 = 2;
    public static final int INDEX_3 = 3;
    /**
     * STATUS_256 and STATUS_4096 equal the literals LayoutBox.layoutLines returns for an empty bar
     * result and layoutText and layoutLines return without Settings; STATUS_65537 is STATUS_65536
     * plus one.
     */
    public static final int STATUS_16 = 16;
    public static final int STATUS_32 = 32;
    public static final int STATUS_256 = 256;
    public static final int STATUS_4096 = 4096;
    public static final int STATUS_65536 = 65536;
    public static final int STATUS_65537 = 65537;
    /**
     * 1073741823 is 2^30 - 1, so doubling it gives 2147483646 and still fits in an int.
     */
    public static final int LIMIT_1073741823 = 1073741823;
    public static final int VALUE_UNSET = -1;
    public static final int LIMIT_999999 = 999999;
    /**
     * KIND_COUNT equals the number of KIND_ values that follow, 0 to 2, so it can size an array
     * indexed by them.
     */
    public static final int KIND_COUNT = 3;
    public static final int KIND_0 = 0;
    public static final int KIND_1 = 1;
    public static final int KIND_2 = 2;

    /**
     * The stream and path forms report a boolean, while toImage returns the image itself.
     */
    boolean writeTo(OutputStream out) throws Exception;

    BufferedImage toImage() throws Exception;

    boolean saveTo(String path) throws Exception;

    /**
     * Draws into a caller-supplied Graphics2D within the given bounds instead of producing an
     * image of its own.
     */
    void paintTo(Graphics2D g, Rectangle2D bounds) throws Exception;

    String getText();

    void setText(String text);

    String getTitle();

    void setTitle(String title);

    int getColumns();

    void setColumns(int value);

    boolean isEnabled();

    void setEnabled(boolean value);

    boolean isVisible();

    void setVisible(boolean value);

    int getRows();

    void setRows(int value);

    int getSpacing();

    void setSpacing(int value);

    int getPadding();

    void setPadding(int value);

    int getMargin();

    void setMargin(int value);

    boolean isBold();

    void setBold(boolean value);

    boolean isItalic();

    void setItalic(boolean value);

    int getFontSize();

    void setFontSize(int value);

    int getAlign();

    void setAlign(int value);

    int getBorderWidth();

    void setBorderWidth(int value);

    int getOffset();

    void setOffset(int value);

    boolean isUnderline();

    void setUnderline(boolean value);

    int getMaxWidth();

    void setMaxWidth(int value);

    int getMaxHeight();

    void setMaxHeight(int value);

    int getIndent();

    void setIndent(int value);

    int getQuality();

    void setQuality(int value);

    int getZoom();

    void setZoom(int value);

    int getRotation();

    void setRotation(int value);

    int getFirstLine();

    void setFirstLine(int value);

    int getLastLine();

    void setLastLine(int value);

    int getCount();

    void setCount(int value);

    float getRatio();

    void setRatio(float value);

    float getWeight();

    void setWeight(float value);

    float getGap();

    void setGap(float value);

    float getOpacity();

    void setOpacity(float value);

    float getTop();

    void setTop(float value);

    float getBottom();

    void setBottom(float value);

    float getLeft();

    void setLeft(float value);

    float getRight();

    void setRight(float value);

    float getSpread();

    void setSpread(float value);

    int getDepth();

    void setDepth(int value);

    int getDensity();

    void setDensity(int value);

    int getCoordX();

    void setCoordX(int value);

    boolean isStriked();

    void setStriked(boolean value);

    /**
     * The font is exposed whole here and also through the bold, italic and font-size properties
     * above.
     */
    Font getFont();

    void setFont(Font font);

    /**
     * The accessors from here to the end have no setters, so through this interface line spacing,
     * tracking, segments and layer are read-only.
     */
    float getLineSpacing();

    float getTracking();

    int getSegments();

    int getLayer();
}
