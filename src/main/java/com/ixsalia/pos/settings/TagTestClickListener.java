/*
 * Calls refreshUsbDevices with true on click. The layout spinner calls it with false when USB mode
 * is chosen.
 */
package com.ixsalia.pos.settings;

import android.view.View;

class TagTestClickListener implements View.OnClickListener {
	final TagPrintSetting owner;

	TagTestClickListener(TagPrintSetting owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.refreshUsbDevices(true);
	}
}
