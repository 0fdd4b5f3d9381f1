/*
 * Long-press handler that shows the activity's wider add dialog.
 */
package com.ixsalia.print;

import android.view.View;

class ManualLongClickListener implements View.OnLongClickListener {

	final PrinterSettingsActivity activity;

	ManualLongClickListener(PrinterSettingsActivity instance) {
		activity = instance;
	}

	@Override
	public boolean onLongClick(View v) {
		activity.showAddUsbNetSerialDialog();
		// The long click is left unconsumed, so a click listener may also fire.
		return false;
	}

}
