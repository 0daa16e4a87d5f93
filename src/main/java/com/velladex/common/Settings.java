package com.velladex.common;

/**
 * Holds the flag that MarkupParser reads; it stays false.
 */
public class Settings {

	public static boolean toggleFlag;
}
