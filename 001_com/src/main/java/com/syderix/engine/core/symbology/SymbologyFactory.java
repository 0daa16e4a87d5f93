package com.syderix.engine.core.symbology;

import com.nortevex.postal.PostalEncoder;
import com.nortevex.postal.PostalEncoderPlusFive;
import com.nortevex.postal.PostalEncoderPlusTwo;

/**
 * Gives the symbology for a generator type, or null for a type that has no encoder.
 */
public class SymbologyFactory
{
    public static Symbology create(final int type) {
        switch (type) {
            case 43: {
                return new PostalEncoder();
            }
            case 44: {
                return new PostalEncoderPlusTwo();
            }
            case 45: {
                return new PostalEncoderPlusFive();
            }
            default: {
                return null;
            }
        }
    }
}
