package com.syderix.engine.core.symbology.checksum;

import com.syderix.engine.core.symbology.Symbology;

/**
 * Codabar (type 0).
 */
public abstract class ChecksumSymbology extends Symbology
{
    protected char firstMode = 'A';
    protected char secondMode = 'A';
    
    public void setFirstMode(final char firstMode) {
        this.firstMode = firstMode;
    }
    
    public void setSecondMode(final char secondMode) {
        this.secondMode = secondMode;
    }
}
