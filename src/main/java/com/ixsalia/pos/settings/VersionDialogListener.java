/*
 * Shows the version dialog, built from the backup dialog class with the version layout.
 */
package com.ixsalia.pos.settings;

import android.view.View;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.BackupDialog;

class VersionDialogListener implements android.view.View.OnClickListener {
    final MoreSetting setting;

    VersionDialogListener(MoreSetting setting) {
        this.setting = setting;
    }

    public void onClick(View v) {
        // A new dialog is made and shown on each click, so repeated clicks can stack dialogs.
        BackupDialog backupDialog = new BackupDialog(setting, R.style.pos_dialog, R.layout.pos_version_dialog);
        backupDialog.show();
    }
}
