package com.velladex.layout;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

// The text items of a symbol, each placed beside the bars it names.
class Lines extends Box {
    public LayoutItem[] items = null;
    public Font font = null;
    public LayoutItem topItem = null;

    // Sizes each item to its text in the font, then places it.
    public void layout() {
        if (this.items == null) {
            return;
        }
        FontMetrics metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics().getFontMetrics(this.font);
        for (int i = 0; i < this.items.length; i++) {
            this.items[i].width = metrics.stringWidth(this.items[i].text);
            this.items[i].height = metrics.getAscent() + metrics.getDescent();
        }
        updateBounds();
    }

    // Places each item on its bars again and finds the highest one.
    public void updateBounds() {
        this.topItem = null;
        if (this.items == null) {
            return;
        }
        for (int i = 0; i < this.items.length; i++) {
            this.items[i].layout();
            if (this.topItem == null || this.items[i].y < this.topItem.y) {
                this.topItem = this.items[i];
            }
        }
    }

    public void paint(Graphics g, int xo, int yo) {
        if (this.items == null) {
            return;
        }
        for (int i = 0; i < this.items.length; i++) {
            this.items[i].drawText(g, xo, yo);
        }
    }
}
