/*
 * Opens the baud rate choice dialog on click, with the label printer's
 * etPosSerialPorterRateForMarkPrinter as the view the dialog works on.
 */
package com.ixsalia.pos.settings;

import android.view.View;

import com.ixsalia.ui.dialog.OptionDialogBuilder;

class TagRatePickerClickListener implements View.OnClickListener {
	final TagPrintSetting owner;

	TagRatePickerClickListener(TagPrintSetting owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		new OptionDialogBuilder(owner).showBaudRateDialog(owner.etPosSerialPorterRateForMarkPrinter);
	}
}
