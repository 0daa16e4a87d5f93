package com.fennovex.barcode.servlet;

import java.awt.Font;

/**
 * Reads request parameter values.
 */
public class ParamUtil {
	/**
	 * true or false in any case; anything else gives the fallback.
	 */
	public static boolean convertBoolean(String value, boolean fallback) {
		if ("true".equalsIgnoreCase(value)) {
			return true;
		}
		if ("false".equalsIgnoreCase(value)) {
			return false;
		}
		return fallback;
	}

	/**
	 * A font written as Font.decode reads it, for example Arial-BOLD-12.
	 */
	public static Font convertFont(String value) {
		return Font.decode(value);
	}
}
