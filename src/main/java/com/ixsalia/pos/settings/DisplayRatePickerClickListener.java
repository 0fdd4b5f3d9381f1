/*
 * Opens the baud rate choice dialog on click, with the owner's serialPortRateText as the view the
 * dialog works on.
 */
package com.ixsalia.pos.settings;

import android.view.View;

import com.ixsalia.ui.dialog.OptionDialogBuilder;

class DisplayRatePickerClickListener implements View.OnClickListener {
	final CustomerDisplaySetting owner;

	DisplayRatePickerClickListener(CustomerDisplaySetting owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		new OptionDialogBuilder(owner).showBaudRateDialog(owner.serialPortRateText);
	}
}
