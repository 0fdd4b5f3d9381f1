/*
 * Mirrors a checkbox into the printer manager. Each check-state change turns image printing on or
 * off to match it.
 */
package com.ixsalia.print;

import android.widget.CompoundButton;

class BmpCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final PrinterSettingsActivity activity;

	BmpCheckedListener(PrinterSettingsActivity instance) {
		activity = instance;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.printerManager.setImagePrinting(isChecked);
	}

}
