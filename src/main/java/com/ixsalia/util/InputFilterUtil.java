package com.ixsalia.util;

import android.text.InputFilter;
import android.text.Spanned;

import com.ixsalia.pos.PosSettings;

import java.util.regex.Pattern;

/** Input filters for amount, price and number fields. */
public class InputFilterUtil {

	/** At most intDigits digits before the point and decimals after it; other input is refused. */
	private static InputFilter[] createDecimalFilters(int intDigits, int decimals) {
		final Pattern pattern = Pattern.compile("\\d{0," + intDigits + "}" + (decimals > 0 ? "(\\.\\d{0," + decimals + "})?" : ""));
		return new InputFilter[] { new InputFilter() {
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				String text = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
				return pattern.matcher(text).matches() ? null : "";
			}
		} };
	}

	/** Decimals as set for the till (PosSettings.decimalPlaces). */
	public static InputFilter[] createDefaultDecimalFilters(int intDigits) {
		return createDecimalFilters(intDigits, PosSettings.decimalPlaces);
	}

	public static InputFilter[] getPriceFilters(int intDigits) {
		return createDefaultDecimalFilters(intDigits);
	}

	public static InputFilter[] getNumberFilters(int digits) {
		return createDecimalFilters(digits, 0);
	}

	public static InputFilter[] createLengthFilters(int length) {
		return new InputFilter[] { new InputFilter.LengthFilter(length) };
	}
}
