package com.ixsalia.backup;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;

import com.ixsalia.autoprint.R;

/**
 * Sends a backup of the database to the program's server (BackUpToServerThread), shows the outcome
 * and closes.
 */
public class BackUpToServer extends Activity {
	ProgressDialog progressDialog = null;
	Handler handler = new BackupServerHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		progressDialog = ProgressDialog.show(this, getString(R.string.backup_menu_pb_title),
				getString(R.string.backup_menu_list_send_backupToServer));
		new BackUpToServerThread(this).start();
	}
}
