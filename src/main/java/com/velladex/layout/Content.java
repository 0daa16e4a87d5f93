package com.velladex.layout;

import java.awt.Color;
import java.awt.Graphics;

// The bars of a symbol: the main columns, the supplement rows to their right and the cells of a
// two-dimensional symbol, each a PaintedBox sized from its TextRun.
class Content extends Box {
    public PaintedBox[] columns = null;
    public PaintedBox[] rows = null;
    public PaintedBox[][] cells = null;
    // module width and bar height in pixels
    private int unit = 1;
    private int size = 1;
    // width of a cell in modules
    private int cellSize = 1;
    // gap before the supplement: ratio in modules plus margin in pixels
    private float ratio = 0;
    private int margin = 0;
    // the supplement bars start spacing pixels down and take weight of the bar height
    private float weight = 1;
    private int spacing = 0;
    private Color foreground = Color.BLACK;
    private Color background = Color.WHITE;

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setCellSize(int cellSize) {
        this.cellSize = cellSize;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    public void setForeground(Color foreground) {
        this.foreground = foreground;
    }

    public void setBackground(Color background) {
        this.background = background;
    }

    public void layout() {
        int right = place(this.columns, this.x, this.y, this.unit, this.size);
        if (this.rows != null && this.rows.length > 0) {
            int left = right + this.margin + Math.round(this.ratio * this.unit);
            right = place(this.rows, left, this.y + this.spacing, this.unit, Math.round(this.size * this.weight));
        }
        if (this.cells != null) {
            for (int i = 0; i < this.cells.length; i++) {
                right = Math.max(right, place(this.cells[i], this.x, this.y + i * this.size, this.unit * this.cellSize, this.size));
            }
        }
        this.width = right - this.x;
        this.height = 0;
        for (PaintedBox[] boxes : new PaintedBox[][] {this.columns, this.rows}) {
            measureHeight(boxes);
        }
        if (this.cells != null) {
            for (int i = 0; i < this.cells.length; i++) {
                measureHeight(this.cells[i]);
            }
        }
    }

    // Places the boxes side by side from left; returns the right edge.
    private int place(PaintedBox[] boxes, int left, int top, int module, int barHeight) {
        if (boxes == null) {
            return left;
        }
        for (int i = 0; i < boxes.length; i++) {
            TextRun run = boxes[i].run;
            boxes[i].x = left;
            boxes[i].y = top;
            boxes[i].width = Math.round(run.getScaleX() * module);
            boxes[i].height = Math.round(barHeight * run.getScaleY());
            boxes[i].fillColor = run.getEnabled() ? this.foreground : this.background;
            left += boxes[i].width;
        }
        return left;
    }

    private void measureHeight(PaintedBox[] boxes) {
        if (boxes == null) {
            return;
        }
        for (int i = 0; i < boxes.length; i++) {
            this.height = Math.max(this.height, boxes[i].y + boxes[i].height - this.y);
        }
    }

    public void paint(Graphics g, int xo, int yo) {
        for (PaintedBox[] boxes : new PaintedBox[][] {this.columns, this.rows}) {
            paintBoxes(g, boxes, xo, yo);
        }
        if (this.cells != null) {
            for (int i = 0; i < this.cells.length; i++) {
                paintBoxes(g, this.cells[i], xo, yo);
            }
        }
    }

    private void paintBoxes(Graphics g, PaintedBox[] boxes, int xo, int yo) {
        if (boxes == null) {
            return;
        }
        for (int i = 0; i < boxes.length; i++) {
            boxes[i].paint(g, xo, yo);
        }
    }
}
