/*
 * Opens the baud rate choice dialog on click, with the ticket print screen's baudRateView as the
 * view the dialog works on.
 */
package com.ixsalia.pos.settings;

import android.view.View;

import com.ixsalia.ui.dialog.OptionDialogBuilder;

class RatePickerClickListener implements View.OnClickListener {
	final SmallTicketPrintSetting owner;

	RatePickerClickListener(SmallTicketPrintSetting owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		new OptionDialogBuilder(owner).showBaudRateDialog(owner.baudRateView);
	}
}
