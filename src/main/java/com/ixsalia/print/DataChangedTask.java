/*
 * Runnable that empties the lower usage table together with its row and view lists, then hides the
 * lower heading text.
 */
package com.ixsalia.print;

import android.view.View;

class DataChangedTask implements Runnable {

	final PrinterSettingsActivity activity;

	DataChangedTask(PrinterSettingsActivity instance) {
		activity = instance;
	}

	@Override
	public void run() {
		activity.lowerTable.removeAllViews();
		activity.lowerRows.clear();
		activity.lowerViews.clear();
		activity.lowerText.setVisibility(View.INVISIBLE);
	}
}
