package com.syderix.engine.core.symbology.option;

import com.syderix.engine.core.symbology.Symbology;

/**
 * Type 51: only the option the generator sets; no encoder is made for it.
 */
public abstract class BooleanOptionSymbology extends Symbology
{
    protected boolean showCheckDigit;
    
    public void setShowCheckDigit(final boolean showCheckDigit) {
        this.showCheckDigit = showCheckDigit;
    }
}
