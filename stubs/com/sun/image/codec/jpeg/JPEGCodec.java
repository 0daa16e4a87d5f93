/*
 * Stand-in for the JDK's old JPEG codec (com.sun.image.codec.jpeg), gone since Java 7.
 * Only what BarcodeGenerator.encodeToFile calls; the work is handed to javax.imageio.
 */
package com.sun.image.codec.jpeg;

import java.io.OutputStream;

public class JPEGCodec {

    public static JPEGImageEncoder createJPEGEncoder(OutputStream out) {
        return new JPEGImageEncoder(out);
    }
}
