/*
 * Static string helpers: re-encoding a string's bytes under a named charset, round-tripping text
 * through GBK with optional line-break removal and trimming, and deleting a fixed set of
 * punctuation characters.
 */
package com.ixsalia.export;

import java.io.UnsupportedEncodingException;

public class TextSanitizer {

	public static String reencodeUtf8(String utf8String)
			throws UnsupportedEncodingException {
		// Re-encoding with UTF-8 as the target charset.
		return reencode(utf8String, "UTF-8");
	}

	/**
	 *
	 * 编码和解码
	 *
	 ******************************************************************************/
	public static String reencode(String text, String charsetName)
			throws UnsupportedEncodingException {
		String result = null;
		if(text != null) {
			// getBytes() uses the platform default charset, and the bytes are then decoded as
			// charsetName. Null input returns null.
			result = new String(text.getBytes(), charsetName);
		}

		return result;
	}

	/**
	 * With forceGbk the text loses line breaks before and after the GBK round trip. Otherwise it
	 * is only round-tripped and trimmed. If GBK is unavailable, the untrimmed input is returned.
	 */
	public static String normalizeForCsv(String word, boolean forceGbk) {
		String result = null;
	    if(forceGbk) {
	        result = toGbkTrimmed(word);
	    } else {
		    try {
			    // Characters GBK cannot represent come back as the charset's replacement character
			    // after decoding.
			    byte[] bytes = word.getBytes("GBK");
			    result = new String(bytes, "GBK");
			    return result.trim();
		    } catch (UnsupportedEncodingException e) {
			    result = word;
			    e.printStackTrace();
		    }
	    }
		return result;
	}
	
	/**
	 * Removes CR and LF and trims on both sides of the round trip. On a missing GBK charset it
	 * returns the first stripped, trimmed text.
	 */
	public static String toGbkTrimmed(String word) {
		String result = word.replace("\n", "");
		result = result.replace("\r", "");
		result = result.trim();
		try {
			byte[] bytes = result.getBytes("GBK");
			result = new String(bytes, "GBK");
			result = result.replace("\n", "");
			result = result.replace("\r", "");
			result = result.trim();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Deletes each listed character or sequence outright, so "a;b--c" becomes "abc". The
	 * replacements run in order, so "---" loses one pair and keeps a single hyphen.
	 */
	public static String stripUnsafeChars(String unsafe) {
		String result = unsafe.replace(";", "");
		result = result.replace("<", "");
		result = result.replace(">", "");
		result = result.replace("--", "");
		result = result.replace("'", "");
		result = result.replace("?", "");
		result = result.replace("\"", "");
		return result;
	}
}
