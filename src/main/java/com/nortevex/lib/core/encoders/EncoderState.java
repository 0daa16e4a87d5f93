package com.nortevex.lib.core.encoders;

/**
 * Holds the counter that CodeConverter reads; it stays at 0.
 */
public class EncoderState {
  public static int counter;
}
