package com.velladex.layout;

// Space around the bars, in pixels on each side.
class Border extends Box {
    public int left = 0;
    public int right = 0;
    public int top = 0;
    public int bottom = 0;

    public void scale(int cols, int rows) {
        this.left *= cols;
        this.right *= cols;
        this.top *= rows;
        this.bottom *= rows;
    }
}
