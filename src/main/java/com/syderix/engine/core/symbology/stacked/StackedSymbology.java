package com.syderix.engine.core.symbology.stacked;

import com.syderix.engine.core.symbology.Symbology;

/**
 * Type 102: only the options the generator sets; no encoder is made for it.
 */
public abstract class StackedSymbology extends Symbology
{
    public int scale;
    public int stackHeight;
}
