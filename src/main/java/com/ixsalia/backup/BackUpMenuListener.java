/*
 * Handles the menu for one backup file: position 0 asks for confirmation before loading, and
 * position 1 deletes the file at once. Both read the activity's backupDir and fileName, so those
 * must be set before the menu appears.
 */
package com.ixsalia.backup;

import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.ConfirmDialog;
import com.ixsalia.pos.SpinnerDialog;

class BackUpMenuListener implements SpinnerDialog.OnItemSelectListener {
    final BackUpRootActivity activity;

    BackUpMenuListener(BackUpRootActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position) {
        // Any position other than 0 or 1 does nothing.
        switch (position) {
            case 0:
                // The confirm dialog is built once and kept on the activity, so later selections
                // reuse the same listener and texts.
                if (this.activity.confirmDialog == null) {
                    ConfirmDialog.ConfirmListener dialoglistener = new BackUpLoadDialogListener(this);
                    this.activity.confirmDialog = new ConfirmDialog(this.activity,
                            dialoglistener);
                    this.activity.confirmDialog.setTitle(this.activity.getString(R.string.backup_menu_load_title));
                    this.activity.confirmDialog.setMessage(this.activity.getString(R.string.backup_menu_load_msg));
                }

                this.activity.confirmDialog.show();
                break;
            case 1:
                // For example, backupDir "/sdcard/bk" and fileName "a.zip" give
                // "/sdcard/bk/a.zip"; only a successful delete refreshes the list.
                String deleteName = activity.backupDir + "/" + activity.fileName;
                if (BackupFiles.deleteFile(deleteName)) {
                    Toast.makeText(this.activity.getBaseContext(), this.activity.getString(R.string.backup_del_success), Toast.LENGTH_SHORT)
                            .show();
                    this.activity.refreshBackupList();
                } else {
                    Toast.makeText(this.activity.getBaseContext(), this.activity.getString(R.string.backup_del_fail), Toast.LENGTH_SHORT)
                            .show();
                }
        }
    }
}
