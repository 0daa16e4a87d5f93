/*
 * A Rectangle with a public fill colour, placed at the origin with zero size or given bounds;
 * white unless a colour is passed.
 */
package com.velladex.layout;

import java.awt.Color;
import java.awt.Rectangle;

class Box extends Rectangle {
    public Color fillColor;

    public Box() {
        super(0, 0, 0, 0);
        this.fillColor = Color.WHITE;
    }

    public Box(Color color) {
        super(0, 0, 0, 0);
        this.fillColor = color;
    }

    public Box(int x, int y, int w, int h) {
        super(x, y, w, h);
        this.fillColor = Color.WHITE;
    }
}
