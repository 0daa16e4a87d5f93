/*
 * Turns a generator type number into a new Symbology on every call. Types 3–4 and 22–25 share a
 * class, and that class keeps the type to pick its variant.
 */
package com.syderix.engine.core.symbology;

import com.nortevex.postal.PostalEncoder;
import com.nortevex.postal.PostalEncoderPlusFive;
import com.nortevex.postal.PostalEncoderPlusTwo;
import com.syderix.engine.core.symbology.checksum.ChecksumSymbology;

/**
 * Gives the symbology for a generator type, or null for a type that has no encoder.
 */
public class SymbologyFactory
{
    public static Symbology create(final int type) {
        switch (type) {
            case 0: {
                return new ChecksumSymbology();
            }
            case 1: {
                return new Code11Symbology();
            }
            case 2: {
                return new Code25Symbology();
            }
            // Code39Symbology checks the type: 3 encodes its alphabet directly, and 4 rewrites
            // each ASCII code as a character or a shift pair first.
            case 3:
            case 4: {
                return new Code39Symbology(type);
            }
            case 5: {
                return new Code93Symbology();
            }
            // Type 22 picks set A, B or C per character. Types 23, 24 and 25 fix sets A, B and C.
            case 22:
            case 23:
            case 24:
            case 25: {
                return new Code128Symbology(type);
            }
            case 43: {
                return new PostalEncoder();
            }
            case 44: {
                return new PostalEncoderPlusTwo();
            }
            case 45: {
                return new PostalEncoderPlusFive();
            }
            // Any other type, for example 6 or 26, gives null, so callers must check before use.
            default: {
                return null;
            }
        }
    }
}
