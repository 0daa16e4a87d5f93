package com.velladex.render.core.config;

import com.velladex.layout.LayoutItem;
import com.velladex.layout.TextRun;

/**
 * What LayoutBox asks of the symbology it lays out: the data it keeps, the bars and the text
 * items for them, and the values that size them. The symbology base implements it.
 */
public abstract class Settings {

	// Plain flag that LayoutBox reads; it stays false.
	public static boolean flag;

	/** The codes this symbology encodes, or null when the data cannot be encoded. */
	public abstract int[] trimToDataLength(int[] data);

	/** A new array with the check characters appended. */
	public abstract int[] appendCheckDigit(int[] data);

	/** One run a bar or space of the main symbol. */
	public abstract TextRun[] buildBars(int[] data);

	/** The bars of the supplement, or null. */
	public abstract TextRun[] encodeBarsFromCodes(int[] codes, int flags);

	/** Two-dimensional cells, or null. */
	public abstract TextRun[][] toRunGrid(int[] data);

	/** The text under the main bars. */
	public abstract LayoutItem[] buildSegments(int[] codes, boolean withCheck);

	/** The text of the supplement, or null. */
	public abstract LayoutItem[] toItemsAt(int[] codes, boolean withCheck, int row);

	public abstract int getType();

	public abstract boolean resolveWithCheck(boolean value);

	public abstract int resolveHorizontal(int value);

	public abstract int resolveVertical(int value);

	public abstract boolean resolveVisible(boolean value);

	public abstract float getScale();

	public abstract int getCellSize();

	public abstract float getGap();

	public abstract float getWeight();

	public abstract float getRatio();
}
