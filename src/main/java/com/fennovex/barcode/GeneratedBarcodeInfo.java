/*
 * A serializable holder for the result of a draw: the encoded data, the width and height in the
 * chosen unit, and the same size in whole pixels.
 */
package com.fennovex.barcode;

import java.io.Serializable;

/**
 * What the last draw made: its data, and its size in the chosen unit and in pixels.
 */
public class GeneratedBarcodeInfo implements Serializable {
	/**
	 * Starts as an empty string, so getData gives non-null until setData is called with null.
	 */
	private String data = "";
	private float width;
	private float height;
	private int widthInPixel;
	private int heightInPixel;

	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
	public float getWidth() {
		return width;
	}
	public void setWidth(float width) {
		this.width = width;
	}
	public float getHeight() {
		return height;
	}
	public void setHeight(float height) {
		this.height = height;
	}
	public int getWidthInPixel() {
		return widthInPixel;
	}
	public void setWidthInPixel(int widthInPixel) {
		this.widthInPixel = widthInPixel;
	}
	public int getHeightInPixel() {
		return heightInPixel;
	}
	public void setHeightInPixel(int heightInPixel) {
		this.heightInPixel = heightInPixel;
	}
}
