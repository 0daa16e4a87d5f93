package com.syderix.engine.core;

/**
 * Thrown by the generator when a symbol cannot be made; the code tells which step failed.
 */
public class BarcodeException extends Exception
{
    public static final int GENERAL_ERROR = 1;
    public static final int ENCODE_FAILED = 2;
    private final int code;
    
    public BarcodeException(final int code) {
        super("barcode error " + code);
        this.code = code;
    }
    
    public int getCode() {
        return this.code;
    }
}
