/*
 * Click handler that makes the settings activity run its write test, whatever view was clicked.
 */
package com.ixsalia.print;

import android.view.View;

class AutoSearchClickListener implements View.OnClickListener {

	final PrinterSettingsActivity activity;

	AutoSearchClickListener(PrinterSettingsActivity instance) {
		activity = instance;
	}

	@Override
	public void onClick(View v) {
		activity.runWriteTest();
	}

}
