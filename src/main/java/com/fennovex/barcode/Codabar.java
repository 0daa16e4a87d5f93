/*
 * Sets up symbology 0 plus a start and a stop character. Each character is limited to A, B, C or D
 * and replaced by the default A otherwise.
 */
package com.fennovex.barcode;

import com.syderix.engine.core.BarcodeGenerator;

import javax.servlet.http.HttpServletRequest;

public class Codabar extends AbstractLinear {
	/**
	 * Public and not final, so assigning to these changes the fallback for instances created
	 * afterwards and for later validation.
	 */
	public static char DEFAULT_START_CHAR = 'A';
	public static char DEFAULT_STOP_CHAR = 'A';
	private char startChar;
	private char stopChar;

	public Codabar() {
		barcodeType = 0;
		startChar = DEFAULT_START_CHAR;
		stopChar = DEFAULT_STOP_CHAR;
	}

	protected void applySettings(BarcodeGenerator generator) {
		super.applySettings(generator);
		generator.setSymbologyType(0);
		// The character is checked again before use; a value outside A to D is replaced by the
		// current default.
		if(startChar == 'A' || startChar == 'B' || startChar == 'C' || startChar == 'D') {
			// do nothing
		}else {
			startChar = DEFAULT_START_CHAR;
		}
		generator.setFirstMode(startChar);
		if(stopChar == 'A' || stopChar == 'B' || stopChar == 'C' || stopChar == 'D') {
			// do nothing
		}else {
			stopChar = DEFAULT_STOP_CHAR;
		}
		generator.setSecondMode(stopChar);
	}
	
	public void constructBarcodeSettingFromServlet(HttpServletRequest request) {
		super.constructBarcodeSettingFromServlet(request);
		// Only the first character counts, so "BX" sets B; an empty string is skipped before
		// charAt(0) can throw.
		if(request.getParameter("START-CHAR") != null && request.getParameter("START-CHAR").length() > 0) {
			this.setStartChar(request.getParameter("START-CHAR").charAt(0));
		}
		if(request.getParameter("STOP-CHAR") != null && request.getParameter("STOP-CHAR").length() > 0) {
			this.setStopChar(request.getParameter("STOP-CHAR").charAt(0));
		}
	}

	public char getStartChar() {
		return startChar;
	}
	public void setStartChar(char startChar) {
		// Matching is case-sensitive: 'b' fails the test and becomes the default A.
		if(startChar == 'A' || startChar == 'B' || startChar == 'C' || startChar == 'D') {
			// do nothing
		}else {
			startChar = DEFAULT_START_CHAR;
		}
		this.startChar = startChar;
	}
	public char getStopChar() {
		return stopChar;
	}
	public void setStopChar(char stopChar) {
		if(stopChar == 'A' || stopChar == 'B' || stopChar == 'C' || stopChar == 'D') {
			// do nothing
		}else {
			stopChar = DEFAULT_STOP_CHAR;
		}
		this.stopChar = stopChar;
	}
}
