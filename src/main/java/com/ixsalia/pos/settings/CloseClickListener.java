/*
 * Closes the SmallTicketPrintSetting screen on click through finish; this listener saves nothing
 * itself.
 */
package com.ixsalia.pos.settings;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final SmallTicketPrintSetting owner;

	CloseClickListener(SmallTicketPrintSetting owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
