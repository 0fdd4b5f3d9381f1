/*
 * Saves the settings of the SmallTicketPrintSetting it was built with, on every click.
 */
package com.ixsalia.pos.settings;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
	final SmallTicketPrintSetting owner;

	ActionClickListener(SmallTicketPrintSetting owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.saveSettings();
	}
}
