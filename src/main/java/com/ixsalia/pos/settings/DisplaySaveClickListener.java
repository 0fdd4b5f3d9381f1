/*
 * Saves the customer display settings on click and then shows a success toast. saveSettings
 * returns nothing, so the toast appears whatever it did.
 */
package com.ixsalia.pos.settings;

import android.view.View;
import android.widget.Toast;

class DisplaySaveClickListener implements View.OnClickListener {
	final CustomerDisplaySetting owner;

	DisplaySaveClickListener(CustomerDisplaySetting owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.saveSettings();
		Toast.makeText(owner, "保存成功", Toast.LENGTH_SHORT).show();
	}
}
