/*
 * Handles the cancel button on the combo change screen. It clears the "ComboProductList" entry in
 * the settings store and then closes the screen without saving.
 */
package com.ixsalia.combo;

import android.view.View;

import com.ixsalia.util.SettingsStore;

class ComboChangeCancelListener implements View.OnClickListener {
	final ComboChange changeActivity;
	ComboChangeCancelListener(ComboChange changeActivity) {
		this.changeActivity = changeActivity;
	}
	@Override
	public void onClick(View v) {
		SettingsStore comboSS = new SettingsStore(changeActivity);
		comboSS.putObject("ComboProductList", null);
		comboSS.close();
		changeActivity.finish();
	}

}
