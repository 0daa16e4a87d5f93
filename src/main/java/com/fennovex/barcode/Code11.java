/*
 * Selects generator symbology 1 on top of the linear settings, with barcodeType also set to 1.
 */
package com.fennovex.barcode;

import com.syderix.engine.core.BarcodeGenerator;

public class Code11 extends AbstractLinear {
	public Code11() {
		barcodeType = 1;
	}
	protected void applySettings(BarcodeGenerator generator) {
		super.applySettings(generator);
		generator.setSymbologyType(1);
	}
}
