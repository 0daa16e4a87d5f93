package com.fennovex.barcode.jasper;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * Paints a symbol onto a report's graphics, at the corner of the given bounds.
 */
public interface IJasperRenderer {
	void drawBarcode(Graphics2D g2d, Rectangle2D bounds) throws Exception;
}
