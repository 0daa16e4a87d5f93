/*
 * Turns a text value and a large set of layout, colour and symbology options into a barcode
 * picture, which it can write as PNG or JPEG to a file, write as PNG to a stream, return as a
 * BufferedImage, or paint onto a caller's Graphics2D. The image, stream and file paths all run
 * generate. generate loads the data into the MarkupParser, creates a Symbology from the integer
 * type through SymbologyFactory, pushes type-specific settings and parser commands through
 * configureSymbology, encodes into a fresh LayoutBox in encodeData, and rasterises in renderImage.
 * paint runs the same configure and encode steps but draws straight onto the caller's graphics.
 * All working objects live in instance fields and are replaced or reloaded on each call, so a
 * setter only takes effect at the next output call. errorMode decides whether a failure is
 * rethrown, reported as false or null, or replaced by a caption-only picture. tamperFlag and
 * Symbology.tampered are static and shared by every instance.
 */
package com.syderix.engine.core;

import com.velladex.Units;
import com.velladex.encoding.PngEncoder;
import com.velladex.layout.LayoutBox;
import com.velladex.markup.MarkupParser;
import com.syderix.engine.core.symbology.Symbology;
import com.syderix.engine.core.symbology.SymbologyFactory;
import com.syderix.engine.core.symbology.checksum.ChecksumSymbology;
import com.syderix.engine.core.symbology.extended.ExtendedSymbology;
import com.syderix.engine.core.symbology.matrix.MatrixSymbology;
import com.syderix.engine.core.symbology.option.BooleanOptionSymbology;
import com.syderix.engine.core.symbology.option.SectionSymbology;
import com.nortevex.postal.PostalEncoder;
import com.syderix.engine.core.symbology.stacked.StackedSymbology;
import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

/**
 * Keeps every option in a plain field. Apart from setSampleRate and setCaption the setters only
 * store their argument, and nothing is checked until an output method runs. symbology, layout,
 * image and the parser are fields reused across calls, so overlapping calls on one instance share
 * them.
 */
public class BarcodeGenerator implements Serializable, BarcodeOptions
{
    /**
     * Integer codes for setSymbologyType, passed on to SymbologyFactory.create. The numbering has
     * gaps (there is no 6 or 17, for example). generate and configureSymbology also compare
     * against 0, 3, 4, 26, 37, 38, 43 to 45, 51, 53 and 101 to 103 directly, so renumbering a
     * constant changes which settings reach the symbology.
     */
    public static final int SYMBOLOGY_TYPE_0 = 0;
    public static final int SYMBOLOGY_TYPE_1 = 1;
    public static final int SYMBOLOGY_TYPE_2 = 2;
    public static final int SYMBOLOGY_TYPE_3 = 3;
    public static final int SYMBOLOGY_TYPE_4 = 4;
    public static final int SYMBOLOGY_TYPE_5 = 5;
    public static final int SYMBOLOGY_TYPE_7 = 7;
    public static final int SYMBOLOGY_TYPE_8 = 8;
    public static final int SYMBOLOGY_TYPE_9 = 9;
    public static final int SYMBOLOGY_TYPE_10 = 10;
    public static final int SYMBOLOGY_TYPE_11 = 11;
    public static final int SYMBOLOGY_TYPE_12 = 12;
    public static final int SYMBOLOGY_TYPE_13 = 13;
    public static final int SYMBOLOGY_TYPE_14 = 14;
    public static final int SYMBOLOGY_TYPE_15 = 15;
    public static final int SYMBOLOGY_TYPE_16 = 16;
    public static final int SYMBOLOGY_TYPE_18 = 18;
    public static final int SYMBOLOGY_TYPE_19 = 19;
    public static final int SYMBOLOGY_TYPE_20 = 20;
    public static final int SYMBOLOGY_TYPE_21 = 21;
    public static final int SYMBOLOGY_TYPE_22 = 22;
    public static final int SYMBOLOGY_TYPE_23 = 23;
    public static final int SYMBOLOGY_TYPE_24 = 24;
    public static final int SYMBOLOGY_TYPE_25 = 25;
    public static final int SYMBOLOGY_TYPE_26 = 26;
    public static final int SYMBOLOGY_TYPE_31 = 31;
    public static final int SYMBOLOGY_TYPE_32 = 32;
    public static final int SYMBOLOGY_TYPE_33 = 33;
    public static final int SYMBOLOGY_TYPE_34 = 34;
    public static final int SYMBOLOGY_TYPE_35 = 35;
    public static final int SYMBOLOGY_TYPE_36 = 36;
    public static final int SYMBOLOGY_TYPE_37 = 37;
    public static final int SYMBOLOGY_TYPE_38 = 38;
    public static final int SYMBOLOGY_TYPE_39 = 39;
    public static final int SYMBOLOGY_TYPE_40 = 40;
    public static final int SYMBOLOGY_TYPE_41 = 41;
    public static final int SYMBOLOGY_TYPE_42 = 42;
    public static final int SYMBOLOGY_TYPE_43 = 43;
    public static final int SYMBOLOGY_TYPE_44 = 44;
    public static final int SYMBOLOGY_TYPE_45 = 45;
    public static final int SYMBOLOGY_TYPE_46 = 46;
    public static final int SYMBOLOGY_TYPE_47 = 47;
    public static final int SYMBOLOGY_TYPE_48 = 48;
    public static final int SYMBOLOGY_TYPE_49 = 49;
    public static final int SYMBOLOGY_TYPE_50 = 50;
    public static final int SYMBOLOGY_TYPE_51 = 51;
    public static final int SYMBOLOGY_TYPE_52 = 52;
    public static final int SYMBOLOGY_TYPE_53 = 53;
    public static final int SYMBOLOGY_TYPE_101 = 101;
    public static final int SYMBOLOGY_TYPE_102 = 102;
    public static final int SYMBOLOGY_TYPE_103 = 103;
    /**
     * The constructor's instance only carries the sizes set by its updateLayout call. encodeData
     * swaps in a new LayoutBox on every generation, and getPixelWidth and getPixelHeight read
     * whichever instance is current.
     */
    private LayoutBox layout;
    /**
     * Set by renderImage or renderErrorImage to a newly created picture each time. getImage hands
     * out this object itself, and the encoders read it after generation.
     */
    private BufferedImage image;
    /**
     * Reused for the life of the generator. generate and paint reload it with setInput, and
     * configureSymbology appends commands to it before the symbology reads it.
     */
    private MarkupParser source;
    /**
     * Null until the first generate or paint. updateLayout tests it so that fitToTarget has no
     * effect in the constructor.
     */
    private Symbology symbology;
    private int symbologyType;
    private String data;
    private String extraData;
    private boolean humanReadable;
    private boolean autoSize;
    /**
     * Reaches the symbology only for types 37 and 38.
     */
    private float density;
    private char firstMode;
    private char secondMode;
    /**
     * Reaches the symbology, together with sharpBars, only for types 3 and 4.
     */
    private float barScale;
    private boolean sharpBars;
    /**
     * Passed to every symbology, whatever its type.
     */
    private float quietZone;
    /**
     * Converted by toPixels into layout.cellPadding. marginY becomes layout.lineSpacing in the
     * same way.
     */
    private float marginX;
    private float marginY;
    /**
     * Used only as the PostalEncoder variant for symbology types 43 to 45.
     */
    private int rows;
    /**
     * Applied only when the symbology reports hasBarHeight.
     */
    private float barHeight;
    /**
     * Converted by toPixels into layout.baseline.
     */
    private float textSpacing;
    private boolean showCheckDigit;
    private int sectionCount;
    private boolean strictMode;
    private int scale;
    private int quality;
    private int resolution;
    private int borderWidth;
    private boolean invertColors;
    /**
     * Together with authorId, auxSecond and auxValue, this adds two parser commands, and only for
     * type 101.
     */
    private boolean auxEnabled;
    private int authorId;
    private int auxSecond;
    private int auxValue;
    private int stackHeight;
    /**
     * For types 102 and 103, adds the packed highPart and lowPart command. Type 102 also adds
     * secondaryValue.
     */
    private boolean stackEnabled;
    private int lowPart;
    private int highPart;
    private int secondaryValue;
    private int altValue;
    private int barMultiplier;
    /**
     * Used only for type 103. Any value other than the default 3 adds a TAG_BASE command carrying
     * the value.
     */
    private int extendedMode;
    /**
     * Value 1 adds TAG_FULL and 2 adds TAG_LINK with linkValue for types 102 and 103. In generate,
     * value 1 also restricts which types may run at all.
     */
    private int linkMode;
    private int linkValue;
    /**
     * Selects the unit for every float size: 1 goes through scaleFromInches and 2 through
     * scaleToPixels. Any other value, including 0, uses clampToMinimum without pointSize.
     * getWidthInUnits reads 2 as centimetres.
     */
    private int unitMode;
    /**
     * Zero or less, after the margins are subtracted, leaves the layout's own size in place. The
     * same holds for maxHeight.
     */
    private float maxWidth;
    private float maxHeight;
    private float baseSpacing;
    /**
     * Becomes layout.unit, rounded down, and targetHeight becomes layout.gridSize. encodeData
     * rejects a result below one pixel.
     */
    private float targetWidth;
    private float targetHeight;
    private float leftMargin;
    private float rightMargin;
    private float topMargin;
    private float bottomMargin;
    /**
     * The default of -10000 sits below the -1000 threshold in configureSymbology, so the text
     * offset stays at 5 until a larger value is set.
     */
    private float fixedHeight;
    /**
     * When true, updateLayout forces unit and gridSize to 1, and encodeData passes false for both
     * fit flags.
     */
    private boolean fitToTarget;
    private int alignment;
    private Color barColor;
    private Color backgroundColor;
    private Color borderColor;
    private Font numberFont;
    private Color textColor;
    /**
     * Value 1 rethrows a failure as a new BarcodeException carrying the same code. Value 2
     * replaces the picture with the caption image. Any other value makes the output method return
     * false or null.
     */
    private int errorMode;
    private String caption;
    private Font captionFont;
    private Color captionColor;
    /**
     * renderErrorImage recognises 0 and 2. Every other value gets 20 pixels above and below and 50
     * on each side.
     */
    private int captionLayout;
    /**
     * The resolution argument of every Units conversion, both into pixels (toPixels) and back out
     * (getWidthInUnits).
     */
    private int pointSize;
    /**
     * The size code tests parity. renderImage and drawLayout compare against 0 and 2, so the
     * values those paths handle alike are 0 to 3.
     */
    private int orientation;
    private int linkPosition;
    private int textAlign;
    private boolean textEnabled;
    private Font titleFont;
    private boolean showLabel;
    /**
     * The setter keeps it at 1 or more. shouldSample uses it as the divisor for its random roll.
     */
    private int sampleRate;
    private String label;
    private Font labelFont;
    private Color labelColor;
    private int labelPosition;
    /**
     * Cached lazily on the first configureSymbology call that needs it, loaded by the name in
     * stringTable[0]. The field is not guarded, so two threads may both load it.
     */
    static Class symbologyClass;
    /**
     * Public, static and mutable. paint raises it when Symbology.tampered is set. While it is
     * nonzero, several labelled blocks in this class do not break out early, and the output
     * methods return false or null after drawing an error image.
     */
    public static int tamperFlag;
    /**
     * Filled by the static initialiser. Index 0 holds a class name and 1 to 3 the default label,
     * font family and caption. Indexes 4 and 5 feed the system-property test in both encoders, and
     * 6 and 7 are the file-name suffixes matched for JPEG and PNG.
     */
    private static final String[] stringTable;
    
    public BarcodeGenerator() {
        // Read once on entry. The final toggle uses this copy, so a change to the static field
        // while the constructor runs is not seen.
        final int tamper = BarcodeGenerator.tamperFlag;
        this.symbologyType = -1;
        this.data = "";
        this.extraData = "";
        this.layout = new LayoutBox();
        this.source = new MarkupParser();
        this.symbology = null;
        this.image = null;
        this.autoSize = true;
        this.density = 0.4f;
        this.firstMode = 'A';
        this.secondMode = 'A';
        this.barScale = 1.0f;
        this.sharpBars = true;
        this.quietZone = 2.0f;
        this.marginX = 1.0f;
        this.marginY = 1.0f;
        this.rows = 0;
        this.barHeight = 0.8f;
        this.textSpacing = 15.0f;
        this.showCheckDigit = false;
        this.sectionCount = 2;
        this.strictMode = false;
        this.scale = 1;
        this.quality = 2;
        this.resolution = 3;
        this.borderWidth = 5;
        this.invertColors = false;
        this.auxEnabled = false;
        this.authorId = 0;
        this.auxSecond = 0;
        this.auxValue = 0;
        this.stackHeight = 0;
        this.stackEnabled = false;
        this.lowPart = 1;
        this.highPart = 1;
        this.secondaryValue = 0;
        this.altValue = 0;
        this.barMultiplier = 1;
        this.extendedMode = 3;
        this.linkMode = 0;
        this.linkValue = 0;
        this.unitMode = 0;
        this.maxWidth = 0.0f;
        this.maxHeight = 0.0f;
        this.baseSpacing = 0.0f;
        this.bottomMargin = 0.0f;
        this.topMargin = 0.0f;
        this.rightMargin = 0.0f;
        this.leftMargin = 0.0f;
        this.targetHeight = 0.0f;
        this.targetWidth = 0.0f;
        // Sentinel below the -1000 threshold tested in configureSymbology, meaning "use the
        // default text offset".
        this.fixedHeight = -10000.0f;
        this.fitToTarget = false;
        this.alignment = 1;
        this.barColor = Color.BLACK;
        this.backgroundColor = Color.WHITE;
        this.borderColor = Color.BLACK;
        // numberFont, captionFont, titleFont and labelFont all use the family held in
        // stringTable[2], at 12, 12, 24 and 12 points.
        this.numberFont = new Font(BarcodeGenerator.stringTable[2], Font.PLAIN, 12);
        this.textColor = Color.BLACK;
        this.errorMode = 2;
        this.caption = BarcodeGenerator.stringTable[3];
        this.captionFont = new Font(BarcodeGenerator.stringTable[2], Font.PLAIN, 12);
        this.captionColor = Color.BLACK;
        this.captionLayout = 1;
        this.pointSize = 72;
        this.orientation = 0;
        this.linkPosition = -1;
        this.textAlign = 0;
        this.textEnabled = true;
        this.titleFont = new Font(BarcodeGenerator.stringTable[2], Font.PLAIN, 24);
        this.showLabel = true;
        this.sampleRate = 3;
        this.label = BarcodeGenerator.stringTable[1];
        this.labelFont = new Font(BarcodeGenerator.stringTable[2], Font.PLAIN, 12);
        this.labelColor = Color.RED;
        this.labelPosition = 0;
        // Fills the initial LayoutBox with the pixel sizes. getPixelWidth and getPixelHeight then
        // return values from this default layout before anything has been generated.
        this.updateLayout();
        // Flips the shared Symbology.tampered flag once per construction while the static flag is
        // nonzero, so two such constructions cancel out.
        if (tamper != 0) {
            Symbology.tampered = !Symbology.tampered;
        }
    }
    
    /**
     * Converts one size from the current unitMode into whole pixels. roundUp is passed through
     * unchanged; updateLayout rounds margins up and the target sizes down.
     */
    private int toPixels(final float value, final boolean roundUp) {
        if (this.unitMode == 1) {
            return Units.scaleFromInches(this.pointSize, value, roundUp);
        }
        if (this.unitMode == 2) {
            return Units.scaleToPixels(this.pointSize, value, roundUp);
        }
        return Units.clampToMinimum(value, roundUp);
    }
    
    /**
     * Copies every user size into the current LayoutBox as pixels. encodeData calls it again after
     * replacing the LayoutBox, so these values land on the new instance too.
     */
    private void updateLayout() {
        // sizes and margins are those of the finished picture, which orientations 1 and 3 turn
        final float contentWidth = (this.orientation % 2 == 0) ? this.maxWidth - this.leftMargin - this.rightMargin : this.maxHeight - this.topMargin - this.bottomMargin;
        final float contentHeight = (this.orientation % 2 == 0) ? this.maxHeight - this.topMargin - this.bottomMargin : this.maxWidth - this.leftMargin - this.rightMargin;
        // A zero or negative content area skips the assignment and keeps whatever width the
        // LayoutBox already has. For example, maxWidth 300 with 10 on each side at orientation 0
        // gives toPixels(280, true), while orientation 1 draws on maxHeight minus the top and
        // bottom margins instead.
        if (contentWidth > 0.0f) {
            this.layout.width = this.toPixels(contentWidth, true);
        }
        if (contentHeight > 0.0f) {
            this.layout.height = this.toPixels(contentHeight, true);
        }
        // Rounded down, unlike the margins. With the defaults of 0 the result depends on
        // clampToMinimum, and encodeData throws GENERAL_ERROR if unit or gridSize ends below 1.
        this.layout.unit = this.toPixels(this.targetWidth, false);
        this.layout.gridSize = this.toPixels(this.targetHeight, false);
        // Runs only once a symbology exists, so it never applies in the constructor. After the
        // first generation it overrides both target sizes.
        if (this.symbology != null && this.fitToTarget) {
            this.layout.unit = 1;
            this.layout.gridSize = 1;
        }
        this.layout.marginLeft = this.toPixels(this.leftMargin, true);
        this.layout.marginRight = this.toPixels(this.rightMargin, true);
        this.layout.marginTop = this.toPixels(this.topMargin, true);
        this.layout.marginBottom = this.toPixels(this.bottomMargin, true);
        this.layout.cellPadding = this.toPixels(this.marginX, true);
        this.layout.lineSpacing = this.toPixels(this.marginY, true);
        this.layout.baseline = this.toPixels(this.textSpacing, true);
    }
    
    /**
     * Generates the picture and writes it as PNG to the caller's stream. It returns true only when
     * generation succeeded and encoding returned 0. With errorMode 2 a failed generation still
     * writes the caption image but returns false.
     */
    public boolean writeToStream(final OutputStream outputStream) throws BarcodeException {
        boolean success = true;
        generated: {
            try {
                // A false result from generate (rejected link setup or invalid data) writes
                // nothing to the stream, whatever errorMode is.
                if (!this.generate()) {
                    return false;
                }
                // A successful generation leaves the labelled block and skips the error handling
                // below.
                break generated;
            }
            catch (BarcodeException ex) {
                if (this.errorMode == 1) {
                    throw new BarcodeException(ex.getCode());
                }
                if (this.errorMode != 2) {
                    return false;
                }
                // Records the failure before the caption image replaces this.image, so the caller
                // sees false even though bytes are written.
                success = false;
                this.renderErrorImage();
                if (BarcodeGenerator.tamperFlag != 0) {
                    return false;
                }
            }
        }
        // encodeToStream reports 0 or 1073741823. errorMode 1 turns a nonzero result into
        // GENERAL_ERROR, and other modes turn it into false.
        if (this.encodeToStream(outputStream) != 0) {
            if (this.errorMode == 1) {
                throw new BarcodeException(BarcodeException.GENERAL_ERROR);
            }
            return false;
        }
        return success;
    }
    
    /**
     * Returns the generated picture itself. With errorMode 2 a failure returns the caption image
     * instead, and the return value alone does not tell the two apart.
     */
    public BufferedImage getImage() throws BarcodeException {
        try {
            if (!this.generate()) {
                return null;
            }
        }
        catch (BarcodeException ex) {
            if (this.errorMode == 1) {
                throw new BarcodeException(ex.getCode());
            }
            if (this.errorMode != 2) {
                return null;
            }
            this.renderErrorImage();
            if (BarcodeGenerator.tamperFlag != 0) {
                return null;
            }
        }
        return this.image;
    }
    
    /**
     * Same control flow as writeToStream, except that encodeToFile chooses PNG or JPEG from the
     * file name. Any nonzero code from it, including 65536 for an unsupported suffix, becomes
     * false or GENERAL_ERROR.
     */
    public boolean saveToFile(final String fileName) throws BarcodeException {
        boolean success = true;
        generated: {
            try {
                if (!this.generate()) {
                    return false;
                }
                break generated;
            }
            catch (BarcodeException ex) {
                if (this.errorMode == 1) {
                    throw new BarcodeException(ex.getCode());
                }
                if (this.errorMode != 2) {
                    return false;
                }
                success = false;
                this.renderErrorImage();
                if (BarcodeGenerator.tamperFlag != 0) {
                    return false;
                }
            }
        }
        if (this.encodeToFile(fileName) != 0) {
            if (this.errorMode == 1) {
                throw new BarcodeException(BarcodeException.GENERAL_ERROR);
            }
            return false;
        }
        return success;
    }
    
    /**
     * Draws straight onto the caller's graphics without creating this.image. Unlike generate it
     * runs no link checks, and it lets configuration and encoding exceptions propagate unchanged.
     * Only a drawing failure is converted, to GENERAL_ERROR.
     */
    public void paint(final Graphics2D graphics, final Rectangle2D bounds) throws Exception {
        final int tamper = BarcodeGenerator.tamperFlag;
        this.source.getState().setEscaped(this.strictMode);
        this.source.setInput(this.data, this.extraData);
        // A new Symbology on every call, so option changes made since the last render are picked
        // up here.
        this.symbology = SymbologyFactory.create(this.symbologyType);
        this.configureSymbology();
        this.encodeData();
        if (this.drawLayout(graphics, bounds) != 0) {
            throw new BarcodeException(BarcodeException.GENERAL_ERROR);
        }
        // Sets the static flag to the value captured on entry plus one, so each paint that sees
        // Symbology.tampered raises it by at most one.
        if (Symbology.tampered) {
            BarcodeGenerator.tamperFlag = tamper + 1;
        }
    }
    
    /**
     * Runs the steps in a fixed order: set the parser's escape mode, check the link setup, load
     * the data, create and configure the symbology, encode into a new layout, then rasterise. It
     * returns false for a rejected link setup or invalid data. Every other failure throws, with
     * GENERAL_ERROR for configuration and ENCODE_FAILED for everything after it.
     */
    private boolean generate() throws BarcodeException {
        this.source.getState().setEscaped(this.strictMode);
        int link = this.linkMode;
        // Type 26 always runs in link mode 1, whatever linkMode holds. The local copy leaves the
        // field itself unchanged for configureSymbology.
        if (this.symbologyType == 26) {
            link = 1;
        }
        if (link == 1) {
            // Link mode 1 is accepted only for types 26, 102 and 103. Any other type returns false
            // before the parser is touched further.
            if (this.symbologyType != 26 && this.symbologyType != 102 && this.symbologyType != 103) {
                return false;
            }
            this.source.getState().setNested(true);
            if (BarcodeGenerator.tamperFlag != 0) {
                return false;
            }
            // Invalid data yields false rather than an exception, so errorMode does not apply to
            // this case.
            if (!this.source.isValid(this.data)) {
                return false;
            }
        }
        // Loads the input before configureSymbology, which appends parser commands after it.
        this.source.setInput(this.data, this.extraData);
        this.symbology = SymbologyFactory.create(this.symbologyType);
        try {
            if (this.configureSymbology() != 0) {
                throw new BarcodeException(BarcodeException.GENERAL_ERROR);
            }
        }
        catch (Exception ex) {
            throw new BarcodeException(BarcodeException.GENERAL_ERROR);
        }
        try {
            if (this.encodeData() != 0) {
                throw new BarcodeException(BarcodeException.ENCODE_FAILED);
            }
            if (this.layout == null) {
                throw new BarcodeException(BarcodeException.ENCODE_FAILED);
            }
        }
        catch (Exception ex) {
            throw new BarcodeException(BarcodeException.ENCODE_FAILED);
        }
        // renderImage returns 65537 instead of throwing, so a drawing failure is converted into an
        // exception here.
        if (this.renderImage() != 0) {
            throw new BarcodeException(BarcodeException.ENCODE_FAILED);
        }
        if (this.image == null) {
            throw new BarcodeException(BarcodeException.ENCODE_FAILED);
        }
        return true;
    }
    
    /**
     * Pushes type-specific settings into the new symbology and appends parser commands for types
     * 101 to 103. The two early returns and the breaks are taken only while the value captured
     * from tamperFlag is 0. With a nonzero value, control falls into the later branches.
     */
    private int configureSymbology() throws Exception {
        final int tamper = BarcodeGenerator.tamperFlag;
        this.symbology.setAutoSize(this.autoSize);
        this.symbology.setQuietZone(this.quietZone);
        final Graphics2D measure = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB).createGraphics();
        final FontRenderContext fontRenderContext = measure.getFontRenderContext();
        this.titleFont.getStringBounds("", fontRenderContext);
        // Metrics of the title font for an empty string. Only descent plus leading is used, as the
        // gap between the text baseline and the bottom of the line.
        final LineMetrics lineMetrics = this.titleFont.getLineMetrics("", fontRenderContext);
        int textOffset = 5;
        // Any fixedHeight above -1000 replaces the default offset of 5 pixels, rounded up through
        // toPixels.
        if (this.fixedHeight > -1000.0f) {
            textOffset = this.toPixels(this.fixedHeight, true);
        }
        baseline: {
            // Takes the short branch when stringTable[0] is empty or the symbology is not an
            // instance of the class it names. An empty name skips loadClass entirely, and
            // otherwise the loaded Class is cached in symbologyClass.
            if (BarcodeGenerator.stringTable[0].isEmpty() || !((BarcodeGenerator.symbologyClass == null) ? (BarcodeGenerator.symbologyClass = loadClass(BarcodeGenerator.stringTable[0])) : BarcodeGenerator.symbologyClass).isInstance(this.symbology)) {
                // Example: descent 5.2 plus leading 0.6 gives (int)(5.8 + 0.5) = 6, so the default
                // offset 5 becomes -1.
                textOffset -= (int)(lineMetrics.getDescent() + lineMetrics.getLeading() + 0.5);
                this.symbology.setTextBaseline(textOffset);
                if (tamper == 0) {
                    break baseline;
                }
            }
            // Also lifts the baseline by the part of the target height not used by bars. This uses
            // the symbology's own getBarHeight, read before setBarHeight below runs. Example: bar
            // height 0.8 and 50 target pixels give (int)(0.2 * 50 + 0.9) = 10, so offset 5 becomes
            // 5 - 10 - 6 = -11.
            final int adjustedOffset = textOffset - (int)((1.0 - this.symbology.getBarHeight()) * this.toPixels(this.targetHeight, true) + 0.9) - (int)(lineMetrics.getDescent() + lineMetrics.getLeading() + 0.5);
            this.symbology.setTextBaseline(adjustedOffset);
        }
        // These three types must come from the factory as PostalEncoder instances, because the
        // cast below fails otherwise.
        if (this.symbology.getType() == 43 || this.symbology.getType() == 44 || this.symbology.getType() == 45) {
            ((PostalEncoder)this.symbology).setVariant(this.rows);
        }
        if (this.symbology.hasBarHeight()) {
            this.symbology.setBarHeight(this.barHeight);
        }
        if (this.symbology.getType() == 3 || this.symbology.getType() == 4) {
            this.symbology.setBarScale(this.barScale);
            this.symbology.setSharpBars(this.sharpBars);
        }
        if (this.symbology.getType() == 0) {
            ((ChecksumSymbology)this.symbology).setFirstMode(this.firstMode);
            ((ChecksumSymbology)this.symbology).setSecondMode(this.secondMode);
        }
        if (this.symbology.getType() == 51) {
            ((BooleanOptionSymbology)this.symbology).setShowCheckDigit(this.showCheckDigit);
        }
        if (this.symbology.getType() == 53) {
            ((SectionSymbology)this.symbology).setSectionCount(this.sectionCount);
        }
        if (this.symbology.getType() == 38 || this.symbology.getType() == 37) {
            this.symbology.setDensity(this.density);
        }
        // Matrix settings are assigned directly to public fields. When auxEnabled is false the
        // method returns here, before any parser command is added.
        if (this.symbology.getType() == 101) {
            ((MatrixSymbology)this.symbology).scale = this.scale;
            ((MatrixSymbology)this.symbology).quality = this.quality;
            ((MatrixSymbology)this.symbology).resolution = this.resolution;
            ((MatrixSymbology)this.symbology).borderWidth = this.borderWidth;
            ((MatrixSymbology)this.symbology).invertColors = this.invertColors;
            if (!this.auxEnabled) {
                return 0;
            }
            // Packs two values in decimal. For example, authorId 12 and auxSecond 345 give
            // 1200345. An authorId above 21474 exceeds the int range.
            final int combinedValue = this.authorId * 100000 + this.auxSecond;
            this.source.getCommands().add(MarkupParser.OPEN_MARKER, combinedValue, 0);
            this.source.getCommands().add(MarkupParser.CLOSE_MARKER, this.auxValue, 0);
            if (tamper == 0) {
                return 0;
            }
        }
        // Link and stack commands for type 102. Link mode 1 adds TAG_FULL and skips the TAG_LINK
        // test.
        if (this.symbology.getType() == 102) {
            ((StackedSymbology)this.symbology).scale = this.scale;
            ((StackedSymbology)this.symbology).stackHeight = this.stackHeight;
            stackedLink: {
                if (this.linkMode == 1) {
                    this.source.getCommands().add(MarkupParser.TAG_FULL, 0, 0);
                    if (tamper == 0) {
                        break stackedLink;
                    }
                }
                if (this.linkMode == 2) {
                    this.source.getCommands().add(MarkupParser.TAG_LINK, this.linkValue, 0);
                }
            }
            if (!this.stackEnabled) {
                return 0;
            }
            // Packs the high part into the upper 16 bits. For example, high 2 and low 3 give
            // 131075, and the defaults of 1 and 1 give 65537. A lowPart above 65535 runs into the
            // high bits.
            final int packedParts = (this.highPart << 16) + this.lowPart;
            this.source.getCommands().add(MarkupParser.OPEN_MARKER, packedParts, 0);
            this.source.getCommands().add(MarkupParser.CLOSE_MARKER, this.secondaryValue, 0);
            if (tamper == 0) {
                return 0;
            }
        }
        // Same link handling as type 102. When stackEnabled is set, only the opening marker is
        // added, with no CLOSE_MARKER for secondaryValue.
        if (this.symbology.getType() == 103) {
            ((ExtendedSymbology)this.symbology).scale = this.scale;
            ((ExtendedSymbology)this.symbology).barMultiplier = this.barMultiplier;
            ((ExtendedSymbology)this.symbology).quality = this.quality;
            if (this.extendedMode != 3) {
                this.source.getCommands().add(MarkupParser.TAG_BASE, this.extendedMode, 0);
            }
            extendedLink: {
                if (this.linkMode == 1) {
                    this.source.getCommands().add(MarkupParser.TAG_FULL, 0, 0);
                    if (tamper == 0) {
                        break extendedLink;
                    }
                }
                if (this.linkMode == 2) {
                    this.source.getCommands().add(MarkupParser.TAG_LINK, this.linkValue, 0);
                }
            }
            if (this.stackEnabled) {
                final int packedParts = (this.highPart << 16) + this.lowPart;
                this.source.getCommands().add(MarkupParser.OPEN_MARKER, packedParts, 0);
            }
        }
        return 0;
    }
    
    /**
     * Builds a new LayoutBox from the configured symbology and the loaded parser, then sizes it.
     * Every step that reports a nonzero status throws ENCODE_FAILED, and a unit or grid size below
     * one pixel throws GENERAL_ERROR.
     */
    private int encodeData() throws Exception {
        // Replaces the previous layout, so earlier text, items and sizes do not carry over between
        // generations.
        this.layout = new LayoutBox();
        this.layout.setSettings(this.symbology);
        // prepare must run before encode. Both read the parser, including the commands
        // configureSymbology appended.
        if (this.symbology.prepare(this.source) != 0) {
            throw new BarcodeException(BarcodeException.ENCODE_FAILED);
        }
        if (this.symbology.encode(this.source) != 0) {
            throw new BarcodeException(BarcodeException.ENCODE_FAILED);
        }
        this.layout.font = this.titleFont;
        this.layout.numberFont = this.numberFont;
        this.layout.applyOptions(this.humanReadable, this.linkPosition, this.textAlign, this.textEnabled);
        if (this.layout.layoutText(this.source) != 0) {
            throw new BarcodeException(BarcodeException.ENCODE_FAILED);
        }
        // Line layout runs only for symbologies with a bar height and a non-empty parser target.
        // The && ordering means getArguments(false) is not even called in the other cases.
        if (this.symbology.hasBarHeight() && this.source.getTarget().length() > 0 && this.layout.layoutLines(this.source.getArguments(false)) != 0) {
            throw new BarcodeException(BarcodeException.ENCODE_FAILED);
        }
        this.layout.layoutItems(this.source.getArguments(true), this.source.getArguments(false));
        this.layout.foreground = this.barColor;
        this.layout.background = this.backgroundColor;
        this.layout.borderColor = this.borderColor;
        this.layout.textColor = this.textColor;
        this.layout.resetColors();
        // Must follow the replacement of the layout above. Otherwise the user margins and sizes
        // would land on the discarded instance.
        this.updateLayout();
        this.layout.resetInsets(this.humanReadable, this.linkPosition, this.textAlign, this.textEnabled);
        this.layout.updateFromSettings();
        // Guards the fit call below against a zero grid. This comes from a target width or height
        // that converted to under one pixel without fitToTarget.
        if (this.layout.unit < 1 || this.layout.gridSize < 1) {
            throw new BarcodeException(BarcodeException.GENERAL_ERROR);
        }
        // Stretching in both directions is turned off whenever fitToTarget is set.
        this.layout.fit(this.layout.width, this.layout.height, !this.fitToTarget, !this.fitToTarget);
        return 0;
    }
    
    /**
     * Rolls 0 to 999 afresh on each call. sampleRate 1 always passes. sampleRate 3 passes for 334
     * of the 1000 rolls (0, 3 and so on up to 999), so the two calls in renderImage need not
     * agree.
     */
    private boolean shouldSample() {
        final int roll = (int)(Math.random() * 1000.0);
        return this.sampleRate < 2 || roll % this.sampleRate == 0;
    }
    
    /**
     * Rasterises the current layout into a new RGB image and then handles the label strip. It
     * returns 0, or 65537 if any exception occurs while drawing.
     */
    private int renderImage() {
        final int tamper = BarcodeGenerator.tamperFlag;
        try {
            // Taken together with the swap in getPixelWidth and the swapped constructor arguments
            // below, the image is always getPixelWidth() by getPixelHeight(). Example: layout 200
            // by 80 with no margins at orientation 1 gives fullWidth 200 and fullHeight 80, and
            // the image is 80 wide by 200 high.
            int fullWidth = (this.orientation % 2 == 0) ? this.getPixelWidth() : this.getPixelHeight();
            int fullHeight = (this.orientation % 2 == 0) ? this.getPixelHeight() : this.getPixelWidth();
            int labelHeight = 0;
            // Space is reserved only for label position 1 and only when this roll passes. In both
            // branches the added height ends up along the image's vertical axis.
            if (this.showLabel && this.shouldSample() && this.labelPosition == 1) {
                final Graphics2D measure = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();
                measure.setFont(this.labelFont);
                labelHeight = measure.getFontMetrics().getHeight();
                if (this.orientation == 0 || this.orientation == 2) {
                    fullHeight += labelHeight;
                    if (tamper != 0) {
                        fullWidth += labelHeight;
                    }
                }
                else {
                    fullWidth += labelHeight;
                }
            }
            // orientations 1 and 3 are rotated, so width and height swap
            created: {
                if (this.orientation == 0 || this.orientation == 2) {
                    this.image = new BufferedImage(fullWidth, fullHeight, BufferedImage.TYPE_INT_RGB);
                    if (tamper == 0) {
                        break created;
                    }
                }
                this.image = new BufferedImage(fullHeight, fullWidth, BufferedImage.TYPE_INT_RGB);
            }
            // The label settings go to the layout as well, so paintRotated can handle the other
            // label positions itself.
            this.layout.setShowLabel(this.showLabel);
            this.layout.setLabel(this.label);
            this.layout.setLabelFont(this.labelFont);
            this.layout.setLabelColor(this.labelColor);
            this.layout.setSampleRate(this.sampleRate);
            this.layout.setLabelPosition(this.labelPosition);
            final Graphics2D graphics = this.image.createGraphics();
            this.layout.paintRotated(graphics, this.orientation);
            // With labelHeight still 0 (no reserved space), the background fills below cover no
            // area and only the text drawing can show.
            if (this.showLabel && this.shouldSample()) {
                graphics.setColor(this.backgroundColor);
                if (this.orientation == 0 || this.orientation == 2) {
                    graphics.fillRect(0, fullHeight - labelHeight, fullWidth, labelHeight);
                    if (tamper != 0) {
                        graphics.fillRect(0, fullWidth - labelHeight, fullHeight, labelHeight);
                    }
                }
                else {
                    graphics.fillRect(0, fullWidth - labelHeight, fullHeight, labelHeight);
                }
                graphics.setColor(this.labelColor);
                graphics.setFont(this.labelFont);
                if (this.labelPosition == 1) {
                    final Graphics2D measure = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();
                    measure.setFont(this.labelFont);
                    final int stringWidth = measure.getFontMetrics().stringWidth(this.label);
                    int textX;
                    int textY;
                    if (this.orientation == 0 || this.orientation == 2) {
                        // Centres the label horizontally and places the baseline so descenders
                        // touch the bottom edge. Example: a 200-pixel-wide image and a 60-pixel
                        // label give textX 70.
                        textX = fullWidth / 2 - stringWidth / 2;
                        textY = fullHeight - measure.getFontMetrics().getDescent();
                        if (tamper != 0) {
                            textX = fullHeight / 2 - stringWidth / 2;
                            textY = fullWidth - measure.getFontMetrics().getDescent();
                        }
                    }
                    else {
                        // For the turned orientations fullHeight holds the image width and
                        // fullWidth the image height, so the roles swap.
                        textX = fullHeight / 2 - stringWidth / 2;
                        textY = fullWidth - measure.getFontMetrics().getDescent();
                    }
                    graphics.drawString(this.label, textX, textY);
                }
            }
            return 0;
        }
        catch (Exception ex) {
            return 65537;
        }
    }
    
    /**
     * Clears the target area in white (not backgroundColor) from the bounds origin, then lets the
     * layout paint relative to the bounds. The cleared area is getPixelWidth() by getPixelHeight()
     * and leaves no room for a label strip. It returns 0, or 65537 on any exception.
     */
    private int drawLayout(final Graphics graphics, final Rectangle2D bounds) {
        try {
            final int fullWidth = (this.orientation % 2 == 0) ? this.getPixelWidth() : this.getPixelHeight();
            final int fullHeight = (this.orientation % 2 == 0) ? this.getPixelHeight() : this.getPixelWidth();
            graphics.setColor(Color.WHITE);
            if (this.orientation == 0 || this.orientation == 2) {
                graphics.fillRect((int)bounds.getX(), (int)bounds.getY(), fullWidth, fullHeight);
                if (BarcodeGenerator.tamperFlag != 0) {
                    graphics.fillRect((int)bounds.getX(), (int)bounds.getY(), fullHeight, fullWidth);
                }
            }
            else {
                graphics.fillRect((int)bounds.getX(), (int)bounds.getY(), fullHeight, fullWidth);
            }
            this.layout.setShowLabel(this.showLabel);
            this.layout.setLabel(this.label);
            this.layout.setLabelFont(this.labelFont);
            this.layout.setLabelColor(this.labelColor);
            this.layout.setSampleRate(this.sampleRate);
            this.layout.setLabelPosition(this.labelPosition);
            this.layout.paintAt(graphics, this.orientation, bounds);
            return 0;
        }
        catch (Exception ex) {
            return 65537;
        }
    }
    
    /**
     * Writes this.image to a file, choosing the encoder by case-insensitive suffix. It returns 0
     * on success, 65536 when neither suffix matches, and 1073741823 when the system-property test
     * matches or writing fails.
     */
    private int encodeToFile(final String fileName) {
        if (!fileName.toLowerCase().endsWith(BarcodeGenerator.stringTable[7]) && !fileName.toLowerCase().endsWith(BarcodeGenerator.stringTable[6])) {
            return 65536;
        }
        // The property named by stringTable[5] is compared with the prefix in stringTable[4]. A
        // match at index 0 refuses the write before any file is touched.
        if (!BarcodeGenerator.stringTable[5].isEmpty() && System.getProperty(BarcodeGenerator.stringTable[5]).indexOf(BarcodeGenerator.stringTable[4]) == 0) {
            return 1073741823;
        }
        FileOutputStream fileOutputStream = null;
        try {
            final File file = new File(fileName);
            // An existing file is deleted before the new stream opens, so a failed encode leaves
            // no old picture behind.
            if (file.exists()) {
                file.delete();
            }
            fileOutputStream = new FileOutputStream(file);
            if (fileName.toLowerCase().endsWith(BarcodeGenerator.stringTable[6])) {
                final JPEGImageEncoder jpegEncoder = JPEGCodec.createJPEGEncoder(fileOutputStream);
                final JPEGEncodeParam defaultJPEGEncodeParam = jpegEncoder.getDefaultJPEGEncodeParam(this.image);
                // Quality 1.0 is the encoder's highest setting, and true forces baseline JPEG
                // tables.
                defaultJPEGEncodeParam.setQuality(1.0f, true);
                jpegEncoder.setJPEGEncodeParam(defaultJPEGEncodeParam);
                jpegEncoder.encode(this.image, defaultJPEGEncodeParam);
                if (BarcodeGenerator.tamperFlag == 0) {
                    fileOutputStream.close();
                    return 0;
                }
            }
            if (fileName.toLowerCase().endsWith(BarcodeGenerator.stringTable[7])) {
                new PngEncoder(this.image, fileOutputStream).produce();
            }
            fileOutputStream.close();
            return 0;
        }
        catch (Exception ex) {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                }
                catch (Exception closeFailure) {
                }
            }
            return 1073741823;
        }
    }
    
    /**
     * Always encodes PNG and does not close the caller's stream itself. It returns 1073741823 on
     * the property match or on any encoding exception.
     */
    private int encodeToStream(final OutputStream outputStream) {
        if (!BarcodeGenerator.stringTable[5].isEmpty() && System.getProperty(BarcodeGenerator.stringTable[5]).indexOf(BarcodeGenerator.stringTable[4]) == 0) {
            return 1073741823;
        }
        try {
            new PngEncoder(this.image, outputStream).produce();
            return 0;
        }
        catch (Exception ex) {
            return 1073741823;
        }
    }
    
    /**
     * Replaces this.image with a white picture that holds only the caption in captionColor. It
     * ignores the barcode settings and backgroundColor entirely.
     */
    private void renderErrorImage() {
        final int tamper = BarcodeGenerator.tamperFlag;
        if (this.image != null) {
            this.image = null;
        }
        int top;
        int left;
        int bottom;
        int right;
        // padding around the caption depends on the caption layout
        padding: {
            // Layout 0 puts the text at the top-left corner, with 100 spare pixels to the right
            // and 40 below.
            if (this.captionLayout == 0) {
                top = 0;
                left = 0;
                bottom = 40;
                right = 100;
                if (tamper == 0) {
                    break padding;
                }
            }
            // Layout 2 keeps the text at the left edge, with 20 pixels above and below.
            if (this.captionLayout == 2) {
                top = 20;
                left = 0;
                bottom = 20;
                right = 100;
                if (tamper == 0) {
                    break padding;
                }
            }
            top = 20;
            left = 50;
            bottom = 20;
            right = 50;
        }
        // Example with the default layout 1: a caption 120 pixels wide and 15 high gives a 220 by
        // 55 image. An empty caption leaves only the padding, such as 100 by 40 for layout 0.
        int imageWidth = left + right;
        int imageHeight = top + bottom;
        int textHeight = 0;
        if (this.caption.length() > 0) {
            final Graphics2D measure = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();
            measure.setFont(this.captionFont);
            measure.setColor(this.captionColor);
            final int stringWidth = measure.getFontMetrics().stringWidth(this.caption);
            textHeight = measure.getFontMetrics().getHeight();
            imageWidth += stringWidth;
            imageHeight += textHeight;
        }
        this.image = new BufferedImage(imageWidth, imageHeight, BufferedImage.TYPE_INT_RGB);
        final Graphics2D graphics = this.image.createGraphics();
        graphics.setColor(Color.WHITE);
        graphics.fillRect(0, 0, imageWidth, imageHeight);
        if (this.caption.length() > 0) {
            final Graphics2D captionGraphics = this.image.createGraphics();
            captionGraphics.setFont(this.captionFont);
            captionGraphics.setColor(this.captionColor);
            // drawString places the baseline at top + textHeight, so the font's descent falls into
            // the bottom padding.
            captionGraphics.drawString(this.caption, left, top + textHeight);
        }
    }
    
    public void setShowLabel(final boolean showLabel) {
        this.showLabel = showLabel;
    }
    
    /**
     * Values of 1 or less are stored as 1, which makes shouldSample pass every time.
     */
    public void setSampleRate(final int sampleRate) {
        this.sampleRate = ((sampleRate > 1) ? sampleRate : 1);
    }
    
    public void setLabel(final String label) {
        this.label = label;
    }
    
    public void setLabelFont(final Font labelFont) {
        this.labelFont = labelFont;
    }
    
    public void setLabelColor(final Color labelColor) {
        this.labelColor = labelColor;
    }
    
    /**
     * Only value 1 reserves and fills a strip under the picture in renderImage. The layout
     * receives the value for the other positions.
     */
    public void setLabelPosition(final int labelPosition) {
        this.labelPosition = labelPosition;
    }
    
    public String getData() {
        return this.data;
    }
    
    public void setData(final String data) {
        this.data = data;
    }
    
    public String getExtraData() {
        return this.extraData;
    }
    
    public void setExtraData(final String extraData) {
        this.extraData = extraData;
    }
    
    public int getSymbologyType() {
        return this.symbologyType;
    }
    
    /**
     * Read by generate and paint on the next call. A value SymbologyFactory does not handle only
     * shows up there.
     */
    public void setSymbologyType(final int symbologyType) {
        this.symbologyType = symbologyType;
    }
    
    public boolean isHumanReadable() {
        return this.humanReadable;
    }
    
    /**
     * Passed to both applyOptions and resetInsets in encodeData.
     */
    public void setHumanReadable(final boolean humanReadable) {
        this.humanReadable = humanReadable;
    }
    
    public boolean isAutoSize() {
        return this.autoSize;
    }
    
    public void setAutoSize(final boolean autoSize) {
        this.autoSize = autoSize;
    }
    
    public float getDensity() {
        return this.density;
    }
    
    public void setDensity(final float density) {
        this.density = density;
    }
    
    public char getFirstMode() {
        return this.firstMode;
    }
    
    public void setFirstMode(final char firstMode) {
        this.firstMode = firstMode;
    }
    
    public char getSecondMode() {
        return this.secondMode;
    }
    
    public void setSecondMode(final char secondMode) {
        this.secondMode = secondMode;
    }
    
    public float getBarScale() {
        return this.barScale;
    }
    
    public void setBarScale(final float barScale) {
        this.barScale = barScale;
    }
    
    public boolean isSharpBars() {
        return this.sharpBars;
    }
    
    public void setSharpBars(final boolean sharpBars) {
        this.sharpBars = sharpBars;
    }
    
    public float getQuietZone() {
        return this.quietZone;
    }
    
    public void setQuietZone(final float quietZone) {
        this.quietZone = quietZone;
    }
    
    public float getMarginX() {
        return this.marginX;
    }
    
    public void setMarginX(final float marginX) {
        this.marginX = marginX;
    }
    
    public float getMarginY() {
        return this.marginY;
    }
    
    public void setMarginY(final float marginY) {
        this.marginY = marginY;
    }
    
    public int getRows() {
        return this.rows;
    }
    
    public void setRows(final int rows) {
        this.rows = rows;
    }
    
    public float getBarHeight() {
        return this.barHeight;
    }
    
    public void setBarHeight(final float barHeight) {
        this.barHeight = barHeight;
    }
    
    public float getTextSpacing() {
        return this.textSpacing;
    }
    
    public void setTextSpacing(final float textSpacing) {
        this.textSpacing = textSpacing;
    }
    
    public boolean isShowCheckDigit() {
        return this.showCheckDigit;
    }
    
    public void setShowCheckDigit(final boolean showCheckDigit) {
        this.showCheckDigit = showCheckDigit;
    }
    
    public int getSectionCount() {
        return this.sectionCount;
    }
    
    public void setSectionCount(final int sectionCount) {
        this.sectionCount = sectionCount;
    }
    
    public boolean isStrictMode() {
        return this.strictMode;
    }
    
    /**
     * Copied onto the parser state's escape mode at the start of each generate and paint.
     */
    public void setStrictMode(final boolean strictMode) {
        this.strictMode = strictMode;
    }
    
    public int getScale() {
        return this.scale;
    }
    
    public void setScale(final int scale) {
        this.scale = scale;
    }
    
    public int getQuality() {
        return this.quality;
    }
    
    public void setQuality(final int quality) {
        this.quality = quality;
    }
    
    public int getResolution() {
        return this.resolution;
    }
    
    public void setResolution(final int resolution) {
        this.resolution = resolution;
    }
    
    public int getBorderWidth() {
        return this.borderWidth;
    }
    
    public void setBorderWidth(final int borderWidth) {
        this.borderWidth = borderWidth;
    }
    
    public boolean isInvertColors() {
        return this.invertColors;
    }
    
    public void setInvertColors(final boolean invertColors) {
        this.invertColors = invertColors;
    }
    
    public boolean isAuxEnabled() {
        return this.auxEnabled;
    }
    
    public void setAuxEnabled(final boolean auxEnabled) {
        this.auxEnabled = auxEnabled;
    }
    
    public int getAuthorId() {
        return this.authorId;
    }
    
    /**
     * Multiplied by 100000 and added to auxSecond, only for type 101 with auxEnabled set.
     */
    public void setAuthorId(final int authorId) {
        this.authorId = authorId;
    }
    
    public int getAuxSecond() {
        return this.auxSecond;
    }
    
    public void setAuxSecond(final int auxSecond) {
        this.auxSecond = auxSecond;
    }
    
    public int getAuxValue() {
        return this.auxValue;
    }
    
    public void setAuxValue(final int auxValue) {
        this.auxValue = auxValue;
    }
    
    public int getStackHeight() {
        return this.stackHeight;
    }
    
    public void setStackHeight(final int stackHeight) {
        this.stackHeight = stackHeight;
    }
    
    public boolean isStackEnabled() {
        return this.stackEnabled;
    }
    
    public void setStackEnabled(final boolean stackEnabled) {
        this.stackEnabled = stackEnabled;
    }
    
    public int getLowPart() {
        return this.lowPart;
    }
    
    /**
     * Occupies the low 16 bits of the packed stack value. Values above 65535 overflow into
     * highPart's bits.
     */
    public void setLowPart(final int lowPart) {
        this.lowPart = lowPart;
    }
    
    public int getHighPart() {
        return this.highPart;
    }
    
    public void setHighPart(final int highPart) {
        this.highPart = highPart;
    }
    
    public int getSecondaryValue() {
        return this.secondaryValue;
    }
    
    public void setSecondaryValue(final int secondaryValue) {
        this.secondaryValue = secondaryValue;
    }
    
    public int getAltValue() {
        return this.altValue;
    }
    
    public void setAltValue(final int altValue) {
        this.altValue = altValue;
    }
    
    public int getBarMultiplier() {
        return this.barMultiplier;
    }
    
    public void setBarMultiplier(final int barMultiplier) {
        this.barMultiplier = barMultiplier;
    }
    
    public int getExtendedMode() {
        return this.extendedMode;
    }
    
    /**
     * 3 is the default and adds no TAG_BASE command.
     */
    public void setExtendedMode(final int extendedMode) {
        this.extendedMode = extendedMode;
    }
    
    public int getLinkMode() {
        return this.linkMode;
    }
    
    /**
     * Both generate and configureSymbology read this, and type 26 behaves as mode 1 in generate
     * whatever is set here.
     */
    public void setLinkMode(final int linkMode) {
        this.linkMode = linkMode;
    }
    
    public int getLinkValue() {
        return this.linkValue;
    }
    
    public void setLinkValue(final int linkValue) {
        this.linkValue = linkValue;
    }
    
    public int getUnitMode() {
        return this.unitMode;
    }
    
    /**
     * Takes effect at the next generation, and at once for getWidthInUnits and getHeightInUnits.
     */
    public void setUnitMode(final int unitMode) {
        this.unitMode = unitMode;
    }
    
    public float getMaxWidth() {
        return this.maxWidth;
    }
    
    /**
     * The limit is measured on the finished picture, so at orientations 1 and 3 it limits the
     * layout's height.
     */
    public void setMaxWidth(final float maxWidth) {
        this.maxWidth = maxWidth;
    }
    
    public float getMaxHeight() {
        return this.maxHeight;
    }
    
    public void setMaxHeight(final float maxHeight) {
        this.maxHeight = maxHeight;
    }
    
    public float getTargetWidth() {
        return this.targetWidth;
    }
    
    /**
     * Converted rounding down, and it must come to at least one pixel unless fitToTarget is set.
     */
    public void setTargetWidth(final float targetWidth) {
        this.targetWidth = targetWidth;
    }
    
    public float getTargetHeight() {
        return this.targetHeight;
    }
    
    public void setTargetHeight(final float targetHeight) {
        this.targetHeight = targetHeight;
    }
    
    public float getBaseSpacing() {
        return this.baseSpacing;
    }
    
    public void setBaseSpacing(final float baseSpacing) {
        this.baseSpacing = baseSpacing;
    }
    
    public float getLeftMargin() {
        return this.leftMargin;
    }
    
    public void setLeftMargin(final float leftMargin) {
        this.leftMargin = leftMargin;
    }
    
    public float getRightMargin() {
        return this.rightMargin;
    }
    
    public void setRightMargin(final float rightMargin) {
        this.rightMargin = rightMargin;
    }
    
    public float getTopMargin() {
        return this.topMargin;
    }
    
    public void setTopMargin(final float topMargin) {
        this.topMargin = topMargin;
    }
    
    public float getBottomMargin() {
        return this.bottomMargin;
    }
    
    public void setBottomMargin(final float bottomMargin) {
        this.bottomMargin = bottomMargin;
    }
    
    public float getFixedHeight() {
        return this.fixedHeight;
    }
    
    /**
     * Pass a value above -1000 to override the default text offset of 5 pixels.
     */
    public void setFixedHeight(final float fixedHeight) {
        this.fixedHeight = fixedHeight;
    }
    
    public boolean isFitToTarget() {
        return this.fitToTarget;
    }
    
    public void setFitToTarget(final boolean fitToTarget) {
        this.fitToTarget = fitToTarget;
    }
    
    public int getAlignment() {
        return this.alignment;
    }
    
    public void setAlignment(final int alignment) {
        this.alignment = alignment;
    }
    
    public Color getBarColor() {
        return this.barColor;
    }
    
    public void setBarColor(final Color barColor) {
        this.barColor = barColor;
    }
    
    public Color getBackgroundColor() {
        return this.backgroundColor;
    }
    
    /**
     * Used for the layout background and the label strip. paint's clear and the error picture
     * always use white instead.
     */
    public void setBackgroundColor(final Color backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
    
    public Color getBorderColor() {
        return this.borderColor;
    }
    
    public void setBorderColor(final Color borderColor) {
        this.borderColor = borderColor;
    }
    
    public Font getNumberFont() {
        return this.numberFont;
    }
    
    public void setNumberFont(final Font numberFont) {
        this.numberFont = numberFont;
    }
    
    public Color getTextColor() {
        return this.textColor;
    }
    
    public void setTextColor(final Color textColor) {
        this.textColor = textColor;
    }
    
    public int getErrorMode() {
        return this.errorMode;
    }
    
    /**
     * See the field: 1 rethrows, 2 draws the caption image, and any other value returns false or
     * null.
     */
    public void setErrorMode(final int errorMode) {
        this.errorMode = errorMode;
    }
    
    public String getCaption() {
        return this.caption;
    }
    
    /**
     * A null argument is ignored, so caption is never null when renderErrorImage calls length on
     * it.
     */
    public void setCaption(final String caption) {
        if (caption == null) {
            return;
        }
        this.caption = caption;
    }
    
    public Font getCaptionFont() {
        return this.captionFont;
    }
    
    public void setCaptionFont(final Font captionFont) {
        this.captionFont = captionFont;
    }
    
    public Color getCaptionColor() {
        return this.captionColor;
    }
    
    public void setCaptionColor(final Color captionColor) {
        this.captionColor = captionColor;
    }
    
    public int getCaptionLayout() {
        return this.captionLayout;
    }
    
    public void setCaptionLayout(final int captionLayout) {
        this.captionLayout = captionLayout;
    }
    
    public int getPointSize() {
        return this.pointSize;
    }
    
    /**
     * Changing it after a generation affects the unit getters at once, but pixel sizes only after
     * the next generation.
     */
    public void setPointSize(final int pointSize) {
        this.pointSize = pointSize;
    }
    
    public int getOrientation() {
        return this.orientation;
    }
    
    public void setOrientation(final int orientation) {
        this.orientation = orientation;
    }
    
    public int getTextAlign() {
        return this.textAlign;
    }
    
    public void setTextAlign(final int textAlign) {
        this.textAlign = textAlign;
    }
    
    public boolean isTextEnabled() {
        return this.textEnabled;
    }
    
    public void setTextEnabled(final boolean textEnabled) {
        this.textEnabled = textEnabled;
    }
    
    public Font getTitleFont() {
        return this.titleFont;
    }
    
    /**
     * Used for text layout and for the baseline metrics in configureSymbology.
     */
    public void setTitleFont(final Font titleFont) {
        this.titleFont = titleFont;
    }
    
    /**
     * Converts getPixelWidth, margins included but not the label strip, into the current unit.
     * Mode 0 returns the pixel count as a float, and unknown modes return 0.0.
     */
    public float getWidthInUnits() {
        final int fullWidth = this.getPixelWidth();
        switch (this.unitMode) {
            case 0: {
                return this.getPixelWidth();
            }
            case 1: {
                return Units.pixelsToInches(this.pointSize, fullWidth);
            }
            case 2: {
                return Units.pixelsToCentimeters(this.pointSize, fullWidth);
            }
            default: {
                return 0.0f;
            }
        }
    }
    
    /**
     * Same conversion for getPixelHeight, again without any label strip renderImage may add.
     */
    public float getHeightInUnits() {
        final int fullHeight = this.getPixelHeight();
        switch (this.unitMode) {
            case 0: {
                return this.getPixelHeight();
            }
            case 1: {
                return Units.pixelsToInches(this.pointSize, fullHeight);
            }
            case 2: {
                return Units.pixelsToCentimeters(this.pointSize, fullHeight);
            }
            default: {
                return 0.0f;
            }
        }
    }
    
    /**
     * Takes the layout's width, or its height at orientations 1 and 3, plus the left and right
     * margins. Example: a 200 by 80 layout with 10-pixel side margins gives 220 at orientation 0
     * and 100 at orientation 1.
     */
    public int getPixelWidth() {
        return ((this.orientation % 2 == 0) ? this.layout.width : this.layout.height) + this.layout.marginLeft + this.layout.marginRight;
    }
    
    /**
     * Counterpart of getPixelWidth that adds the top and bottom margins instead.
     */
    public int getPixelHeight() {
        return ((this.orientation % 2 == 0) ? this.layout.height : this.layout.width) + this.layout.marginTop + this.layout.marginBottom;
    }
    
    /**
     * Wraps a missing class in a NoClassDefFoundError with the original cause. Being an Error, it
     * is not caught by the catch (Exception) blocks in generate.
     */
    static Class loadClass(final String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }
    
    static {
        // Runs once when the class loads, so the constructor's reads of entries 1 to 3 always see
        // filled values.
        final String[] strings = new String[8];
        strings[0] = decode("");
        strings[1] = decode("");
        strings[2] = decode("");
        strings[3] = decode("");
        strings[4] = decode("");
        strings[5] = decode("");
        strings[6] = decode("");
        strings[7] = decode("");
        stringTable = strings;
    }
    
    // embedded strings are XOR-ed with a repeating five-value key
    private static String decode(final String encoded) {
        final char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            final int key;
            switch (i % 5) {
                case 0: {
                    key = 43;
                    break;
                }
                case 1: {
                    key = 109;
                    break;
                }
                case 2: {
                    key = 92;
                    break;
                }
                case 3: {
                    key = 38;
                    break;
                }
                default: {
                    key = 116;
                    break;
                }
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        // intern returns the canonical instance, so equal decoded strings share one object.
        return new String(chars).intern();
    }
}
