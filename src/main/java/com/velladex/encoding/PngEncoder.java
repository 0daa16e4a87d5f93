package com.velladex.encoding;

import java.awt.Image;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

// Writes the image as a PNG: 8-bit RGB, no filtering, one compressed data chunk.
public class PngEncoder extends ImageEncoder
{
	private static final byte[] SIGNATURE={(byte)137, 80, 78, 71, 13, 10, 26, 10};

	private int width;
	private ByteArrayOutputStream raw=new ByteArrayOutputStream();

	public PngEncoder(Image img, OutputStream out) throws IOException {super(img, out);}

	void writeHeader(int w, int h) throws IOException
	{
		width=w;
		out.write(SIGNATURE);
		ByteArrayOutputStream header=new ByteArrayOutputStream();
		DataOutputStream d=new DataOutputStream(header);
		d.writeInt(w);
		d.writeInt(h);
		// bit depth 8, colour type 2 (RGB), default compression, filter and no interlace
		d.write(new byte[] {8, 2, 0, 0, 0});
		writeChunk("IHDR", header.toByteArray());
	}

	// Pixels come a whole row at a time; each row gets filter byte 0.
	void writePixels(int x, int y, int w, int h, int[] pix, int off, int scan) throws IOException
	{
		for(int row=0; row<h; row++)
		{
			if(x==0) raw.write(0);
			for(int col=0; col<w; col++)
			{
				int p=pix[off+row*scan+col];
				raw.write(p>>16);
				raw.write(p>>8);
				raw.write(p);
			}
		}
	}

	void writeTrailer() throws IOException
	{
		ByteArrayOutputStream packed=new ByteArrayOutputStream();
		DeflaterOutputStream z=new DeflaterOutputStream(packed);
		z.write(raw.toByteArray());
		z.close();
		writeChunk("IDAT", packed.toByteArray());
		writeChunk("IEND", new byte[0]);
		out.flush();
	}

	private void writeChunk(String type, byte[] data) throws IOException
	{
		DataOutputStream d=new DataOutputStream(out);
		byte[] t=type.getBytes("US-ASCII");
		CRC32 crc=new CRC32();
		crc.update(t);
		crc.update(data);
		d.writeInt(data.length);
		d.write(t);
		d.write(data);
		d.writeInt((int)crc.getValue());
	}
}
