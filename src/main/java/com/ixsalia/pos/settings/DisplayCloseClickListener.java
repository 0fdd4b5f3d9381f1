/*
 * Closes the CustomerDisplaySetting screen on click through finish; this listener saves nothing
 * itself.
 */
package com.ixsalia.pos.settings;

import android.view.View;

class DisplayCloseClickListener implements View.OnClickListener {
	final CustomerDisplaySetting owner;

	DisplayCloseClickListener(CustomerDisplaySetting owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
