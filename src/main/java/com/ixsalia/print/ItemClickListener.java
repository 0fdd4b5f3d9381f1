/*
 * Routes a click on a settings list item by the position stored in its tag. Position 0 runs the
 * write test, 1 opens the add dialog, and higher positions choose a usage.
 */
package com.ixsalia.print;

import android.view.View;

import com.ixsalia.autoprint.R;

class ItemClickListener implements View.OnClickListener {

	final PrinterSettingsActivity activity;

	ItemClickListener(PrinterSettingsActivity instance) {
		activity = instance;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag(R.id.item_position);
		if (position == 0) {
			activity.runWriteTest();
		} else if (position == 1) {
			activity.showAddUsbNetDialog();
		} else {
			// Shifted by two, so position 2 chooses usage index 0.
			activity.chooseUsage(position - 2);
		}
	}
}
