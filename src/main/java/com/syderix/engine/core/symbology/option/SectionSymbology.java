package com.syderix.engine.core.symbology.option;

import com.syderix.engine.core.symbology.Symbology;

/**
 * Type 53: only the option the generator sets; no encoder is made for it.
 */
public abstract class SectionSymbology extends Symbology
{
    protected int sectionCount;
    
    public void setSectionCount(final int sectionCount) {
        this.sectionCount = sectionCount;
    }
}
