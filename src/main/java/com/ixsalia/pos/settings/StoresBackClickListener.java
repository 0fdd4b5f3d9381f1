/*
 * Closes the StoresBusinessModelSetting screen on click through finish; this listener saves
 * nothing itself.
 */
package com.ixsalia.pos.settings;

import android.view.View;

class StoresBackClickListener implements View.OnClickListener {
	final StoresBusinessModelSetting owner;

	StoresBackClickListener(StoresBusinessModelSetting owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
