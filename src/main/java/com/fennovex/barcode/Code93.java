/*
 * Selects generator symbology 5 on top of the linear settings, with barcodeType set to 3.
 */
package com.fennovex.barcode;

import com.syderix.engine.core.BarcodeGenerator;

public class Code93 extends AbstractLinear {
	public Code93() {
		barcodeType = 3;
	}
	protected void applySettings(BarcodeGenerator generator) {
		super.applySettings(generator);
		generator.setSymbologyType(5);
	}
}
