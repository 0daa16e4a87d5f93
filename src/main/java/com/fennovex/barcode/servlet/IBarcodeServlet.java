package com.fennovex.barcode.servlet;

import javax.servlet.http.HttpServletRequest;

/**
 * Takes a symbol's settings from the parameters of a servlet request.
 */
public interface IBarcodeServlet {
	void constructBarcodeSettingFromServlet(HttpServletRequest request);
}
