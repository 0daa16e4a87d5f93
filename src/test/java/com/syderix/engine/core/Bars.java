package com.syderix.engine.core;

import java.awt.image.BufferedImage;

/**
 * Reads the bars of a drawn symbol back from its pixels.
 */
public class Bars {

    /**
     * The row that crosses the most bars, from its first dark pixel to its last, as one digit a
     * module: 1 dark, 0 light.
     */
    public static String read(BufferedImage image, int module) {
        String best = "";
        int bestRuns = -1;
        for (int y = 0; y < image.getHeight(); y++) {
            StringBuilder row = new StringBuilder();
            int runs = 0;
            for (int x = 0; x < image.getWidth(); x++) {
                char c = (image.getRGB(x, y) & 0xff) < 128 ? '1' : '0';
                if (row.length() == 0 || row.charAt(row.length() - 1) != c) {
                    runs++;
                }
                row.append(c);
            }
            if (runs > bestRuns) {
                bestRuns = runs;
                best = row.toString();
            }
        }
        String bars = best.substring(best.indexOf('1'), best.lastIndexOf('1') + 1);
        StringBuilder modules = new StringBuilder();
        for (int i = 0; i < bars.length(); i += module) {
            modules.append(bars.charAt(i));
        }
        return modules.toString();
    }
}
