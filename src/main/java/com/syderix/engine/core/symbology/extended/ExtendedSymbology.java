package com.syderix.engine.core.symbology.extended;

import com.syderix.engine.core.symbology.Symbology;

/**
 * Type 103: only the options the generator sets; no encoder is made for it.
 */
public abstract class ExtendedSymbology extends Symbology
{
    public int scale;
    public int barMultiplier;
    public int quality;
}
