package com.ixsalia.ui;

import android.content.DialogInterface;

import com.ixsalia.util.SettingsStore;

class SpinnerChoiceListener implements DialogInterface.OnClickListener {

	SpinnerChoiceListener(SpinnerSelector paramSpinner) {
		spinner = paramSpinner;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
		String paramString = spinner.items[paramInt];
		spinner.textView.setText(paramString);
		// Every choice is saved and committed straight away.
		SettingsStore settingsMgr = new SettingsStore(spinner.context);
		settingsMgr.saveSpinnerSelection(paramString);
		settingsMgr.commit();
	}

	final SpinnerSelector spinner;
}
