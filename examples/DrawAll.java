/*
 * Writes a PNG of each of six symbologies into an output folder, then a UPC-E with a two-digit
 * supplement through the generator. It prints what each draw call returns.
 */
import com.fennovex.barcode.AbstractBarcode;
import com.fennovex.barcode.Codabar;
import com.fennovex.barcode.Code11;
import com.fennovex.barcode.Code128;
import com.fennovex.barcode.Code25;
import com.fennovex.barcode.Code39;
import com.fennovex.barcode.Code93;
import com.syderix.engine.core.BarcodeGenerator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Draws one symbol of each API class, and UPC-E with a 2-digit supplement through the generator,
 * as PNG files in the folder given as the first argument.
 */
public class DrawAll {
	public static void main(String[] args) throws Exception {
		File folder = new File(args.length > 0 ? args[0] : "barcodes");
		folder.mkdirs();
		AbstractBarcode[] symbols = {new Codabar(), new Code11(), new Code25(), new Code39(), new Code93(), new Code128()};
		// Paired with symbols by index, so each string must fit that symbology's alphabet. For
		// example, Code 11 accepts the dash in "123-45".
		String[] data = {"123456", "123-45", "123456", "CODE 39", "CODE 93", "Code 128"};
		for (int i = 0; i < symbols.length; i++) {
			symbols[i].setData(data[i]);
			// Each file is named after the class, such as Code39.png. Try-with-resources closes
			// the stream even when drawing throws.
			try (OutputStream out = new FileOutputStream(new File(folder, symbols[i].getClass().getSimpleName() + ".png"))) {
				System.out.println(symbols[i].getClass().getSimpleName() + ": " + symbols[i].drawBarcode(out));
			}
		}
		BarcodeGenerator generator = new BarcodeGenerator();
		// In SymbologyFactory, type 44 gives the UPC-E encoder with a two-digit supplement.
		generator.setSymbologyType(44);
		generator.setData("654321");
		generator.setExtraData("12");
		generator.setTargetWidth(2);
		generator.setTargetHeight(60);
		try (OutputStream out = new FileOutputStream(new File(folder, "UPCE.png"))) {
			System.out.println("UPC-E: " + generator.writeToStream(out));
		}
	}
}
