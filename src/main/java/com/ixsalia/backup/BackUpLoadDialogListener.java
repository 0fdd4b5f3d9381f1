/*
 * Reacts to the load-backup confirm dialog, where only the cancel callback acts: it clears the
 * data-ready flag, asks the activity's handler to show the progress dialog, and then loads the
 * file on a worker thread.
 */
package com.ixsalia.backup;

import android.os.Message;

import com.ixsalia.pos.ConfirmDialog;
import com.ixsalia.util.SettingsStore;

class BackUpLoadDialogListener implements ConfirmDialog.ConfirmListener {
    final BackUpMenuListener menuListener;

    BackUpLoadDialogListener(BackUpMenuListener menuListener) {
        this.menuListener = menuListener;
    }

	@Override
	public void onConfirm() {
	}

	@Override
	public void onCancel() {
        SettingsStore setting = new SettingsStore(menuListener.activity);
        setting.setDataReady(false);
		setting.commit();
		Message msg = new Message();
		msg.obj = "start";
		menuListener.activity.handler.sendMessage(msg);
		// The thread reaches the activity through menuListener, so this listener must keep that
		// reference.
		LoadBackUpFileThread loadfilethread = new LoadBackUpFileThread(this);
        loadfilethread.start();
	}

	@Override
	public void onDismiss() {
	}
}
