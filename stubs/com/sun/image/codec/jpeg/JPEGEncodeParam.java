/*
 * Stand-in for the JDK's old JPEG codec (com.sun.image.codec.jpeg), gone since Java 7.
 * Only what BarcodeGenerator.encodeToFile calls: the quality the image is written at.
 */
package com.sun.image.codec.jpeg;

public class JPEGEncodeParam {

    private float quality = 0.75f;

    public float getQuality() {
        return quality;
    }

    // forceBaseline is taken for compatibility; the writer always writes baseline JPEG.
    public void setQuality(float quality, boolean forceBaseline) {
        this.quality = quality;
    }
}
