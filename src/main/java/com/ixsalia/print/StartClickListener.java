/*
 * Click handler that calls the activity's disableWrite, whatever view was clicked.
 */
package com.ixsalia.print;

import android.view.View;

class StartClickListener implements View.OnClickListener {

	final PrinterSettingsActivity activity;

	StartClickListener(PrinterSettingsActivity instance) {
		activity = instance;
	}

	@Override
	public void onClick(View v) {
		activity.disableWrite();
	}

}
