/*
 * Picks one of four generator symbologies from the code set and passes on tilde, FNC1 mode and
 * application indicator values. Each is set through a setter or a request parameter.
 */
package com.fennovex.barcode;

import com.syderix.engine.core.BarcodeGenerator;
import com.fennovex.barcode.servlet.ParamUtil;

import javax.servlet.http.HttpServletRequest;

public class Code128 extends AbstractLinear {
	/**
	 * Codes 0 to 3, which applySettings maps to symbologies 22 to 25.
	 */
	public static final int SET_AUTO = 0;
	public static final int SET_A = 1;
	public static final int SET_B = 2;
	public static final int SET_C = 3;
	private int codeSet;
	private boolean processTilde;
	private int fnc1Mode;
	private int applicationIndicator;
	public Code128() {
		barcodeType = 12;
		codeSet = SET_AUTO;
		processTilde = false;
		fnc1Mode = 0;
		applicationIndicator = 0;
	}
	protected void applySettings(BarcodeGenerator generator) {
		super.applySettings(generator);
		// For example, SET_B (2) selects 24, while an unlisted value such as 7 falls back to 22
		// like SET_AUTO and leaves codeSet unchanged.
		if(codeSet == SET_AUTO) {
			generator.setSymbologyType(22);
		}else if(codeSet == SET_A) {
			generator.setSymbologyType(23);
		}else if(codeSet == SET_B) {
			generator.setSymbologyType(24);
		}else if(codeSet == SET_C) {
			generator.setSymbologyType(25);
		}else {
			generator.setSymbologyType(22);
		}
		// processTilde goes to setStrictMode, fnc1Mode to setLinkMode and applicationIndicator to
		// setLinkValue, all without range checks.
		generator.setStrictMode(processTilde);
		generator.setLinkMode(fnc1Mode);
		generator.setLinkValue(applicationIndicator);
	}
	
	public void constructBarcodeSettingFromServlet(HttpServletRequest request) {
		super.constructBarcodeSettingFromServlet(request);
		if(request.getParameter("CODE-SET") != null) {
			// CODE-SET, FNC1MODE and AI must be integers; otherwise parseInt throws
			// NumberFormatException.
			codeSet = Integer.parseInt(request.getParameter("CODE-SET"));
		}
		if(request.getParameter("PROCESS-TILDE") != null) {
			processTilde = ParamUtil.convertBoolean(request.getParameter("PROCESS-TILDE"), false);
		}
		if(request.getParameter("FNC1MODE") != null) {
			fnc1Mode = Integer.parseInt(request.getParameter("FNC1MODE"));
		}
		if(request.getParameter("AI") != null) {
			applicationIndicator = Integer.parseInt(request.getParameter("AI"));
		}
	}

	public int getCodeSet() {
		return codeSet;
	}
	public void setCodeSet(int codeSet) {
		this.codeSet = codeSet;
	}
	public boolean isProcessTilde() {
		return processTilde;
	}
	public void setProcessTilde(boolean processTilde) {
		this.processTilde = processTilde;
	}

	public int getApplicationIndicator() {
		return applicationIndicator;
	}

	public void setApplicationIndicator(int applicationIndicator) {
		this.applicationIndicator = applicationIndicator;
	}

	public int getFnc1Mode() {
		return fnc1Mode;
	}

	public void setFnc1Mode(int fnc1Mode) {
		this.fnc1Mode = fnc1Mode;
	}
}
