package com.fennovex.barcode;

import com.syderix.engine.core.BarcodeGenerator;
import com.fennovex.barcode.servlet.ParamUtil;

import javax.servlet.http.HttpServletRequest;

/**
 * The extended flag picks generator type 4 over type 3.
 */
public class Code39 extends AbstractLinear {

	private boolean extended;
	private float narrowBarWidth;
	private float wideBarWidth;
	private boolean showStartStopInText;
	
	public Code39() {
		barcodeType = 2;
		this.extended = false;
		// Wide bars default to twice the narrow width, 1 and 2.
		narrowBarWidth = 1.0f;
		wideBarWidth = 2.0f;
		this.showStartStopInText = true;
	}
	protected void applySettings(BarcodeGenerator o) {
		super.applySettings(o);
		if(this.extended) {
			o.setSymbologyType(4);
		}else {
			o.setSymbologyType(3);
		}
		o.setBarScale(narrowBarWidth);			
		o.setQuietZone(wideBarWidth);
		o.setSharpBars(showStartStopInText);
	}
	
	public void constructBarcodeSettingFromServlet(HttpServletRequest request) {
		super.constructBarcodeSettingFromServlet(request);
		// The flag is read from the EXTENSION parameter and falls back to false.
		if(request.getParameter("EXTENSION") != null) {
			extended = ParamUtil.convertBoolean(request.getParameter("EXTENSION"), false);
		}
		if(request.getParameter("I") != null) {
			narrowBarWidth = Float.parseFloat(request.getParameter("I"));
		}
		if(request.getParameter("N") != null) {
			wideBarWidth = Float.parseFloat(request.getParameter("N"));
		}
		if(request.getParameter("SHOW-START-STOP-IN-TEXT") != null) {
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
		return narrowBarWidth;
	}
	public void setI(float width) {
		narrowBarWidth = width;
	}
	public float getN() {
		return wideBarWidth;
	}
	/**
	 * The value is stored directly as the wide bar width.
	 */
	public void setN(float ratio) {
		wideBarWidth = ratio;
	}
	public boolean isShowStartStopInText() {
		return showStartStopInText;
	}
	public void setShowStartStopInText(boolean showStartStopInText) {
		this.showStartStopInText = showStartStopInText;
	}
}
