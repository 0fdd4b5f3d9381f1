/*
 * Wraps a byte stream as a character Reader whose charset comes from a leading Unicode byte-order
 * mark, or from a default encoding when no mark is found. The first read or close call peeks up to
 * four bytes and picks the charset. It pushes back any bytes that are not part of the mark and
 * then builds an InputStreamReader over the same pushback stream. Later calls go straight to that
 * reader.
 */
package com.ixsalia.export;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PushbackInputStream;
import java.io.Reader;

public class BomDetectingReader extends Reader {
	
	InputStreamReader reader = null;
	/**
	 * Capacity 4 lets every peeked byte be pushed back when no mark matches.
	 */
	PushbackInputStream pushback;
	String defaultEncoding;
	String detectedEncoding;

	BomDetectingReader(InputStream in, String defaultEncoding) {

		pushback = new PushbackInputStream(in, 4);

		this.defaultEncoding = defaultEncoding;
	}

	public String getDetectedEncoding() {
		return detectedEncoding;
	}

	/**
	 * Runs once: afterwards reader is non-null and later calls do nothing.
	 */
	protected void detectEncoding() throws IOException {

		if (reader == null) {

			byte bom[] = new byte[4];
			int n, unread;
			// n can be below 4 for a short stream, or -1 at end of stream. Unread slots stay zero,
			// and unread then comes out as zero or negative, so nothing is pushed back.
			n = pushback.read(bom, 0, bom.length);

			// The four-byte UTF-32 marks are tested before the two-byte UTF-16 ones because the
			// UTF-32LE mark begins with the UTF-16LE mark.
			if ((bom[0] == (byte) 0x00) && (bom[1] == (byte) 0x00)
					&& (bom[2] == (byte) 0xFE) && (bom[3] == (byte) 0xFF)) {

				detectedEncoding = "UTF-32BE";
				unread = n - 4;

			} else if ((bom[0] == (byte) 0xFF) && (bom[1] == (byte) 0xFE)
					&& (bom[2] == (byte) 0x00) && (bom[3] == (byte) 0x00)) {

				detectedEncoding = "UTF-32LE";
				unread = n - 4;

			} else if ((bom[0] == (byte) 0xEF) && (bom[1] == (byte) 0xBB)
					&& (bom[2] == (byte) 0xBF)) {

				detectedEncoding = "UTF-8";
				unread = n - 3;

			} else if ((bom[0] == (byte) 0xFE) && (bom[1] == (byte) 0xFF)) {

				detectedEncoding = "UTF-16BE";
				unread = n - 2;

			} else if ((bom[0] == (byte) 0xFF) && (bom[1] == (byte) 0xFE)) {

				detectedEncoding = "UTF-16LE";
				unread = n - 2;

			} else {

				// Unicode BOM mark not found, unread all bytes
				detectedEncoding = defaultEncoding;
				unread = n;

			}

			if (unread > 0) {
				// Returns only the bytes after the mark. For EF BB BF 41, n is 4 and unread is 1,
				// so 0x41 is pushed back from index 3.
				pushback.unread(bom, (n - unread), unread);
			}

			// A null default with no mark falls back to the platform charset.
			if (detectedEncoding == null) {
				reader = new InputStreamReader(pushback);
			} else {
				reader = new InputStreamReader(pushback, detectedEncoding);
			}
		}
	}

	/**
	 * Detection also runs here, so close works even when nothing was read.
	 */
	@Override
	public void close() throws IOException {
		detectEncoding();
		reader.close();
	}

	@Override
	public int read(char[] cbuf, int off, int len) throws IOException {
		detectEncoding();
		return reader.read(cbuf, off, len);
	}

}
