/*
 * Selects generator symbology 2 on top of the linear settings, with barcodeType set to 4.
 */
package com.fennovex.barcode;

import com.syderix.engine.core.BarcodeGenerator;

public class Code25 extends AbstractLinear {
	public Code25() {
		barcodeType = 4;
	}
	protected void applySettings(BarcodeGenerator generator) {
		super.applySettings(generator);
		generator.setSymbologyType(2);
	}
}
