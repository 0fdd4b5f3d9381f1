/*
 * Handles the cancel button on the new-combo screen. It clears the "ComboProductList" entry in the
 * settings store and then closes the screen without saving.
 */
package com.ixsalia.combo;

import android.view.View;

import com.ixsalia.util.SettingsStore;

class ComboCreateCancelListener implements View.OnClickListener {
	final ComboCreate createActivity;
	ComboCreateCancelListener(ComboCreate createActivity) {
		this.createActivity = createActivity;
	}
	@Override
	public void onClick(View v) {
		SettingsStore comboSS = new SettingsStore(createActivity);
		comboSS.putObject("ComboProductList", null);
		comboSS.close();
		createActivity.finish();
	}
}
