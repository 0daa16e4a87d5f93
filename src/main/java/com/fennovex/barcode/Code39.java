/*
 * Chooses between generator symbologies 3 and 4 by the extended flag. It also passes a gap, a
 * ratio and a text flag to the generator after the linear settings.
 */
package com.fennovex.barcode;

import com.syderix.engine.core.BarcodeGenerator;
import com.fennovex.barcode.servlet.ParamUtil;

import javax.servlet.http.HttpServletRequest;

public class Code39 extends AbstractLinear {

	/**
	 * False selects symbology 3 and true selects 4; it is set by EXTENSION or setExtension.
	 */
	private boolean extended;
	private float charGap;
	private float wideRatio;
	private boolean showStartStopInText;
	
	public Code39() {
		barcodeType = 2;
		this.extended = false;
		// One narrow module between characters, and wide bars twice the narrow width.
		charGap = 1.0f;
		wideRatio = 2.0f;
		this.showStartStopInText = true;
	}
	protected void applySettings(BarcodeGenerator generator) {
		super.applySettings(generator);
		if(this.extended) {
			generator.setSymbologyType(4);
		}else {
			generator.setSymbologyType(3);
		}
		// charGap goes to setBarScale, wideRatio to setQuietZone and showStartStopInText to
		// setSharpBars.
		generator.setBarScale(charGap);			
		generator.setQuietZone(wideRatio);
		generator.setSharpBars(showStartStopInText);
	}
	
	public void constructBarcodeSettingFromServlet(HttpServletRequest request) {
		super.constructBarcodeSettingFromServlet(request);
		if(request.getParameter("EXTENSION") != null) {
			extended = ParamUtil.convertBoolean(request.getParameter("EXTENSION"), false);
		}
		if(request.getParameter("I") != null) {
			charGap = Float.parseFloat(request.getParameter("I"));
		}
		if(request.getParameter("N") != null) {
			wideRatio = Float.parseFloat(request.getParameter("N"));
		}
		if(request.getParameter("SHOW-START-STOP-IN-TEXT") != null) {
			// Unlike EXTENSION, this flag is converted with true as the second argument, matching
			// its default.
			showStartStopInText = ParamUtil.convertBoolean(request.getParameter("SHOW-START-STOP-IN-TEXT"), true);
		}
	}
	
	public boolean isExtension() {
		return extended;
	}
	public void setExtension(boolean extended) {
		this.extended = extended;
	}
	public float getI() {
		return charGap;
	}
	public void setI(float gap) {
		charGap = gap;
	}
	public float getN() {
		return wideRatio;
	}
	/**
	 * The width of a wide bar or space in narrow modules.
	 */
	public void setN(float ratio) {
		wideRatio = ratio;
	}
	public boolean isShowStartStopInText() {
		return showStartStopInText;
	}
	public void setShowStartStopInText(boolean showStartStopInText) {
		this.showStartStopInText = showStartStopInText;
	}
}
