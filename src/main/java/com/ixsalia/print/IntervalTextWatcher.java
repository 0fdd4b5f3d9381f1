package com.ixsalia.print;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Passes the typed test-print interval in seconds to the printer manager; text that is not a number
 * is ignored.
 */
class IntervalTextWatcher implements TextWatcher {
	final PrinterSettingsActivity activity;

	IntervalTextWatcher(PrinterSettingsActivity instance) {
		activity = instance;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		try {
			activity.printerManager.setRefreshSeconds(Integer.parseInt(s.toString()));
		} catch (NumberFormatException e) {
		}
	}
}
