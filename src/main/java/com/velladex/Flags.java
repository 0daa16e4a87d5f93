package com.velladex;

/**
 * Holds the mode flag that Units reads; it stays at 0.
 */
public class Flags {
	public static int mode;
}
