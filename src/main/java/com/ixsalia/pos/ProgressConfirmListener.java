/*
 * When the confirm button is pressed, shows a progress dialog on the host activity, sets the
 * host's syncFlag to "Y" and starts SyncUserRunnable on a new thread.
 */
package com.ixsalia.pos;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.ixsalia.autoprint.R;

class ProgressConfirmListener implements DialogInterface.OnClickListener {
	final ParentActivity host;
	ProgressConfirmListener(ParentActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		host.progressDialog = ProgressDialog.show(host.activity, 
				host.activity.getString(R.string.pb_title), 
				host.activity.getString(R.string.pb_message));
		// Not cancellable, so the user cannot dismiss it while the thread runs.
		host.progressDialog.setCancelable(false);
		host.syncFlag = "Y";
		new Thread(new SyncUserRunnable(this)).start();
	}
}
