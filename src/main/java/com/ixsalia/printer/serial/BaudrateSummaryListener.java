/*
 * Keeps the baud-rate preference's summary equal to each newly chosen value and accepts every
 * change, so the value is saved.
 */
package com.ixsalia.printer.serial;

import android.preference.Preference;

class BaudrateSummaryListener implements Preference.OnPreferenceChangeListener {
	final SerialPortPreferences preferences;

	BaudrateSummaryListener(SerialPortPreferences context) {
		this.preferences = context;
	}

	@Override
	public boolean onPreferenceChange(Preference pref, Object newValue) {
		pref.setSummary((String) newValue);
		return true;
	}
}
