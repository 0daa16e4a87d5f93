/*
 * Adds supplementary data, with height and spacing values, to the linear settings. The data is
 * kept only when its trimmed length is 2 or 5.
 */
package com.fennovex.barcode;

import com.syderix.engine.core.BarcodeGenerator;

import javax.servlet.http.HttpServletRequest;

public abstract class AbstractEANUPC extends AbstractLinear {
	protected float supHeight = 0.8f;
	protected float supSpace = 15.0f;
	protected String supData = "";

	protected void applySettings(BarcodeGenerator generator) {
		super.applySettings(generator);
		// Null or any other length is cleared to empty, and the field itself is overwritten, so
		// getSupData returns empty afterwards. For example, " 123 " trims to 3 and is dropped,
		// while " 12 " passes and is sent untrimmed.
		if(supData == null || !(supData.trim().length() == 2 || supData.trim().length() == 5)) {
			supData = "";
		}
		generator.setExtraData(supData);
		generator.setBarHeight(supHeight);
		generator.setTextSpacing(supSpace);
	}

	public void constructBarcodeSettingFromServlet(HttpServletRequest request) {
		super.constructBarcodeSettingFromServlet(request);
		if(request.getParameter("SUP-HEIGHT") != null) {
			supHeight = Float.parseFloat(request.getParameter("SUP-HEIGHT"));
		}
		if(request.getParameter("SUP-SPACE") != null) {
			supSpace = Float.parseFloat(request.getParameter("SUP-SPACE"));
		}
		if(request.getParameter("SUP-DATA") != null) {
			supData = request.getParameter("SUP-DATA");
		}
	}

	public String getSupData() {
		return supData;
	}
	public void setSupData(String supData) {
		this.supData = supData;
	}
	protected int getSupDataLength() {
		// Returns 2 or 5 for acceptable data and 0 otherwise, applying the same test as
		// applySettings without modifying the field.
		if(supData != null && (supData.trim().length() == 2 || supData.trim().length() == 5)) {
			return supData.trim().length();
		}else {
			return 0;
		}
	}
	public float getSupHeight() {
		return supHeight;
	}
	public void setSupHeight(float supHeight) {
		this.supHeight = supHeight;
	}
	public float getSupSpace() {
		return supSpace;
	}
	public void setSupSpace(float supSpace) {
		this.supSpace = supSpace;
	}
}
