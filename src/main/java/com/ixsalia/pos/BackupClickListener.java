/*
 * Handles the backup dialog's submit button: without a network connection it shows an error toast
 * and leaves the dialog open; otherwise it dismisses the dialog and starts a BackupThread, whose
 * result returns through the dialog's handler.
 */
package com.ixsalia.pos;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.NetUtil;

class BackupClickListener implements View.OnClickListener {
	
	final BackupDialog owner;
	
	BackupClickListener(BackupDialog owner) {
		this.owner = owner ;
	 }
	
	public void onClick(View v) {
		if (!NetUtil.isNetworkAvailable(owner.context)) {
			Toast.makeText(owner.context, R.string.pos_upgrade_network_err, 1000).show();
		} else {
			owner.dismiss();
			BackupThread backupThread = new BackupThread(this);
			backupThread.start();
		}
	}
}
