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
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;

public class LayoutBox extends Box {
    private Content content = new Content();
    private Border border = new Border();
    private Padding padding = new Padding();
    private Lines lines = new Lines();
    private Settings settings = null;
    private boolean autoFit = false;
    private int verticalAlign = 0;
    private int horizontalAlign = 0;
    private boolean visible = true;
    public Font font = new Font(DEFAULT_FONT_NAME, 0, 9);
    public int unit = 1;
    public int gridSize = 80;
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
    private static final String DEFAULT_FONT_NAME = decodeToString(decodeChars(""));
    private static final String MARK_TEXT = decodeToString(decodeChars(""));
    private static final Font MARK_FONT = new Font(DEFAULT_FONT_NAME, 0, 12);
    private static final String MARK_COLOR_CODE = decodeToString(decodeChars(""));
    private static final Color MARK_COLOR = MARK_COLOR_CODE.isEmpty() ? Color.BLACK : Color.decode(MARK_COLOR_CODE);

    public LayoutBox() {
        boolean flagValue = LayoutItem.singlePass;
        this.foreground = Color.BLACK;
        this.background = Color.WHITE;
        if (flagValue) {
            Settings.flag = !Settings.flag;
        }
    }

    public void applyOptions(boolean autoFit, int verticalAlign, int horizontalAlign, boolean visible) {
        this.autoFit = this.settings.resolveAutoFit(autoFit);
        this.horizontalAlign = this.settings.resolveHorizontal(horizontalAlign);
        this.verticalAlign = this.settings.resolveVertical(verticalAlign);
        this.visible = this.settings.resolveVisible(visible);
    }

    public void resetInsets(boolean autoFit, int verticalAlign, int horizontalAlign, boolean visible) {
        boolean flagValue = LayoutItem.singlePass;
        int horizontalGap = this.unit * 10;
        int verticalGap = this.unit * 10;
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
        int[] itxt = this.settings.trimToDataLength(markup.getTokens());
        if (this.autoFit) {
            itxt = this.settings.appendCheckDigit(itxt);
        }
        TextRun[] trun = this.settings.buildBars(itxt);
        if (trun != null && trun.length > 0) {
            this.content.columns = new PaintedBox[trun.length];
            for (int i = 0; i < trun.length; i++) {
                this.content.columns[i] = new PaintedBox();
                this.content.columns[i].run = trun[i];
                if (flagValue) {
                    break;
                }
            }
        }
        TextRun[][] girun = this.settings.toRunGrid(itxt);
        if (girun != null && girun.length > 0) {
            this.content.cells = new PaintedBox[girun.length][girun[0].length];
            int i2 = 0;
            while (i2 < girun.length) {
                int j = 0;
                while (j < girun[i2].length) {
                    this.content.cells[i2][j] = new PaintedBox();
                    this.content.cells[i2][j].run = girun[i2][j];
                    j++;
                    if (flagValue) {
                        break;
                    }
                }
                i2++;
                if (flagValue) {
                    break;
                }
            }
        }
        return 0;
    }

    public int layoutLines(int[] idata) {
        boolean flagValue = LayoutItem.singlePass;
        if (this.settings == null) {
            return 4096;
        }
        TextRun[] trun = this.settings.encodeBarsFromCodes(idata, 1);
        if (trun == null || trun.length <= 0) {
            return 256;
        }
        this.content.rows = new PaintedBox[trun.length];
        int i = 0;
        while (i < trun.length) {
            this.content.rows[i] = new PaintedBox();
            this.content.rows[i].run = trun[i];
            i++;
            if (flagValue) {
                return 0;
            }
        }
        return 0;
    }

    public void layoutItems(int[] vdata, int[] hdata) {
        boolean flagValue = LayoutItem.singlePass;
        boolean showLines = this.visible;
        if (!showLines) {
            return;
        }
        LayoutItem[] vitem = this.settings.buildSegments(vdata, this.autoFit);
        LayoutItem[] hitem = this.settings.toItemsAt(hdata, this.autoFit, 1);
        if (vitem == null || vitem.length <= 0) {
            return;
        }
        if (hitem != null && hitem.length > 0) {
            this.lines.items = new LayoutItem[vitem.length + hitem.length];
            int i2 = 0;
            while (i2 < vitem.length) {
                this.lines.items[i2] = vitem[i2];
                this.lines.items[i2].boxes = this.content.columns;
                i2++;
                if (flagValue) {
                    break;
                }
            }
            int i3 = vitem.length;
            while (i3 < this.lines.items.length) {
                this.lines.items[i3] = hitem[i3 - vitem.length];
                this.lines.items[i3].boxes = this.content.rows;
                i3++;
                if (flagValue) {
                    break;
                }
            }
            if (!flagValue) {
                return;
            }
        }
        this.lines.items = new LayoutItem[vitem.length];
        int i = 0;
        while (i < this.lines.items.length) {
            this.lines.items[i] = vitem[i];
            this.lines.items[i].boxes = this.content.columns;
            i++;
            if (flagValue) {
                return;
            }
        }
    }

    public void updateFromSettings() {
        this.content.setUnit(this.unit);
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
        float ratio = this.settings.getGap();
        this.content.setRatio(ratio);
        float weight = this.settings.getWeight();
        this.content.setWeight(weight);
        float spacing = this.settings.getRatio();
        this.content.setSpacing((int) (spacing * this.gridSize));
        this.content.setMargin(this.baseline);
        this.lines.font = this.font;
    }

    public void resetColors() {
        this.fillColor = Color.WHITE;
        this.padding.fillColor = Color.BLACK;
        this.border.fillColor = Color.WHITE;
        this.content.setForeground(this.foreground);
        this.content.setBackground(this.background);
        this.lines.fillColor = Color.BLACK;
    }

    public void fit(int wdim, int hdim, boolean keepWidth, boolean keepHeight) {
        int wtot = this.width > 0 ? wdim : 0;
        int htot = this.height > 0 ? hdim : 0;
        if (this.content.cells == null || this.content.cells.length == 0) {
            fitHorizontal(wtot, htot, keepWidth, keepHeight);
            if (!LayoutItem.singlePass) {
                return;
            }
        }
        fitVertical(wtot, htot, keepWidth, keepHeight);
    }

    private void fitHorizontal(int wtot, int htot, boolean keepWidth, boolean keepHeight) {
        boolean flagValue = LayoutItem.singlePass;
        if (!keepWidth && wtot > 0) {
            this.unit = 1;
        }
        if (!keepHeight && htot > 0) {
            this.gridSize = 10;
        }
        updateFromSettings();
        computeSize();
        widthFit:
        {
            if (!keepWidth && wtot > 0) {
                int wratio = wtot / this.width;
                int wunit = wtot - (wratio * this.width);
                this.border.scale(wratio, 1);
                this.padding.scale(wratio, wratio);
                this.border.left += wunit / 2;
                this.border.right += (wunit / 2) + (wunit % 2);
                this.unit = wratio;
                updateFromSettings();
                computeSize();
                if (!flagValue) {
                    break widthFit;
                }
            }
            if (wtot > this.width) {
                int sum = wtot - this.width;
                this.border.left += sum / 2;
                this.border.right += (sum / 2) + (sum % 2);
                updateFromSettings();
                computeSize();
            }
        }
        if (!keepHeight && htot > 0) {
            int mod = htot - this.height;
            if (mod != 0) {
                this.gridSize += mod;
                updateFromSettings();
                computeSize();
            }
            if (!flagValue) {
                return;
            }
        }
        if (htot > this.height) {
            int delta = htot - this.height;
            this.border.top += delta / 2;
            this.border.bottom += (delta / 2) + (delta % 2);
            updateFromSettings();
            computeSize();
            int dy = htot - this.padding.y - this.padding.height;
            this.border.bottom += dy;
            updateFromSettings();
            computeSize();
        }
    }

    private void fitVertical(int wtot, int htot, boolean keepWidth, boolean keepHeight) {
        boolean flagValue = LayoutItem.singlePass;
        if (!keepWidth && wtot > 0) {
            this.unit = 1;
        }
        if (!keepHeight && htot > 0) {
            this.gridSize = 1;
        }
        updateFromSettings();
        computeSize();
        int colCount = 1;
        if (!keepWidth && wtot > 0) {
            colCount = wtot / this.width;
            if (flagValue) {
                colCount = 1;
            }
        }
        int rowCount = 1;
        if (!keepHeight && htot > 0) {
            rowCount = htot / this.height;
            if (flagValue) {
                rowCount = 1;
            }
        }
        int wdif = wtot - (colCount * this.width);
        int wunit = wdif > 0 ? wdif : 0;
        int hdif = htot - (rowCount * this.height);
        int hunit = hdif > 0 ? hdif : 0;
        this.border.scale(colCount, rowCount);
        this.padding.scale(colCount, rowCount);
        this.border.left += wunit / 2;
        this.border.right += (wunit / 2) + (wunit % 2);
        verticalFit:
        {
            if (this.settings.getType() == 102 || this.settings.getType() == 103) {
                this.border.top += hunit / 2;
                this.border.bottom += (hunit / 2) + (hunit % 2);
                if (!flagValue) {
                    break verticalFit;
                }
            }
            if (this.settings.getType() == 101) {
                this.border.top += hunit / 2;
                this.border.bottom += (hunit / 2) + (hunit % 2);
            }
        }
        if (!keepWidth && wtot > 0) {
            this.unit = colCount;
        }
        if (!keepHeight && htot > 0) {
            this.gridSize = rowCount;
        }
        updateFromSettings();
    }

    public void computeSize() {
        boolean flagValue = LayoutItem.singlePass;
        setPosition(0, 0);
        this.content.layout();
        this.lines.layout();
        this.border.width = this.border.left + this.content.width + this.border.right;
        this.border.height = this.border.top + this.content.height + this.border.bottom;
        this.padding.width = this.padding.left + this.border.width + this.padding.right;
        this.padding.height = this.padding.top + this.border.height + this.padding.bottom;
        this.lines.updateBounds();
        this.width = this.padding.width;
        this.height = this.padding.height;
        if (this.lines.topItem != null && this.lines.topItem.y < 0) {
            int dy = 0 - this.lines.topItem.y;
            setPosition(0, dy);
            this.content.layout();
            this.lines.updateBounds();
            this.height = this.padding.height + dy;
        }
        int ilh = 0;
        if (this.lines != null && this.visible) {
            if (this.lines.items != null) {
                ilh = this.lines.items[0].y + this.lines.items[0].height;
            }
            if (this.height < ilh) {
                this.height = ilh;
            }
            if (Settings.flag) {
                LayoutItem.singlePass = !flagValue;
                return;
            }
            return;
        }
    }

    private void setPosition(int xo, int yo) {
        this.padding.x = xo;
        this.padding.y = yo;
        this.border.x = this.padding.x + this.padding.left;
        this.border.y = this.padding.y + this.padding.top;
        this.content.x = this.border.x + this.border.left;
        this.content.y = this.border.y + this.border.top;
    }

    public void paintRotated(Graphics g, int rotation) {
        boolean flagValue = LayoutItem.singlePass;
        int owid = this.width;
        int ohgt = this.height;
        placement:
        {
            if (rotation == 0 || rotation == 2) {
                owid += this.marginLeft + this.marginRight;
                ohgt += this.marginTop + this.marginBottom;
                if (rotation == 0) {
                    this.x = this.marginLeft;
                    this.y = this.marginTop;
                    if (!flagValue) {
                        break placement;
                    }
                }
                this.x = this.marginRight;
                this.y = this.marginBottom;
                if (!flagValue) {
                    break placement;
                }
            }
            owid += this.marginTop + this.marginBottom;
            ohgt += this.marginLeft + this.marginRight;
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
        Graphics gtmp = g;
        BufferedImage image = null;
        if (rotation != 0) {
            BufferedImage image2 = new BufferedImage(owid, ohgt, 1);
            gtmp = image2.createGraphics();
            gtmp.setColor(this.fillColor);
            gtmp.fillRect(0, 0, owid, ohgt);
            image = image2;
        }
        g.setColor(this.fillColor);
        gtmp.fillRect(0, 0, owid, ohgt);
        paintContent(gtmp);
        if (rotation != 0) {
            gtmp.dispose();
            int rot = 0;
            if (rotation == 1) {
                rot = 90;
            }
            if (rotation == 2) {
                rot = 180;
            }
            if (rotation == 3) {
                rot = 270;
            }
            Image imgtmp = rotateImage(image, rot, owid, ohgt);
            if (imgtmp == null) {
                g.drawImage(image, 0, 0, null);
                if (!flagValue) {
                    return;
                }
            }
            g.drawImage(imgtmp, 0, 0, null);
        }
    }

    public void paintAt(Graphics g, int rotation, Rectangle2D r) {
        boolean flagValue = LayoutItem.singlePass;
        int owid = this.width;
        int ohgt = this.height;
        BufferedImage image = new BufferedImage(owid, ohgt, 1);
        Graphics gtmp = image.createGraphics();
        gtmp.setColor(this.fillColor);
        gtmp.fillRect(0, 0, owid, ohgt);
        paintContent(gtmp);
        gtmp.dispose();
        int rot = 0;
        if (rotation == 1) {
            rot = 90;
        }
        if (rotation == 2) {
            rot = 180;
        }
        if (rotation == 3) {
            rot = 270;
        }
        Image imgtmp = null;
        if (rotation != 0) {
            imgtmp = rotateImage(image, rot, owid, ohgt);
        }
        if (imgtmp == null) {
            g.drawImage(image, (int) r.getX(), (int) r.getY(), null);
            if (!flagValue) {
                return;
            }
        }
        g.drawImage(imgtmp, (int) r.getX(), (int) r.getY(), null);
    }

    protected Image rotateImage(Image img, int angle, int owid, int ohgt) {
        boolean flagValue = LayoutItem.singlePass;
        int swid = img.getWidth(null);
        int shgt = img.getHeight(null);
        if (owid > swid) {
            owid = swid;
        }
        if (ohgt > shgt) {
            ohgt = shgt;
        }
        int[] spix = new int[swid * shgt];
        int[] opix = new int[owid * ohgt];
        PixelGrabber pg = new PixelGrabber(img, 0, 0, swid, shgt, spix, 0, swid);
        try {
            pg.grabPixels();
            // 128 is the ABORT status bit
            if ((pg.getStatus() & 128) != 0) {
                return null;
            }
            if (angle == 90) {
                int x = 0;
                while (x < owid) {
                    int y = 0;
                    while (y < ohgt) {
                        opix[(ohgt * ((owid - 1) - x)) + y] = spix[(y * swid) + x];
                        y++;
                        if (flagValue) {
                            break;
                        }
                    }
                    x++;
                    if (flagValue) {
                        return Toolkit.getDefaultToolkit().createImage(new MemoryImageSource(ohgt, owid, opix, 0, ohgt));
                    }
                }
                return Toolkit.getDefaultToolkit().createImage(new MemoryImageSource(ohgt, owid, opix, 0, ohgt));
            } else if (angle == 180) {
                int x2 = 0;
                while (x2 < owid) {
                    int y2 = 0;
                    while (y2 < ohgt) {
                        opix[(((ohgt - 1) - y2) * owid) + ((owid - 1) - x2)] = spix[(y2 * swid) + x2];
                        y2++;
                        if (flagValue) {
                            break;
                        }
                    }
                    x2++;
                    if (flagValue) {
                        return Toolkit.getDefaultToolkit().createImage(new MemoryImageSource(owid, ohgt, opix, 0, owid));
                    }
                }
                return Toolkit.getDefaultToolkit().createImage(new MemoryImageSource(owid, ohgt, opix, 0, owid));
            } else if (angle != 270) {
                return null;
            } else {
                int x3 = 0;
                while (x3 < owid) {
                    int y3 = 0;
                    while (y3 < ohgt) {
                        opix[(ohgt * x3) + ((ohgt - 1) - y3)] = spix[(y3 * swid) + x3];
                        y3++;
                        if (flagValue) {
                            break;
                        }
                    }
                    x3++;
                    if (flagValue) {
                        return Toolkit.getDefaultToolkit().createImage(new MemoryImageSource(ohgt, owid, opix, 0, ohgt));
                    }
                }
                return Toolkit.getDefaultToolkit().createImage(new MemoryImageSource(ohgt, owid, opix, 0, ohgt));
            }
        } catch (InterruptedException e) {
            return null;
        }
    }

    private void paintContent(Graphics g) {
        g.setColor(this.fillColor);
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
    private static char[] decodeChars(String ascchars) {
        char[] achars = ascchars.toCharArray();
        int length;
        do {
            length = achars.length;
            if (length >= 2 || length == 0) {
                return achars;
            }
        } while (length == 0);
        achars[0] = (char) (achars[0] ^ 0x1f);
        return achars;
    }

    // Second decoding step: xors every character with a five-value rotating key.
    private static String decodeToString(char[] achars) {
        int len = achars.length;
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
            achars[index] = (char) (achars[index] ^ key);
            index++;
        }
        return new String(achars).intern();
    }
}
