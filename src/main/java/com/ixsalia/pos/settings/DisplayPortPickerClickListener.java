/*
 * Opens the serial port choice dialog on click, with the owner's serialPortText as the view the
 * dialog works on.
 */
package com.ixsalia.pos.settings;

import android.view.View;

import com.ixsalia.ui.dialog.OptionDialogBuilder;

class DisplayPortPickerClickListener implements View.OnClickListener {
	final CustomerDisplaySetting owner;

	DisplayPortPickerClickListener(CustomerDisplaySetting owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		new OptionDialogBuilder(owner).showSerialPortDialog(owner.serialPortText);
	}
}
