package com.ixsalia.util.text;

import android.content.Context;
import android.icu.text.Transliterator;

/** The search text (sText) of a name: the initial of each Chinese character's pinyin, other characters as they are, in lower case. */
public class TextEncoder {
	private static Transliterator pinyin;

	public TextEncoder(Context context) {
	}

	public static synchronized String encode(Context context, String name) {
		if (pinyin == null) {
			pinyin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < name.length(); i++) {
			String latin = pinyin.transliterate(name.substring(i, i + 1)).trim();
			sb.append(latin.length() > 0 ? latin.charAt(0) : name.charAt(i));
		}
		return sb.toString().toLowerCase();
	}
}
