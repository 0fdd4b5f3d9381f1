package com.ixsalia.printer.serial;

import android.preference.Preference;

class BaudrateSummaryListener implements Preference.OnPreferenceChangeListener {
	final SerialPortPreferences sp;

	BaudrateSummaryListener(SerialPortPreferences context) {
		this.sp = context;
	}

	@Override
	public boolean onPreferenceChange(Preference pref, Object newValue) {
		pref.setSummary((String) newValue);
		return true;
	}
}
