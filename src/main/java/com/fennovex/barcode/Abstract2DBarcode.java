/*
 * Adds one size value and a tilde flag to the shared barcode settings. Both come from request
 * parameters or setters, and both are pushed to the generator after the base settings on every
 * draw.
 */
package com.fennovex.barcode;

import com.syderix.engine.core.BarcodeGenerator;
import com.fennovex.barcode.servlet.ParamUtil;

import javax.servlet.http.HttpServletRequest;

public abstract class Abstract2DBarcode extends AbstractBarcode {
	protected float xDimension = 2.0f;
	protected boolean processTilde = false;
	
	protected void applySettings(BarcodeGenerator generator) {
		super.applySettings(generator);
		// One value feeds both the target width and the target height, so setting X changes both
		// together.
		generator.setTargetWidth(xDimension);
		generator.setTargetHeight(xDimension);
		generator.setStrictMode(processTilde);
	}
	
	public void constructBarcodeSettingFromServlet(HttpServletRequest request) {
		super.constructBarcodeSettingFromServlet(request);
		if(request.getParameter("X") != null) {
			// A non-numeric X makes parseFloat throw NumberFormatException, and the PROCESS-TILDE
			// parameter is then never read.
			xDimension = Float.parseFloat(request.getParameter("X"));
		}
		if(request.getParameter("PROCESS-TILDE") != null) {
			processTilde = ParamUtil.convertBoolean(request.getParameter("PROCESS-TILDE"), false);
		}
	}
	public boolean isProcessTilde() {
		return processTilde;
	}
	/**
	 * @param processTilde The processTilde to set.
	 */
	public void setProcessTilde(boolean processTilde) {
		this.processTilde = processTilde;
	}
	public float getX() {
		return xDimension;
	}
	public void setX(float dimension) {
		xDimension = dimension;
	}
}
