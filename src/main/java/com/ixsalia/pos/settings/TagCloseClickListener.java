/*
 * Closes the TagPrintSetting screen on click through finish; nothing is saved here.
 */
package com.ixsalia.pos.settings;

import android.view.View;

class TagCloseClickListener implements View.OnClickListener {
	final TagPrintSetting owner;

	TagCloseClickListener(TagPrintSetting owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
