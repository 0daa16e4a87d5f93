/*
 * Builds a nested box model from code values and paints it, optionally turned by quarter turns. A
 * Settings object supplies runs, items and sizes: layoutText, layoutLines and layoutItems turn
 * them into PaintedBox cells and line items. computeSize nests content inside border inside
 * padding and takes the outer size, and fit rescales unit and gridSize toward a target before
 * paintRotated or paintAt draws the layers. Settings must be set first, since most steps
 * dereference it. Each method reads the static LayoutItem.singlePass on entry; when it is set,
 * many loops stop after one element and early exits fall through.
 */
package com.velladex.layout;

import com.velladex.render.core.config.Settings;
import com.velladex.markup.MarkupParser;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;

/**
 * The inherited x and y are the paint offset set by paintRotated; width and height are the outer
 * size computed by computeSize.
 */
public class LayoutBox extends Box {
    private Content content = new Content();
    /**
     * Padding is the outermost rectangle with border inside it; setPosition and computeSize keep
     * content within border within padding.
     */
    private Border border = new Border();
    private Padding padding = new Padding();
    private Lines lines = new Lines();
    /**
     * Null until setSettings; layoutText and layoutLines return 4096 while it is null, and the
     * other layout and fitting steps dereference it unchecked.
     */
    private Settings settings = null;
    private boolean withCheck = false;
    private int verticalAlign = 0;
    private int horizontalAlign = 0;
    private boolean visible = true;
    public Font font = new Font(DEFAULT_FONT_NAME, Font.PLAIN, 9);
    /**
     * Horizontal scale handed to content; fitting resets it to 1, measures, then sets it to a
     * whole-number factor of the measured width.
     */
    public int unit = 1;
    /**
     * Used as the content size when the settings scale is not positive, and to derive content
     * spacing; fitting rewrites it.
     */
    public int gridSize = 80;
    /**
     * The four margins are read only by paintRotated, which adds them around the box.
     */
    public int marginLeft = 0;
    public int marginRight = 0;
    public int marginTop = 0;
    public int marginBottom = 0;
    public int extraSpace = 0;
    public int fontSize = 32;
    public int maxWidth = 80;
    public int cellPadding = 3;
    public int lineSpacing = 3;
    public int baseline;
    public Color foreground;
    public Color background;
    // Set by the generator, which draws its own label; the layout paints only its own mark.
    public Font numberFont;
    public Color borderColor;
    public Color textColor;
    private boolean showLabel;
    private String label;
    private Font labelFont;
    private Color labelColor;
    private int sampleRate;
    private int labelPosition;
    private static final boolean ENABLED_FLAG = true;
    /**
     * Static fields initialise in textual order, so DEFAULT_FONT_NAME must stay above MARK_FONT,
     * which reads it; the instance font field can use it because statics are ready before any
     * constructor runs.
     */
    private static final String DEFAULT_FONT_NAME = decodeToString(decodeChars(""));
    private static final String MARK_TEXT = decodeToString(decodeChars(""));
    private static final Font MARK_FONT = new Font(DEFAULT_FONT_NAME, Font.PLAIN, 12);
    private static final String MARK_COLOR_CODE = decodeToString(decodeChars(""));
    /**
     * Color.decode throws NumberFormatException on an empty string, so an empty code maps to black
     * instead.
     */
    private static final Color MARK_COLOR = MARK_COLOR_CODE.isEmpty() ? Color.BLACK : Color.decode(MARK_COLOR_CODE);

    public LayoutBox() {
        boolean flagValue = LayoutItem.singlePass;
        this.foreground = Color.BLACK;
        this.background = Color.WHITE;
        // Settings.flag is static, so each construction with singlePass set toggles a value shared
        // across instances that computeSize also reads.
        if (flagValue) {
            Settings.flag = !Settings.flag;
        }
    }

    public void applyOptions(boolean withCheck, int verticalAlign, int horizontalAlign, boolean visible) {
        // Each option passes through a Settings resolver before it is stored, so settings must be
        // non-null here.
        this.withCheck = this.settings.resolveWithCheck(withCheck);
        this.horizontalAlign = this.settings.resolveHorizontal(horizontalAlign);
        this.verticalAlign = this.settings.resolveVertical(verticalAlign);
        this.visible = this.settings.resolveVisible(visible);
    }

    public void resetInsets(boolean withCheck, int verticalAlign, int horizontalAlign, boolean visible) {
        boolean flagValue = LayoutItem.singlePass;
        // Insets come from the alignment fields stored by applyOptions and from the current unit,
        // so applyOptions should run first.
        int horizontalGap = this.unit * 10;
        int verticalGap = this.unit * 10;
        // Horizontal alignment picks the border: 1 puts 10 * unit on all four sides, so unit 2
        // gives 20; 2 keeps only left and right; any other value zeroes it. With singlePass set,
        // each case falls through to the zeroing default.
        switch (this.horizontalAlign) {
            case 1:
                this.border.left = horizontalGap;
                this.border.right = horizontalGap;
                this.border.top = verticalGap;
                this.border.bottom = verticalGap;
                if (!flagValue) {
                    break;
                }
                // falls through
            case 2:
                this.border.left = horizontalGap;
                this.border.right = horizontalGap;
                this.border.top = 0;
                this.border.bottom = 0;
                if (!flagValue) {
                    break;
                }
                // falls through
            default:
                this.border.left = 0;
                this.border.right = 0;
                this.border.top = 0;
                this.border.bottom = 0;
                break;
        }
        // Vertical alignment picks the padding the same way: 1 uses cellPadding at the sides and
        // lineSpacing above and below, 2 only lineSpacing above and below, any other value none.
        switch (this.verticalAlign) {
            case 1:
                this.padding.left = this.cellPadding;
                this.padding.right = this.cellPadding;
                this.padding.top = this.lineSpacing;
                this.padding.bottom = this.lineSpacing;
                if (!flagValue) {
                    return;
                }
                // falls through
            case 2:
                this.padding.left = 0;
                this.padding.right = 0;
                this.padding.top = this.lineSpacing;
                this.padding.bottom = this.lineSpacing;
                if (!flagValue) {
                    return;
                }
                // falls through
            default:
                this.padding.left = 0;
                this.padding.right = 0;
                this.padding.top = 0;
                this.padding.bottom = 0;
                return;
        }
    }

    public int layoutText(MarkupParser markup) {
        boolean flagValue = LayoutItem.singlePass;
        if (this.settings == null) {
            return 4096;
        }
        // Tokens are cut to the data length Settings allows and then optionally given a check
        // digit, so the bars and the grid both see the same codes.
        int[] codes = this.settings.trimToDataLength(markup.getTokens());
        if (this.withCheck) {
            codes = this.settings.appendCheckDigit(codes);
        }
        TextRun[] bars = this.settings.buildBars(codes);
        if (bars != null && bars.length > 0) {
            // One PaintedBox per bar, each holding its run; this replaces earlier columns, and a
            // null or empty bar result keeps the previous ones.
            this.content.columns = new PaintedBox[bars.length];
            for (int i = 0; i < bars.length; i++) {
                this.content.columns[i] = new PaintedBox();
                this.content.columns[i].run = bars[i];
                if (flagValue) {
                    break;
                }
            }
        }
        TextRun[][] grid = this.settings.toRunGrid(codes);
        if (grid != null && grid.length > 0) {
            // The grid is sized from the first row, so a row longer than grid[0] would overflow
            // the cell array and a shorter row leaves null cells at its end.
            this.content.cells = new PaintedBox[grid.length][grid[0].length];
            int row = 0;
            while (row < grid.length) {
                int j = 0;
                while (j < grid[row].length) {
                    this.content.cells[row][j] = new PaintedBox();
                    this.content.cells[row][j].run = grid[row][j];
                    j++;
                    if (flagValue) {
                        break;
                    }
                }
                row++;
                if (flagValue) {
                    break;
                }
            }
        }
        return 0;
    }

    public int layoutLines(int[] supplementCodes) {
        boolean flagValue = LayoutItem.singlePass;
        if (this.settings == null) {
            return 4096;
        }
        TextRun[] bars = this.settings.encodeBarsFromCodes(supplementCodes, 1);
        // A null or empty result is reported as 256 and leaves content.rows unchanged.
        if (bars == null || bars.length <= 0) {
            return 256;
        }
        this.content.rows = new PaintedBox[bars.length];
        int i = 0;
        while (i < bars.length) {
            this.content.rows[i] = new PaintedBox();
            this.content.rows[i].run = bars[i];
            i++;
            if (flagValue) {
                return 0;
            }
        }
        return 0;
    }

    public void layoutItems(int[] mainCodes, int[] supplementCodes) {
        boolean flagValue = LayoutItem.singlePass;
        // A hidden box keeps whatever items it already had.
        if (!this.visible) {
            return;
        }
        LayoutItem[] mainItems = this.settings.buildSegments(mainCodes, this.withCheck);
        LayoutItem[] supplementItems = this.settings.toItemsAt(supplementCodes, this.withCheck, 1);
        if (mainItems == null || mainItems.length <= 0) {
            return;
        }
        // Main items come first and supplement items follow in one array: 3 main and 2 supplement
        // items give 5 slots, with slots 3 and 4 holding supplement items 0 and 1. Main items
        // share the content.columns array and supplement items share content.rows by reference, as
        // they stand at call time, so layoutText and layoutLines should run before this.
        if (supplementItems != null && supplementItems.length > 0) {
            this.lines.items = new LayoutItem[mainItems.length + supplementItems.length];
            int i = 0;
            while (i < mainItems.length) {
                this.lines.items[i] = mainItems[i];
                this.lines.items[i].boxes = this.content.columns;
                i++;
                if (flagValue) {
                    break;
                }
            }
            int j = mainItems.length;
            while (j < this.lines.items.length) {
                this.lines.items[j] = supplementItems[j - mainItems.length];
                this.lines.items[j].boxes = this.content.rows;
                j++;
                if (flagValue) {
                    break;
                }
            }
            // Without singlePass the combined array is kept; with it, the code below replaces it
            // with the main items only.
            if (!flagValue) {
                return;
            }
        }
        this.lines.items = new LayoutItem[mainItems.length];
        int i = 0;
        while (i < this.lines.items.length) {
            this.lines.items[i] = mainItems[i];
            this.lines.items[i].boxes = this.content.columns;
            i++;
            if (flagValue) {
                return;
            }
        }
    }

    public void updateFromSettings() {
        this.content.setUnit(this.unit);
        // The content size is unit * scale truncated when the scale is positive, so unit 3 and
        // scale 1.5 give 4; otherwise it is gridSize.
        float scale = this.settings.getScale();
        if (scale > 0.0f) {
            this.content.setSize((int) (this.unit * scale));
            if (LayoutItem.singlePass) {
                this.content.setSize(this.gridSize);
            }
        } else {
            this.content.setSize(this.gridSize);
        }
        this.content.setCellSize(this.settings.getCellSize());
        this.content.setRatio(this.settings.getGap());
        this.content.setWeight(this.settings.getWeight());
        // Ratio times gridSize, truncated: ratio 0.25 with gridSize 80 gives 20.
        this.content.setSpacing((int) (this.settings.getRatio() * this.gridSize));
        this.content.setMargin(this.baseline);
        this.lines.font = this.font;
    }

    public void resetColors() {
        // paintContent fills the padding and then the border over it, so the black padding shows
        // only as a frame around the white border.
        this.fillColor = Color.WHITE;
        this.padding.fillColor = Color.BLACK;
        this.border.fillColor = Color.WHITE;
        this.content.setForeground(this.foreground);
        this.content.setBackground(this.background);
        this.lines.fillColor = Color.BLACK;
    }

    public void fit(int targetWidth, int targetHeight, boolean keepWidth, boolean keepHeight) {
        // The targets apply only after an earlier computeSize has given this box a positive width
        // or height; otherwise they become 0 and that dimension is left as measured.
        int totalWidth = this.width > 0 ? targetWidth : 0;
        int totalHeight = this.height > 0 ? targetHeight : 0;
        // Boxes without a cell grid are fitted through border insets and gridSize; boxes with a
        // grid are fitted by whole-number counts.
        if (this.content.cells == null || this.content.cells.length == 0) {
            fitHorizontal(totalWidth, totalHeight, keepWidth, keepHeight);
            if (!LayoutItem.singlePass) {
                return;
            }
        }
        fitVertical(totalWidth, totalHeight, keepWidth, keepHeight);
    }

    private void fitHorizontal(int totalWidth, int totalHeight, boolean keepWidth, boolean keepHeight) {
        boolean flagValue = LayoutItem.singlePass;
        // The sizes are first reset to unit 1 and gridSize 10 and remeasured, so the scaling below
        // starts from that baseline.
        if (!keepWidth && totalWidth > 0) {
            this.unit = 1;
        }
        if (!keepHeight && totalHeight > 0) {
            this.gridSize = 10;
        }
        updateFromSettings();
        computeSize();
        widthFit:
        {
            if (!keepWidth && totalWidth > 0) {
                // The width scales by the whole factor and the remainder goes into the side
                // borders, odd pixel on the right: a target of 250 over a measured 80 gives factor
                // 3 and rest 10, so 5 go left and 5 right, while a rest of 11 would give 5 and 6.
                // A measured width of 0 makes this division throw.
                int factor = totalWidth / this.width;
                int rest = totalWidth - (factor * this.width);
                this.border.scale(factor, 1);
                this.padding.scale(factor, factor);
                this.border.left += rest / 2;
                this.border.right += (rest / 2) + (rest % 2);
                this.unit = factor;
                updateFromSettings();
                computeSize();
                if (!flagValue) {
                    break widthFit;
                }
            }
            // Without singlePass this is reached only when the width is kept or has no target; a
            // wider target is then met by centring the box with extra side border.
            if (totalWidth > this.width) {
                int extra = totalWidth - this.width;
                this.border.left += extra / 2;
                this.border.right += (extra / 2) + (extra % 2);
                updateFromSettings();
                computeSize();
            }
        }
        if (!keepHeight && totalHeight > 0) {
            // gridSize absorbs the whole height difference, which may be negative, before the box
            // is remeasured.
            int delta = totalHeight - this.height;
            if (delta != 0) {
                this.gridSize += delta;
                updateFromSettings();
                computeSize();
            }
            if (!flagValue) {
                return;
            }
        }
        // Without singlePass this is reached only when the height is kept; a taller target is
        // centred with border above and below, then dy adds whatever the remeasured padding still
        // leaves short of the target.
        if (totalHeight > this.height) {
            int delta = totalHeight - this.height;
            this.border.top += delta / 2;
            this.border.bottom += (delta / 2) + (delta % 2);
            updateFromSettings();
            computeSize();
            int dy = totalHeight - this.padding.y - this.padding.height;
            this.border.bottom += dy;
            updateFromSettings();
            computeSize();
        }
    }

    private void fitVertical(int totalWidth, int totalHeight, boolean keepWidth, boolean keepHeight) {
        boolean flagValue = LayoutItem.singlePass;
        // The baseline here is unit 1 and gridSize 1, so the counts below are whole multiples of
        // the smallest measured size.
        if (!keepWidth && totalWidth > 0) {
            this.unit = 1;
        }
        if (!keepHeight && totalHeight > 0) {
            this.gridSize = 1;
        }
        updateFromSettings();
        computeSize();
        int colCount = 1;
        if (!keepWidth && totalWidth > 0) {
            // The counts use integer division: a target of 100 over a measured 30 gives 3 columns
            // and 10 spare pixels, split 5 left and 5 right. A target smaller than the measured
            // size gives 0, which later sets unit or gridSize to 0.
            colCount = totalWidth / this.width;
            if (flagValue) {
                colCount = 1;
            }
        }
        int rowCount = 1;
        if (!keepHeight && totalHeight > 0) {
            rowCount = totalHeight / this.height;
            if (flagValue) {
                rowCount = 1;
            }
        }
        int widthLeft = totalWidth - (colCount * this.width);
        int widthRest = widthLeft > 0 ? widthLeft : 0;
        int heightLeft = totalHeight - (rowCount * this.height);
        int heightRest = heightLeft > 0 ? heightLeft : 0;
        this.border.scale(colCount, rowCount);
        this.padding.scale(colCount, rowCount);
        this.border.left += widthRest / 2;
        this.border.right += (widthRest / 2) + (widthRest % 2);
        verticalFit:
        {
            // Spare height is centred into the top and bottom border only for setting types 101,
            // 102 and 103; any other type adds no vertical border.
            if (this.settings.getType() == 102 || this.settings.getType() == 103) {
                this.border.top += heightRest / 2;
                this.border.bottom += (heightRest / 2) + (heightRest % 2);
                if (!flagValue) {
                    break verticalFit;
                }
            }
            if (this.settings.getType() == 101) {
                this.border.top += heightRest / 2;
                this.border.bottom += (heightRest / 2) + (heightRest % 2);
            }
        }
        if (!keepWidth && totalWidth > 0) {
            this.unit = colCount;
        }
        if (!keepHeight && totalHeight > 0) {
            this.gridSize = rowCount;
        }
        // width and height are not remeasured here, so they keep the baseline measurement until
        // the caller runs computeSize.
        updateFromSettings();
    }

    public void computeSize() {
        boolean flagValue = LayoutItem.singlePass;
        setPosition(0, 0);
        this.content.layout();
        this.lines.layout();
        // Each layer wraps the one inside it with its insets: content 100 by 40 in a 10-pixel
        // border gives 120 by 60, and padding of 3 on every side gives 126 by 66, which becomes
        // the box size.
        this.border.width = this.border.left + this.content.width + this.border.right;
        this.border.height = this.border.top + this.content.height + this.border.bottom;
        this.padding.width = this.padding.left + this.border.width + this.padding.right;
        this.padding.height = this.padding.top + this.border.height + this.padding.bottom;
        this.lines.updateBounds();
        this.width = this.padding.width;
        this.height = this.padding.height;
        // A first line item above the top edge (negative y) shifts the whole nest down by that
        // amount and adds it to the height.
        if (this.lines.topItem != null && this.lines.topItem.y < 0) {
            int dy = -this.lines.topItem.y;
            setPosition(0, dy);
            this.content.layout();
            this.lines.updateBounds();
            this.height = this.padding.height + dy;
        }
        int textBottom = 0;
        if (this.lines != null && this.visible) {
            if (this.lines.items != null) {
                // The height grows to reach the bottom of the first line item; a non-null items
                // array must hold at least one element.
                textBottom = this.lines.items[0].y + this.lines.items[0].height;
            }
            if (this.height < textBottom) {
                this.height = textBottom;
            }
            if (Settings.flag) {
                LayoutItem.singlePass = !flagValue;
                return;
            }
            return;
        }
    }

    private void setPosition(int x, int y) {
        // Offsets are relative to the box, and paintContent adds this.x and this.y; the border
        // starts past the padding's left and top insets, and the content past the border's.
        this.padding.x = x;
        this.padding.y = y;
        this.border.x = this.padding.x + this.padding.left;
        this.border.y = this.padding.y + this.padding.top;
        this.content.x = this.border.x + this.border.left;
        this.content.y = this.border.y + this.border.top;
    }

    public void paintRotated(Graphics g, int rotation) {
        boolean flagValue = LayoutItem.singlePass;
        int outWidth = this.width;
        int outHeight = this.height;
        placement:
        {
            // Margins are added before turning: for rotations 0 and 2 left and right widen the
            // image, for 1 and 3 top and bottom do, since the image is turned a quarter
            // afterwards.
            if (rotation == 0 || rotation == 2) {
                outWidth += this.marginLeft + this.marginRight;
                outHeight += this.marginTop + this.marginBottom;
                if (rotation == 0) {
                    this.x = this.marginLeft;
                    this.y = this.marginTop;
                    if (!flagValue) {
                        break placement;
                    }
                }
                // For rotation 2 the right and bottom margins go at the left and top, which a 180
                // degree turn carries to the right and bottom.
                this.x = this.marginRight;
                this.y = this.marginBottom;
                if (!flagValue) {
                    break placement;
                }
            }
            outWidth += this.marginTop + this.marginBottom;
            outHeight += this.marginLeft + this.marginRight;
            // rotateImage at 90 degrees maps the left edge to the bottom and the top edge to the
            // left, so marginBottom goes left and marginLeft on top; at 270 the left edge goes to
            // the top and the top edge to the right, hence marginTop and marginRight.
            if (rotation == 1) {
                this.x = this.marginBottom;
                this.y = this.marginLeft;
                if (flagValue) {
                    this.x = this.marginTop;
                    this.y = this.marginRight;
                }
            } else {
                this.x = this.marginTop;
                this.y = this.marginRight;
            }
        }
        Graphics target = g;
        BufferedImage image = null;
        // Rotation 0 paints straight onto g; any other value first paints into an off-screen RGB
        // image of the margin-inclusive size.
        if (rotation != 0) {
            image = new BufferedImage(outWidth, outHeight, BufferedImage.TYPE_INT_RGB);
            target = image.createGraphics();
            target.setColor(this.fillColor);
            target.fillRect(0, 0, outWidth, outHeight);
        }
        g.setColor(this.fillColor);
        target.fillRect(0, 0, outWidth, outHeight);
        paintContent(target);
        if (rotation != 0) {
            target.dispose();
            // Only 1, 2 and 3 map to an angle; any other non-zero rotation keeps angle 0, for
            // which rotateImage returns null, so the unrotated image is drawn.
            int angle = 0;
            if (rotation == 1) {
                angle = 90;
            }
            if (rotation == 2) {
                angle = 180;
            }
            if (rotation == 3) {
                angle = 270;
            }
            Image rotated = rotateImage(image, angle, outWidth, outHeight);
            // A failed pixel grab also gives null, and the image is then drawn unrotated at the
            // origin.
            if (rotated == null) {
                g.drawImage(image, 0, 0, null);
                if (!flagValue) {
                    return;
                }
            }
            g.drawImage(rotated, 0, 0, null);
        }
    }

    public void paintAt(Graphics g, int rotation, Rectangle2D r) {
        boolean flagValue = LayoutItem.singlePass;
        int outWidth = this.width;
        int outHeight = this.height;
        // Margins are ignored and the box is always rendered off-screen at its own size;
        // paintContent still offsets by this.x and this.y, which are not reset here, so values
        // left by paintRotated shift the drawing within the image.
        BufferedImage image = new BufferedImage(outWidth, outHeight, BufferedImage.TYPE_INT_RGB);
        Graphics target = image.createGraphics();
        target.setColor(this.fillColor);
        target.fillRect(0, 0, outWidth, outHeight);
        paintContent(target);
        target.dispose();
        int angle = 0;
        if (rotation == 1) {
            angle = 90;
        }
        if (rotation == 2) {
            angle = 180;
        }
        if (rotation == 3) {
            angle = 270;
        }
        Image rotated = null;
        if (rotation != 0) {
            rotated = rotateImage(image, angle, outWidth, outHeight);
        }
        if (rotated == null) {
            // Only r's position is used, truncated to int; its size neither clips nor scales. With
            // rotation 0, rotated stays null and the image is drawn as it is.
            g.drawImage(image, (int) r.getX(), (int) r.getY(), null);
            if (!flagValue) {
                return;
            }
        }
        g.drawImage(rotated, (int) r.getX(), (int) r.getY(), null);
    }

    protected Image rotateImage(Image img, int angle, int outWidth, int outHeight) {
        boolean flagValue = LayoutItem.singlePass;
        int srcWidth = img.getWidth(null);
        int srcHeight = img.getHeight(null);
        // Output sizes larger than the source are clamped to it, so the loops never read past the
        // source pixels.
        if (outWidth > srcWidth) {
            outWidth = srcWidth;
        }
        if (outHeight > srcHeight) {
            outHeight = srcHeight;
        }
        int[] srcPixels = new int[srcWidth * srcHeight];
        int[] outPixels = new int[outWidth * outHeight];
        PixelGrabber grabber = new PixelGrabber(img, 0, 0, srcWidth, srcHeight, srcPixels, 0, srcWidth);
        try {
            // grabPixels blocks until the pixels arrive; an abort, or an interrupt caught below,
            // makes this return null.
            grabber.grabPixels();
            if ((grabber.getStatus() & ImageObserver.ABORT) != 0) {
                return null;
            }
            if (angle == 90) {
                int x = 0;
                while (x < outWidth) {
                    int y = 0;
                    while (y < outHeight) {
                        // At 90 degrees, source (x, y) lands at row W-1-x, column y of an image H
                        // wide and W tall: with W 4 and H 2, pixel (0, 0) goes to index 6, the
                        // start of the last row.
                        outPixels[(outHeight * ((outWidth - 1) - x)) + y] = srcPixels[(y * srcWidth) + x];
                        y++;
                        if (flagValue) {
                            break;
                        }
                    }
                    x++;
                    if (flagValue) {
                        return Toolkit.getDefaultToolkit().createImage(new MemoryImageSource(outHeight, outWidth, outPixels, 0, outHeight));
                    }
                }
                return Toolkit.getDefaultToolkit().createImage(new MemoryImageSource(outHeight, outWidth, outPixels, 0, outHeight));
            } else if (angle == 180) {
                int x = 0;
                while (x < outWidth) {
                    int y = 0;
                    while (y < outHeight) {
                        // At 180 degrees both coordinates are mirrored and the size is kept, so
                        // (0, 0) goes to the last index.
                        outPixels[(((outHeight - 1) - y) * outWidth) + ((outWidth - 1) - x)] = srcPixels[(y * srcWidth) + x];
                        y++;
                        if (flagValue) {
                            break;
                        }
                    }
                    x++;
                    if (flagValue) {
                        return Toolkit.getDefaultToolkit().createImage(new MemoryImageSource(outWidth, outHeight, outPixels, 0, outWidth));
                    }
                }
                return Toolkit.getDefaultToolkit().createImage(new MemoryImageSource(outWidth, outHeight, outPixels, 0, outWidth));
            } else if (angle != 270) {
                return null;
            } else {
                int x = 0;
                while (x < outWidth) {
                    int y = 0;
                    while (y < outHeight) {
                        // At 270 degrees, source (x, y) lands at row x, column H-1-y: with H 2,
                        // pixel (0, 0) goes to index 1, the top-right corner.
                        outPixels[(outHeight * x) + ((outHeight - 1) - y)] = srcPixels[(y * srcWidth) + x];
                        y++;
                        if (flagValue) {
                            break;
                        }
                    }
                    x++;
                    if (flagValue) {
                        return Toolkit.getDefaultToolkit().createImage(new MemoryImageSource(outHeight, outWidth, outPixels, 0, outHeight));
                    }
                }
                return Toolkit.getDefaultToolkit().createImage(new MemoryImageSource(outHeight, outWidth, outPixels, 0, outHeight));
            }
        } catch (InterruptedException e) {
            return null;
        }
    }

    private void paintContent(Graphics g) {
        g.setColor(this.fillColor);
        // Layers are filled outside-in, each over the last, so each shows only its inset ring;
        // padding or border rectangles of zero size are skipped.
        g.fillRect(this.x, this.y, this.width, this.height);
        if (this.padding.width > 0 && this.padding.height > 0) {
            g.setColor(this.padding.fillColor);
            g.fillRect(this.x + this.padding.x, this.y + this.padding.y, this.padding.width, this.padding.height);
        }
        if (this.border.width > 0 && this.border.height > 0) {
            g.setColor(this.border.fillColor);
            g.fillRect(this.x + this.border.x, this.y + this.border.y, this.border.width, this.border.height);
        }
        this.content.paint(g, this.x, this.y);
        if (this.visible) {
            g.setFont(this.font);
            this.lines.paint(g, this.x, this.y);
        }
        if (isMarkVisible()) {
            g.setColor(MARK_COLOR);
            g.setFont(MARK_FONT);
            // drawString takes y as the text baseline, so the 12-pixel drop puts the 12-point
            // mark's baseline inside the content's top-left corner.
            g.drawString(MARK_TEXT, this.x + this.content.x, this.y + this.content.y + 12);
        }
    }

    // The mark is drawn on roughly one paint in three.
    private boolean isMarkVisible() {
        return (((int) (Math.random() * 1000.0d)) % 3) == 0;
    }

    public Settings getSettings() {
        return this.settings;
    }

    public void setSettings(Settings settings) {
        this.settings = settings;
    }

    public void setShowLabel(boolean showLabel) {
        this.showLabel = showLabel;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLabelFont(Font labelFont) {
        this.labelFont = labelFont;
    }

    public void setLabelColor(Color labelColor) {
        this.labelColor = labelColor;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setLabelPosition(int labelPosition) {
        this.labelPosition = labelPosition;
    }

    // First decoding step: a single-character string gets its character xored with 0x1f.
    private static char[] decodeChars(String encoded) {
        // The do-while exits on its first pass: length 0 or at least 2 returns the array
        // unchanged, so only length 1 reaches the xor, which edits the array in place.
        char[] chars = encoded.toCharArray();
        int length;
        do {
            length = chars.length;
            if (length >= 2 || length == 0) {
                return chars;
            }
        } while (length == 0);
        chars[0] = (char) (chars[0] ^ 0x1f);
        return chars;
    }

    // Second decoding step: xors every character with a five-value rotating key.
    private static String decodeToString(char[] chars) {
        // Characters are rewritten in the given array, and the result is interned so that equal
        // decoded strings share one instance.
        int len = chars.length;
        int index = 0;
        while (index < len) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 124;
                    break;
                case 1:
                    key = 44;
                    break;
                case 2:
                    key = 43;
                    break;
                case 3:
                    key = 109;
                    break;
                default:
                    key = 31;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars).intern();
    }
}
