/*
 * Calls the owner's saveSettings on click. This is the same call the save button makes, but
 * without its toast.
 */
package com.ixsalia.pos.settings;

import android.view.View;

class DisplayResetClickListener implements View.OnClickListener {
	final CustomerDisplaySetting owner;

	DisplayResetClickListener(CustomerDisplaySetting owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.saveSettings();
	}
}
