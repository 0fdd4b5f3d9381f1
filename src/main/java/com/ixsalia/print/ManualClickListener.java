/*
 * Click handler that opens the activity's add-printer dialog, whatever view was clicked.
 */
package com.ixsalia.print;

import android.view.View;

class ManualClickListener implements View.OnClickListener {

	final PrinterSettingsActivity activity;

	ManualClickListener(PrinterSettingsActivity instance) {
		activity = instance;
	}

	@Override
	public void onClick(View v) {
		activity.showAddUsbNetDialog();
	}

}
