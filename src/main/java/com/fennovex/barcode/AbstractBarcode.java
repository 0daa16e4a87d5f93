/*
 * Holds the settings common to every barcode type and turns them into a fresh BarcodeGenerator on
 * each draw. Settings arrive through setters or constructBarcodeSettingFromServlet, which
 * subclasses extend by calling super first. applySettings is chained the same way, so subclass
 * values reach the generator after these base ones. Each drawBarcode variant builds a new
 * generator, renders through it to a stream, image, file or Graphics2D, then copies the resulting
 * data and sizes into barcodeInfo, so both fields reflect the most recent draw.
 */
package com.fennovex.barcode;

import com.syderix.engine.core.BarcodeGenerator;
import com.fennovex.barcode.jasper.IJasperRenderer;
import com.fennovex.barcode.servlet.IBarcodeServlet;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;

public abstract class AbstractBarcode implements IBarcodeServlet, IJasperRenderer, Serializable{
	protected int barcodeType = 1;
	protected String data = "";
	/**
	 * Unit code of this API, translated by convertUom before it reaches the generator.
	 */
	protected int uom = 0;
	protected float leftMargin;
	protected float rightMargin;
	protected float topMargin = 0.0f;
	protected float bottomMargin = 0.0f;
	/**
	 * Set to 72 in the constructor and passed to the generator's setPointSize.
	 */
	protected int resolution;
	protected int rotate;
	protected float barcodeWidth = 0.0f;
	protected float barcodeHeight = 0.0f;
	/**
	 * Replaced after every draw with a new object holding data and sizes read back from the
	 * generator.
	 */
	protected GeneratedBarcodeInfo barcodeInfo;
	protected BarcodeGenerator generator;

	/**
	 * Besides the defaults, creating an empty barcodeInfo here means getBarcodeInfo returns an
	 * object even before the first draw.
	 */
	public AbstractBarcode() {
		leftMargin = 0.0f;
		rightMargin = 0.0f;
		topMargin = 0.0f;
		resolution = 72;
		rotate = 0;
		barcodeWidth = 0.0f;
		barcodeHeight = 0.0f;
		barcodeInfo = new GeneratedBarcodeInfo();
	}
	

	/**
	 * init Barcode generator
	 *
	 */
	private void initGenerator() {
		// A new generator on each call, so nothing from an earlier draw's generator carries over;
		// applySettings then runs the whole override chain on it.
		generator = new BarcodeGenerator();
		applySettings(generator);
	}
	/**
	 * apply common settings to Generator.
	 */
	protected void applySettings(BarcodeGenerator generator) {
		generator.setData(data);
		// The API's unit code is translated here, e.g. uom 1 reaches the generator as 2.
		generator.setUnitMode(convertUom(uom));
		generator.setLeftMargin(leftMargin);
		generator.setRightMargin(rightMargin);
		generator.setTopMargin(topMargin);
		generator.setBottomMargin(bottomMargin);
		generator.setPointSize(resolution);
		generator.setOrientation(rotate);
		generator.setMaxWidth(barcodeWidth);
		generator.setMaxHeight(barcodeHeight);
	}
	/**
	 * construct Barcode by servlet parameters passed from an HTTP servlet call
	 * @param request HTTPServletRequest - http servlet call
	 */
	public void constructBarcodeSettingFromServlet(HttpServletRequest request) {
		// Each parameter is optional: an absent one keeps the current value, so values set earlier
		// through setters survive. Integer.parseInt and Float.parseFloat throw
		// NumberFormatException on malformed text, which stops the remaining parameters from being
		// read.
		if (request.getParameter("DATA") != null) {
			data = request.getParameter("DATA");
		}
		if (request.getParameter("UOM") != null) {
			uom = Integer.parseInt(request.getParameter("UOM"));
		}
		if (request.getParameter("LEFT-MARGIN") != null) {
			leftMargin = Float.parseFloat(request.getParameter("LEFT-MARGIN"));
		}
		if (request.getParameter("RIGHT-MARGIN") != null) {
			rightMargin = Float.parseFloat(request.getParameter("RIGHT-MARGIN"));
		}
		if (request.getParameter("TOP-MARGIN") != null) {
			topMargin = Float.parseFloat(request.getParameter("TOP-MARGIN"));
		}
		if (request.getParameter("BOTTOM-MARGIN") != null) {
			bottomMargin = Float.parseFloat(request.getParameter("BOTTOM-MARGIN"));
		}
		if (request.getParameter("RESOLUTION") != null) {
			resolution = Integer.parseInt(request.getParameter("RESOLUTION"));
		}
		if (request.getParameter("ROTATE") != null) {
			rotate = Integer.parseInt(request.getParameter("ROTATE"));
		}
		if (request.getParameter("BARCODE-WIDTH") != null) {
			barcodeWidth = Float.parseFloat(request.getParameter("BARCODE-WIDTH"));
		}
		if (request.getParameter("BARCODE-HEIGHT") != null) {
			barcodeHeight = Float.parseFloat(request.getParameter("BARCODE-HEIGHT"));
		}
	}
	
	// maps this API's unit codes to the generator's unit codes
	private int convertUom(int uom) {
		// Swaps codes 1 and 2 and keeps 0; any other code, such as 5 or -1, falls back to 0.
		if(uom == 0) {
			return 0;
		}else if(uom == 1) {
			return 2;
		}else if(uom == 2) {
			return 1;
		}
		return 0;
	}
	
	public float getBarcodeHeight() {
		return barcodeHeight;
	}
	public void setBarcodeHeight(float barcodeHeight) {
		this.barcodeHeight = barcodeHeight;
	}
	public GeneratedBarcodeInfo getBarcodeInfo() {
		return barcodeInfo;
	}
	public float getBarcodeWidth() {
		return barcodeWidth;
	}
	public void setBarcodeWidth(float barcodeWidth) {
		this.barcodeWidth = barcodeWidth;
	}
	public float getBottomMargin() {
		return bottomMargin;
	}
	public void setBottomMargin(float bottomMargin) {
		this.bottomMargin = bottomMargin;
	}
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
	public float getLeftMargin() {
		return leftMargin;
	}
	public void setLeftMargin(float leftMargin) {
		this.leftMargin = leftMargin;
	}
	public int getResolution() {
		return resolution;
	}
	public void setResolution(int resolution) {
		this.resolution = resolution;
	}
	public float getRightMargin() {
		return rightMargin;
	}
	public void setRightMargin(float rightMargin) {
		this.rightMargin = rightMargin;
	}
	public int getRotate() {
		return rotate;
	}
	public void setRotate(int rotate) {
		this.rotate = rotate;
	}
	public float getTopMargin() {
		return topMargin;
	}
	public void setTopMargin(float topMargin) {
		this.topMargin = topMargin;
	}
	public int getUom() {
		return uom;
	}
	public void setUom(int uom) {
		this.uom = uom;
	}
	/**
	 * to draw Barcode as image to output stream.
	 */
	public boolean drawBarcode(OutputStream os) throws Exception {
		// Starting from a freshly built generator means settings changed since the last draw take
		// effect.
		initGenerator();
		boolean saved = generator.writeToStream(os);
		// Reached only if writing did not throw; the flag from writeToStream is returned whether
		// it is true or false.
		storeBarcodeInfo(generator);
		return saved;
	}
	/**
	 * draw Barcode to a Buffered Image.
	 */
	public BufferedImage drawBarcode() throws Exception {
		initGenerator();
		BufferedImage image = generator.getImage();
		storeBarcodeInfo(generator);
		return image;
	}
	
	public byte[] drawBarcodeToBytes() throws Exception {
		initGenerator();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Delegates to the stream variant, which builds its own generator and stores its own info;
		// the generator field then refers to that generator.
		boolean saved = drawBarcode(baos);
		storeBarcodeInfo(generator);

		// A false result from the stream write yields null instead of whatever bytes were
		// buffered.
		if(saved) {
			return baos.toByteArray();
		}
		return null;
	}
	public boolean drawBarcode(String file) throws Exception {
		initGenerator();
		// The path goes straight to the generator, which reports success as a boolean.
		boolean saved = generator.saveToFile(file);
		storeBarcodeInfo(generator);
		return saved;
	}
	public void drawBarcode(Graphics2D g2d, Rectangle2D bounds) throws Exception {
		initGenerator();
		// Paints into the given bounds of the caller's Graphics2D; the caller keeps ownership of
		// the graphics context.
		generator.paint(g2d, bounds);
		storeBarcodeInfo(generator);
	}
	private void storeBarcodeInfo(BarcodeGenerator generator) {
		// A new info object is created rather than the old one being updated, so a reference taken
		// earlier from getBarcodeInfo keeps the previous draw's values.
		barcodeInfo = new GeneratedBarcodeInfo();
		barcodeInfo.setData(generator.getData());
		// Sizes are read back both in the configured units and in pixels.
		barcodeInfo.setHeight(generator.getHeightInUnits());
		barcodeInfo.setWidth(generator.getWidthInUnits());
		barcodeInfo.setHeightInPixel(generator.getPixelHeight());
		barcodeInfo.setWidthInPixel(generator.getPixelWidth());
	}
}
