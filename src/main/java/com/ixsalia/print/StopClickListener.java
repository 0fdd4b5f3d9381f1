/*
 * Click handler that calls the activity's enableWrite, whatever view was clicked.
 */
package com.ixsalia.print;

import android.view.View;

class StopClickListener implements View.OnClickListener {

	final PrinterSettingsActivity activity;

	StopClickListener(PrinterSettingsActivity instance) {
		activity = instance;
	}

	@Override
	public void onClick(View v) {
		activity.enableWrite();
	}

}
