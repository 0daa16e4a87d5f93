package com.syderix.engine.core.symbology.matrix;

import com.syderix.engine.core.symbology.Symbology;

/**
 * Type 101: only the options the generator sets; no encoder is made for it.
 */
public abstract class MatrixSymbology extends Symbology
{
    public int scale;
    public int quality;
    public int resolution;
    public int borderWidth;
    public boolean invertColors;
}
