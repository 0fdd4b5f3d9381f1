/*
 * Shows a login progress dialog and creates a NetworkConnector for the sync tables, storing both
 * on the listener's activity so that activity can reach them later.
 */
package com.ixsalia.stock;

import android.app.ProgressDialog;

import com.ixsalia.autoprint.R;
import com.ixsalia.network.NetworkConnector;
import com.ixsalia.sync.Sync;

class LoginSyncTask implements Runnable {
	final LoginDialogClickListener parent;

	LoginSyncTask(LoginDialogClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.activity.progressDialog = ProgressDialog.show(
				parent.activity, parent.activity.getString(R.string.pb_login),
				parent.activity.getString(R.string.pb_login_connecting));
		// setCancelable(true) lets the back key dismiss the progress dialog.
		parent.activity.progressDialog.setCancelable(true);

		parent.activity.networkTask = new NetworkConnector(parent.activity,
				15, -1L, System.currentTimeMillis(), Sync.syncTables);
	}
}
