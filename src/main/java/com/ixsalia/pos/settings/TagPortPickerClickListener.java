/*
 * Opens the serial port choice dialog on click, with the label printer's
 * etPosSerialPortForMarkPrinter as the view the dialog works on.
 */
package com.ixsalia.pos.settings;

import android.view.View;

import com.ixsalia.ui.dialog.OptionDialogBuilder;

class TagPortPickerClickListener implements View.OnClickListener {
	final TagPrintSetting owner;

	TagPortPickerClickListener(TagPrintSetting owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		new OptionDialogBuilder(owner).showSerialPortDialog(owner.etPosSerialPortForMarkPrinter);
	}
}
