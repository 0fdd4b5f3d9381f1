/*
 * Opens the printer editor for the clicked item. It uses the view's item_position tag, which must
 * hold an Integer.
 */
package com.ixsalia.print;

import android.view.View;

import com.ixsalia.autoprint.R;

class ManualAddClickListener implements View.OnClickListener {

	final PrinterSettingsActivity activity;

	ManualAddClickListener(PrinterSettingsActivity instance) {
		activity = instance;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag(R.id.item_position);
		activity.openPrinterEdit(position);
	}

}
