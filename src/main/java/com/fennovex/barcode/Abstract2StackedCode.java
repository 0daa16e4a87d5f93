/*
 * Extends the linear settings with one ratio. It is read from the SHORT-TALL-RATIO parameter or
 * its setter and passed to the generator's density setting after all inherited settings.
 */
package com.fennovex.barcode;

import com.syderix.engine.core.BarcodeGenerator;

import javax.servlet.http.HttpServletRequest;

public abstract class Abstract2StackedCode extends AbstractLinear {
	/**
	 * Default 0.4; the value is passed on as given, with no range check.
	 */
	protected float shortTallRatio = 0.4f; // 40%

	protected void applySettings(BarcodeGenerator generator) {
		super.applySettings(generator);
		generator.setDensity(shortTallRatio);
	}

	public void constructBarcodeSettingFromServlet(HttpServletRequest request) {
		super.constructBarcodeSettingFromServlet(request);
		if(request.getParameter("SHORT-TALL-RATIO") != null) {
			shortTallRatio = Float.parseFloat(request.getParameter("SHORT-TALL-RATIO"));
		}
	}
	public float getShortTallRatio() {
		return shortTallRatio;
	}
	public void setShortTallRatio(float shortTallRatio) {
		this.shortTallRatio = shortTallRatio;
	}
}
