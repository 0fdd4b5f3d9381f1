/*
 * Shows a cancelable progress dialog on the activity held by the given LoginStarter and stores a
 * new NetworkConnector, built with the current time and Sync.syncTables, in that activity's
 * syncConnector field.
 */
package com.ixsalia.milestone;

import android.app.ProgressDialog;

import com.ixsalia.autoprint.R;
import com.ixsalia.network.NetworkConnector;
import com.ixsalia.sync.Sync;

class LoginProgressTask implements Runnable {
	final LoginStarter loginStarter;

	LoginProgressTask(LoginStarter loginStarter) {
		this.loginStarter = loginStarter;
	}

	@Override
	public void run() {
		this.loginStarter.activity.progressDialog = ProgressDialog.show(this.loginStarter.activity,
				this.loginStarter.activity.getString(R.string.pb_login),
				this.loginStarter.activity.getString(R.string.pb_login_connecting));
		// Cancelable, so the back key can dismiss the dialog.
		this.loginStarter.activity.progressDialog.setCancelable(true);

		// The dialog is kept in progressDialog so the activity can dismiss it later.
		this.loginStarter.activity.syncConnector = new NetworkConnector(this.loginStarter.activity, 15, -1L,
				System.currentTimeMillis(), Sync.syncTables);
	}
}
