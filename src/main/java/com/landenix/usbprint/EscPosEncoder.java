/*
 * Builds ESC/POS command bytes for a receipt printer, most of all turning a Bitmap into bit-image
 * bands 24 dots high. toRasterBytes scales wide images down and writes zero line spacing. For each
 * band it then emits a header carrying the width as two little-endian bytes from intToByteArray,
 * followed by three bytes per column packed from isDarkPixel.
 */
package com.landenix.usbprint;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;

public class EscPosEncoder {
	public static byte[] initPrinter() {
		return new byte[] { 27, (byte) 64 };
	}

	public static byte[] setLineSpacing(byte n) {
		return new byte[] { 27, (byte) 51, (byte) n };
	}

	public static byte[] setLeftMargin(byte nL, byte nH) {
		return new byte[] { 29, (byte) 76, (byte) nL, (byte) nH };
	}

	/**
	 * Only the low two bytes are used, so 31 gives nL=31 and nH=0, and values of 65536 or more
	 * wrap around.
	 */
	public static byte[] setLeftMargin(int bitWidth) {
		return setLeftMargin(intToByteArray(bitWidth)[0], intToByteArray(bitWidth)[1]);
	}

	public static byte[] toRasterBytes(Bitmap bitmap) {
		int bitmapHeight = bitmap.getHeight();
		int bitmapWidth = bitmap.getWidth();
		if (bitmapWidth >= 1024) {
			throw new IllegalArgumentException("bitmap width must be less than 1024");
		}
		// Widths from 381 to 1023 are scaled to 380 with the aspect ratio kept, e.g. 760x100
		// becomes 380x50.
		if (bitmapWidth > 380) {
			double scale = (double) 380 / bitmapWidth;
			bitmap = Bitmap.createScaledBitmap(bitmap, 380, (int) (bitmapHeight * scale), true);
		}
		int h = bitmap.getHeight();
		int w = bitmap.getWidth();
		int c = w * h;
		// For w=380 this gives 0x7C then 0x01, since 380 = 1*256 + 124.
		byte widthLeft = intToByteArray(w)[0];
		byte widthRight = intToByteArray(w)[1];
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		byte[] lineSpace = setLineSpacing((byte) 0);
		os.write(lineSpace, 0, lineSpace.length);
		// one 24-dot bit-image band (ESC * 33) per 24 rows
		for (int i = 0; i < h; i += 24) {
			byte[] command = { (byte) 0x1B, (byte) 0x2A, (byte) 0x21, widthLeft, widthRight };
			os.write(command, 0, command.length);
			for (int j = 0; j < w; j++) {
				for (int k = 0; k < 3; k++) {
					byte slice = 0;
					for (int b = 0; b < 8; b++) {
						// Band i covers rows i to i+23: k picks one of three 8-row groups and b
						// the row within it, top row in the most significant bit; e.g. i=24, k=2,
						// b=7 gives y=47.
						int y = (i / 8 + k) * 8 + b;
						int p = y * w + j;
						boolean v = false;
						// p < w*h holds exactly when y < h, so rows past the bottom of the image
						// print as white.
						if (p < c) {
							int color = bitmap.getPixel(j, y);
							v = isDarkPixel(color);
						}
						slice |= (byte) ((v ? 1 : 0) << (7 - b));
					}
					os.write(slice);
				}
			}
			os.write(0x0A);
		}
		return os.toByteArray();
	}

	// little-endian bytes of the value
	private static byte[] intToByteArray(int value) {
		byte[] result = new byte[4];
		for (int i = 0; i < result.length; i++) {
			result[i] = (byte) ((value & (0xff << (i * 8))) >> (i * 8));
		}
		return result;
	}

	private static boolean isDarkPixel(int color) {
		// Weighted grey level: pure red (255,0,0) gives 76 and counts as dark, grey (100,100,100)
		// is dark, and (200,200,200) is not.
		int luminance = (int) (Color.red(color) * 0.3 + Color.green(color) * 0.59 + Color.blue(color) * 0.11);
		return luminance < 127;
	}
}
