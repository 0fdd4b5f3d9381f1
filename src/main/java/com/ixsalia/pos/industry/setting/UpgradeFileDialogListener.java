/*
 * Handles a pick in a file list dialog by opening the UpgradeFromFileList screen, storing the
 * chosen file name, and closing the dialog.
 */
package com.ixsalia.pos.industry.setting;

import android.content.DialogInterface;
import android.content.Intent;

import com.ixsalia.backup.UpgradeFromFileList;
import com.ixsalia.util.SettingsStore;

class UpgradeFileDialogListener implements DialogInterface.OnClickListener {

    final MainSetting mainSetting;
    private final String[] fileNames;

    UpgradeFileDialogListener(MainSetting mainSetting, String[] fileNames) {
        this.mainSetting = mainSetting;
        this.fileNames = fileNames;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(mainSetting, UpgradeFromFileList.class);
        mainSetting.startActivity(intent);
        SettingsStore settings = new SettingsStore(mainSetting);
        // which is the clicked list index, so fileNames must be the array the dialog was built
        // from; startActivity only queues the launch, so the name is saved before the new screen
        // runs.
        settings.setUpgradeFileName(fileNames[which]);
        settings.save();
        dialog.dismiss();
    }
}
