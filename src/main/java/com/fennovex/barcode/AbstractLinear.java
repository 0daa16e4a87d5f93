/*
 * Adds the settings shared by one-dimensional symbologies: module width, bar height, a text font
 * and margin, and three flags. The values come from request parameters or setters and are pushed
 * to the generator after the base settings. Concrete types then add their symbology choice in
 * their own applySettings.
 */
package com.fennovex.barcode;

import com.syderix.engine.core.BarcodeGenerator;
import com.fennovex.barcode.servlet.ParamUtil;

import java.awt.Font;

import javax.servlet.http.HttpServletRequest;

public abstract class AbstractLinear extends AbstractBarcode {
	
	protected float xDimension = 1.0f;
	protected float barHeight = 30.0f;
	protected boolean addCheckSum = true;
	protected boolean showText = true;
	protected boolean showCheckSumChar = true;
	/**
	 * The default font is Arial, plain, size 11; a TEXT-FONT parameter replaces it through
	 * ParamUtil.convertFont.
	 */
	protected Font textFont = new Font("Arial", Font.PLAIN, 11);
	protected float textMargin = 6.0f;
	
	public AbstractLinear() {
	}
	protected void applySettings(BarcodeGenerator generator) {
		super.applySettings(generator);
		// X and Y feed the generator's target width and height, defaulting to 1.0 and 30.0.
		generator.setTargetWidth(xDimension);
		generator.setTargetHeight(barHeight);
		// addCheckSum is passed to setHumanReadable, showCheckSumChar to setAutoSize and
		// textMargin to setFixedHeight, so changing any of them acts through those setters.
		generator.setHumanReadable(addCheckSum);
		generator.setTextEnabled(showText);
		generator.setAutoSize(showCheckSumChar);
		generator.setTitleFont(textFont);
		generator.setFixedHeight(textMargin);
	}

	public void constructBarcodeSettingFromServlet(HttpServletRequest request) {
		super.constructBarcodeSettingFromServlet(request);
		if (request.getParameter("X") != null) {
			xDimension = Float.parseFloat(request.getParameter("X"));
		}
		if (request.getParameter("Y") != null) {
			barHeight = Float.parseFloat(request.getParameter("Y"));
		}
		if (request.getParameter("ADD-CHECK-SUM") != null) {
			// Each flag goes through ParamUtil.convertBoolean with true as the second argument,
			// matching these fields' defaults.
			addCheckSum = ParamUtil.convertBoolean(request.getParameter("ADD-CHECK-SUM"), true);
		}
		if (request.getParameter("SHOW-TEXT") != null) {
			showText = ParamUtil.convertBoolean(request.getParameter("SHOW-TEXT"), true);
		}
		if (request.getParameter("SHOW-CHECKSUM-CHAR") != null) {
			showCheckSumChar = ParamUtil.convertBoolean(request.getParameter("SHOW-CHECKSUM-CHAR"), true);
		}
		if (request.getParameter("TEXT-FONT") != null) {
			textFont = ParamUtil.convertFont(request.getParameter("TEXT-FONT"));
		}
		if (request.getParameter("TEXT-MARGIN") != null) {
			textMargin = Float.parseFloat(request.getParameter("TEXT-MARGIN"));
		}
	}

	public boolean isAddCheckSum() {
		return addCheckSum;
	}

	public void setAddCheckSum(boolean addCheckSum) {
		this.addCheckSum = addCheckSum;
	}

	public boolean isShowCheckSumChar() {
		return showCheckSumChar;
	}

	public void setShowCheckSumChar(boolean showCheckSumChar) {
		this.showCheckSumChar = showCheckSumChar;
	}

	public boolean isShowText() {
		return showText;
	}

	public void setShowText(boolean showText) {
		this.showText = showText;
	}

	public Font getTextFont() {
		return textFont;
	}

	public void setTextFont(Font textFont) {
		this.textFont = textFont;
	}

	public float getTextMargin() {
		return textMargin;
	}

	public void setTextMargin(float textMargin) {
		this.textMargin = textMargin;
	}

	public float getX() {
		return xDimension;
	}

	public void setX(float dimension) {
		xDimension = dimension;
	}

	public float getY() {
		return barHeight;
	}

	public void setY(float height) {
		barHeight = height;
	}
}
