package com.velladex;

public class Units {

	/**
	 * The Constant UNIT_PIXEL.
	 */
	public static final int UNIT_PIXEL = 0;

	/**
	 * The Constant UNIT_CM.
	 */
	public static final int UNIT_CM = 1;

	/**
	 * The Constant UNIT_INCH.
	 */
	public static final int UNIT_INCH = 2;

	/**
	 * Centimeters to inches.
	 * 
	 * @param centimeters the centimeters
	 * 
	 * @return the int
	 */
	public static int cmToInches(int centimeters) {
		return (int) (centimeters / 2.54);
	}

	/**
	 * Centimeters to inches with float.
	 * 
	 * @param centimeters the centimeters
	 * 
	 * @return the float
	 */
	public static float cmToInchesFloat(float centimeters) {
		return centimeters / 2.54f;
	}

	/**
	 * Inches to centimeters.
	 * 
	 * @param inches the inches
	 * 
	 * @return the int
	 */
	public static int inchesToCm(int inches) {
		return (int) (inches * 2.54);
	}

	/**
	 * Centimeters to inches.
	 * 
	 * @param centimeters the centimeters
	 * 
	 * @return the float
	 */
	public static float cmToInchesRatio(float centimeters) {
		return centimeters / 2.54f;
	}

	/**
	 * Convert from one unit of measure to another.
	 * 
	 * @param fromUnits  the from units
	 * @param toUnits    the to units
	 * @param dimension  the dimension
	 * @param dpi        the resolution in dots per inch
	 * @param allowZeros whether pixel results below one are allowed
	 * 
	 * @return the float
	 */
	public static float convertUnits(int fromUnits, int toUnits, float dimension, int dpi, boolean allowZeros) {
		int mode = Flags.mode;

		if (fromUnits == toUnits) {
			return dimension;
		}

		float result;
		if (fromUnits == UNIT_CM) {
			if (toUnits == UNIT_INCH) {
				result = (dimension / 2.54f);
				if (mode == 0) {
					return result;
				}
			}
			result = scaleToPixels(dpi, dimension, allowZeros);
			if (mode == 0) {
				return result;
			}
		}

		if (fromUnits == UNIT_INCH) {
			if (toUnits == UNIT_CM) {
				result = (dimension * 2.54f);
				if (mode == 0) {
					return result;
				}
			}
			result = scaleFromInches(dpi, dimension, allowZeros);
			if (mode == 0) {
				return result;
			}
		}

		float ratio = cmToInchesFloat(dpi);

		if (toUnits == UNIT_CM) {
			result = (dimension / ratio);
			if (mode == 0) {
				return result;
			}
		}
		return (dimension / dpi);
	}

	/**
	 * Ensure minimum value.
	 * 
	 * @param dimension  the dimension
	 * @param allowZeros the allow zeros
	 * 
	 * @return the int
	 */
	public static int clampToMinimum(float dimension, boolean allowZeros) {
		if (!allowZeros && dimension < 1) {
			return 1;
		}
		return (int) dimension;
	}

	/**
	 * Convert from centimeters to pixels.
	 * 
	 * @param dpi        the resolution in dots per inch
	 * @param dimension  the dimension
	 * @param allowZeros the allow zeros
	 * 
	 * @return the int
	 */
	public static int scaleToPixels(int dpi, float dimension, boolean allowZeros) {
		int scaled = (int) (dimension * cmToInchesFloat(dpi));
		if (!allowZeros && scaled < 1) {
			scaled = 1;
		}
		return scaled;
	}

	/**
	 * Convert from inches to pixels.
	 * 
	 * @param dpi        the resolution in dots per inch
	 * @param inches     the inch dimension
	 * @param allowZeros the allow zeros
	 * 
	 * @return the int
	 */
	public static int scaleFromInches(int dpi, float inches, boolean allowZeros) {
		return scaleToPixels(dpi, (float) (inches * 2.54), allowZeros);
	}

	public static float toInchRatio(int dpi, int value) {
		return (float) (value * 1.0 / cmToInchesFloat(dpi));
	}

	public static float pixelsToCentimeters(int dpi, int value) {
		return value / cmToInchesFloat(dpi);
	}

	public static float pixelsToInches(int dpi, int value) {
		return pixelsToCentimeters(dpi, value) / 2.54f;
	}

}
