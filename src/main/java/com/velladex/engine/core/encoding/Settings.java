package com.velladex.engine.core.encoding;

/**
 * Holds the flag that CodeArrays reads; it stays false.
 */
public class Settings {
  public static boolean toggled;
}
