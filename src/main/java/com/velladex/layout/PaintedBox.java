/*
 * Pairs a Box with a TextRun and fills its rectangle, shifted by a given origin, in its own
 * colour.
 */
package com.velladex.layout;

import java.awt.Graphics;

class PaintedBox extends Box {
    public TextRun run = null;

    public PaintedBox() {
    }

    public void paint(Graphics g, int xo, int yo) {
        g.setColor(this.fillColor);
        g.fillRect(xo + this.x, yo + this.y, this.width, this.height);
    }
}
