/*
 * Applies a pick from the dialog: it closes the dialog and shows items[which], which is valid
 * because the dialog lists that same array. It then saves the pick through a fresh SettingsStore
 * and commits it at once.
 */
package com.ixsalia.ui;

import android.content.DialogInterface;

import com.ixsalia.util.SettingsStore;

class SpinnerChoiceListener implements DialogInterface.OnClickListener {

	SpinnerChoiceListener(SpinnerSelector spinner) {
		this.spinner = spinner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		String selection = spinner.items[which];
		spinner.textView.setText(selection);
		SettingsStore settingsMgr = new SettingsStore(spinner.context);
		settingsMgr.saveSpinnerSelection(selection);
		settingsMgr.commit();
	}

	final SpinnerSelector spinner;
}
