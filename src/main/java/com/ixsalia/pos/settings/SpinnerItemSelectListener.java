/*
 * Shows the settings for the printer type picked in the spinner. The position indexes
 * printerTypeNames, so that array must follow the spinner's item order. Clearing the selection
 * does nothing.
 */
package com.ixsalia.pos.settings;

import android.view.View;
import android.widget.AdapterView;

class SpinnerItemSelectListener implements AdapterView.OnItemSelectedListener {
	final SmallTicketPrintSetting owner;

	SpinnerItemSelectListener(SmallTicketPrintSetting owner) {
		this.owner = owner;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		owner.showPrinterTypeSettings(owner.printerTypeNames[position]);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
