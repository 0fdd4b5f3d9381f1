/*
 * Calls the label screen's saveSettings on click, without the test print or extra commit the save
 * button adds.
 */
package com.ixsalia.pos.settings;

import android.view.View;

class TagResetClickListener implements View.OnClickListener {
	final TagPrintSetting owner;

	TagResetClickListener(TagPrintSetting owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.saveSettings();
	}
}
