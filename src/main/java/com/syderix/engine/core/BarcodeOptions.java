package com.syderix.engine.core;

/**
 * Marks the generator as the holder of a symbol's options.
 */
public interface BarcodeOptions
{
}
