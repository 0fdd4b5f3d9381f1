/*
 * Shows a single-choice dialog of business modes with the current businessModel checked.
 * BusinessModeSelectListener handles the pick and compares it with that same index.
 */
package com.ixsalia.pos.settings;

import android.app.AlertDialog;
import android.view.View;

class StoresBusinessModelClickListener implements View.OnClickListener {
	final StoresBusinessModelSetting owner;

	StoresBusinessModelClickListener(StoresBusinessModelSetting owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(owner);
		builder.setTitle("经营模式");
		builder.setSingleChoiceItems(owner.businessModeNames,
				owner.businessModel, new BusinessModeSelectListener(this));
		builder.create().show();
	}
}
