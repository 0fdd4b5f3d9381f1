/*
 * Handles a choice in a file-list dialog. The chosen name, fileNames[which], is saved through
 * SettingsStore, UpgradeFromFileList is started, and the dialog is then dismissed.
 */
package com.ixsalia.pos.industry;

import android.content.DialogInterface;
import android.content.Intent;

import com.ixsalia.backup.UpgradeFromFileList;
import com.ixsalia.util.SettingsStore;

class UpgradeFileDialogListener implements DialogInterface.OnClickListener {
	
	UpgradeFileDialogListener(mainSetting mainSetting, String[] fileNames) {
		setting = mainSetting;
		this.fileNames = fileNames;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(setting, UpgradeFromFileList.class);
		setting.startActivity(intent);
		SettingsStore settings = new SettingsStore(setting);
		// which must be a valid index into fileNames, or this throws
		// ArrayIndexOutOfBoundsException before the store is closed or the dialog dismissed.
		settings.setUpgradeFileName(fileNames[which]);
		settings.close();
		dialog.dismiss();
	}

	final mainSetting setting;
	private final String[] fileNames;
}
